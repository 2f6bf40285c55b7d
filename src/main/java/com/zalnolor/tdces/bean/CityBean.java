/*
 * Parses a city JSON object into its name, its id and the list of districts under children, which
 * DistrictBean.toModelList builds. getString and getInt let a JSONException escape the constructor
 * when a present value has the wrong type.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CityBean extends BaseBean{
    String areaName;
    int id;
    ArrayList<DistrictBean> districtBeans;

    public CityBean() {
    }

    public CityBean(JSONObject jsonObject) throws JSONException {
        init(jsonObject);
    }

    public String getAreaName() {
        return areaName;
    }

    public ArrayList<DistrictBean> getDistrictBeans() {
        return districtBeans;
    }

    public int getId() {
        return id;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if(!jsonObject.isNull("areaName")){
            this.areaName=jsonObject.getString("areaName");
        }

        if(!jsonObject.isNull("id")){
            this.id=jsonObject.getInt("id");
        }

        // optString hands the children value to toModelList as JSON text. When children is missing
        // or null, districtBeans stays null rather than empty, so callers must check for null.
        if(!jsonObject.isNull("children")){
            this.districtBeans=DistrictBean.toModelList(jsonObject.optString("children"),DistrictBean.class);
        }
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setDistrictBeans(ArrayList<DistrictBean> districtBeans) {
        this.districtBeans = districtBeans;
    }

    public void setId(int id) {
        this.id = id;
    }
}
