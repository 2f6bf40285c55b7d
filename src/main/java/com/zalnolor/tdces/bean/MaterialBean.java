/*
 * Maps one teaching material from JSON: id, name, format code, a converted HTML URL and, for video
 * materials only, a list of FileUrlBean sources. init reads the plain fields first. Then, only
 * when "fileUrl" and "materialFormat" are both non-null and the format is 0, it passes the
 * "fileUrl" text and FileUrlBean.class to toModelList. For any other format, or a missing key,
 * fileUrls stays null.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教学资料详细信息
 */
public class MaterialBean extends BaseBean {
    /**
     * 主键ID
     */
    private int id;
    /**
     * 教材名称
     */
    private String name;
    /**
     * 普清、高清、超清视频地址
     */
    private ArrayList<FileUrlBean> fileUrls;

    /**
     * 教学资料格式：
     * 0代表视频资料
     * 1代表文档资料
     * 2：代表超链接资料
     */
    private int materialFormat;
    /**
     * 资料转码后的网址，便于直接在webview进行浏览
     */
    String materialHtmlUrl;

    public MaterialBean() {

    }

    /**
     * Parses on construction. A JSONException from getString or getInt reaches the caller, and the
     * fileUrls step after that point does not run.
     */
    public MaterialBean(JSONObject jsonObject) throws JSONException {
        init(jsonObject);
    }

    public ArrayList<FileUrlBean> getFileUrls() {
        return fileUrls;
    }

    public int getId() {
        return id;
    }

    public int getMaterialFormat() {
        return materialFormat;
    }

    public String getMaterialHtmlUrl() {
        return materialHtmlUrl;
    }

    public String getName() {
        return name;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("name")) {
            name = jsonObject.getString("name");
        }
        if (!jsonObject.isNull("id")) {
            id = jsonObject.getInt("id");
        }
        if (!jsonObject.isNull("materialFormat")) {
            // getInt throws on an unreadable format, so whenever the fileUrl block below is
            // reached, the format has already parsed.
            materialFormat = jsonObject.getInt("materialFormat");
        }
        if (!jsonObject.isNull("materialHtmlUrl")) {
            materialHtmlUrl = jsonObject.getString("materialHtmlUrl");
        }
        // For example, {"materialFormat":1,"fileUrl":[...]} leaves fileUrls null, while the same
        // object with "materialFormat":0 fills it.
        if (!jsonObject.isNull("fileUrl")&&!jsonObject.isNull("materialFormat")) {
            if (jsonObject.optInt("materialFormat")==0) {
                // optString passes toModelList the value's JSON text, e.g. the array serialized as
                // a string.
                fileUrls = FileUrlBean.toModelList(jsonObject.optString("fileUrl"), FileUrlBean.class);
            }
        }
    }

    public void setFileUrls(ArrayList<FileUrlBean> fileUrls) {
        this.fileUrls = fileUrls;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaterialFormat(int materialFormat) {
        this.materialFormat = materialFormat;
    }

    public void setMaterialHtmlUrl(String materialHtmlUrl) {
        this.materialHtmlUrl = materialHtmlUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
