/*
 * Reads a file URL and an integer category from JSON into fields. No constructor here takes JSON,
 * so the fields are filled by calling init or the setters.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class AttachmentBean extends BaseBean {

    private String fileUrl;
    private int category;//用途


    public int getCategory() {
        return category;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    protected void init(JSONObject jsonObject) {
        if (!jsonObject.isNull("fileUrl")) {
            this.fileUrl = jsonObject.optString("fileUrl");
        }

        // A missing or JSON-null category leaves the field at 0.
        if (!jsonObject.isNull("category")) {
            this.category = jsonObject.optInt("category");
        }
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
