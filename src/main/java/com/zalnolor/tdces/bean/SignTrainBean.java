/*
 * Wraps a list of training sign-up records parsed from the "list" array of a JSON object, filled
 * through the JSON constructor or init.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:报名培训bean
 */

public class SignTrainBean extends BaseBean {

    private ArrayList<SignTrainDetailBean> list;

    public SignTrainBean() {

    }

    public SignTrainBean(JSONObject result) throws JSONException{
        init(result);

    }

    public ArrayList<SignTrainDetailBean> getList() {
        return list;
    }

    /**
     * When "list" is missing or null the field stays null, not an empty list, so getList callers
     * must handle null.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {

        if (!jsonObject.isNull("list")) {
            // optString passes the array's JSON text to toModelList.
            list = SignTrainDetailBean.toModelList(jsonObject.optString("list"), SignTrainDetailBean.class);
        }
    }

    public void setList(ArrayList<SignTrainDetailBean> list) {
        this.list = list;
    }
}
