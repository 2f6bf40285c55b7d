/*
 * A province entry parsed from JSON: an id, an area name and a nested list of city entries built
 * from the "children" array.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:省级bean
 */

public class ProviceBean extends BaseBean {
    int id;
    String areaName;

    public String getAreaName() {
        return areaName;
    }

    ArrayList<CityBean> cityBeans;

    public ArrayList<CityBean> getCityBeans() {
        return cityBeans;
    }

    public int getId() {
        return id;
    }

    /**
     * Each key is read only when present and non-null, so an absent key leaves the field as it
     * was. On a fresh bean that is 0 for id and null for areaName and cityBeans. getInt throws
     * JSONException when id is not numeric.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {

        if (!jsonObject.isNull("areaName")) {
            areaName = jsonObject.getString("areaName");
        }
        if (!jsonObject.isNull("id")) {
            id = jsonObject.getInt("id");
        }
        // The "children" array is passed as text to CityBean.toModelList.
        if (!jsonObject.isNull("children")) {
            cityBeans = CityBean.toModelList(jsonObject.optString("children"), CityBean.class);
        }
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCityBeans(ArrayList<CityBean> cityBeans) {
        this.cityBeans = cityBeans;
    }

    public void setId(int id) {
        this.id = id;
    }
}
