package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

/**
 * One enterprise of the enterprise search result (an entry of CompanyBean's "list").
 */
public class CompanyListBean extends BaseBean {
    private int id;
    private String name;

    public CompanyListBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    protected void init(JSONObject jsonObject) {
        // A missing id gives 0 and a missing name an empty string, so nothing throws here.
        id = jsonObject.optInt("id");
        name = jsonObject.optString("name");
    }
}
