/*
 * Holds the payment list. init gives the "list" entry's JSON text and PayBean.class to toModelList
 * and keeps the returned ArrayList.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListBean extends BaseBean {
    ArrayList<PayBean>payBeanArrayList;

    public ArrayList<PayBean> getPayBeanArrayList() {
        return payBeanArrayList;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // An absent or null "list" leaves the field null rather than empty.
        if (!jsonObject.isNull("list")) {
            payBeanArrayList=PayBean.toModelList(jsonObject.getString("list"),PayBean.class);
        }
    }

    public void setPayBeanArrayList(ArrayList<PayBean> payBeanArrayList) {
        this.payBeanArrayList = payBeanArrayList;
    }
}
