/*
 * Maps an area JSON object (id, name and type) onto fields; CourseBean builds one from its nested
 * area object.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class AreaBean extends BaseBean {
    private int id;
    private String areaName;
    private int areaType;

    public AreaBean() {
    }

    public AreaBean(JSONObject jsonObject) {
        init(jsonObject);
    }

    public String getAreaName() {
        return areaName;
    }

    public int getAreaType() {
        return areaType;
    }

    public int getId() {
        return id;
    }

    @Override
    protected void init(JSONObject jsonObject) {
        // There are no isNull guards here: optInt turns a missing or non-numeric id or areaType
        // into 0, and the constructor declares no checked exception.
        this.id = jsonObject.optInt("id");
        this.areaName = jsonObject.optString("areaName");
        this.areaType = jsonObject.optInt("areaType");
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public void setId(int id) {
        this.id = id;
    }
}
