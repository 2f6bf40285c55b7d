/*
 * Reads a district's name and id from JSON. CityBean builds lists of these from its children value
 * through toModelList.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DistrictBean extends BaseBean{
    String areaName;
    int id;
    public DistrictBean() {
    }
    public DistrictBean(JSONObject jsonObject) throws JSONException {
        init(jsonObject);
    }

    public String getAreaName() {
        return areaName;
    }

    public int getId() {
        return id;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        {
            // getString and getInt run only after the isNull check passes. A missing key leaves
            // the default, but a non-numeric id throws JSONException out of init and out of the
            // constructor.
            if(!jsonObject.isNull("areaName")){
                this.areaName=jsonObject.getString("areaName");
            }

            if(!jsonObject.isNull("id")){
                this.id=jsonObject.getInt("id");
            }

        }
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setId(int id) {
        this.id = id;
    }
}
