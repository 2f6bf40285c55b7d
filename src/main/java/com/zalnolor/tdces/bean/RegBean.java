/*
 * Fills name and idNumber from a JSON object, either through the JSONObject constructor or through
 * BaseBean's init path.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The registration ("reg") an exam record belongs to: the examinee's name and ID number.
 */
public class RegBean extends BaseBean {
    String name;
    String idNumber;

    public RegBean() {
    }

    public RegBean(JSONObject jsonObject) throws JSONException {
        init(jsonObject);
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getName() {
        return name;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // isNull is true for a missing key as well as for JSON null. Either way the field stays
        // null instead of getString throwing on an absent key.
        if (!jsonObject.isNull("name")) {
            name = jsonObject.getString("name");
        }
        if (!jsonObject.isNull("idNumber")) {
            idNumber = jsonObject.getString("idNumber");
        }
    }
}
