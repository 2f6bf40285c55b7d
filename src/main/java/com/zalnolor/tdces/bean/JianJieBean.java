/*
 * Holds a single title string parsed from JSON under TITLE_KEY.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class JianJieBean extends BaseBean {
    public static String TITLE_KEY = "title";

    private String title;

    public JianJieBean() {
    }

    public JianJieBean(JSONObject jsonObject) {
        init(jsonObject);
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void init(JSONObject jsonObject) {
        // optString never throws, so init declares no JSONException. A missing or null key leaves
        // title null rather than "".
        if (!jsonObject.isNull(TITLE_KEY))
            title = jsonObject.optString(TITLE_KEY);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
