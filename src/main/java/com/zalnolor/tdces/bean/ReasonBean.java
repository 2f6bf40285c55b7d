/*
 * Pairs a numeric dicValue with its display label, both read from JSON.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ReasonBean extends BaseBean {
    int dicValue;
    String dicLabel;

    public String getDicLabel() {
        return dicLabel;
    }

    public int getDicValue() {
        return dicValue;
    }

    /**
     * Each key is read only if present and non-null; otherwise dicValue stays 0 and dicLabel null
     * on a fresh bean. A non-numeric dicValue makes getInt throw JSONException to the caller.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {

        if (!jsonObject.isNull("dicValue")) {
            dicValue = jsonObject.getInt("dicValue");
        }
        if (!jsonObject.isNull("dicLabel")) {
            dicLabel = jsonObject.getString("dicLabel");
        }
    }

    public void setDicLabel(String dicLabel) {
        this.dicLabel = dicLabel;
    }

    public void setDicValue(int dicValue) {
        this.dicValue = dicValue;
    }
}
