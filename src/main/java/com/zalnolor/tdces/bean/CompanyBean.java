/*
 * Wraps the list value of a JSON object as CompanyListBean entries built by toModelList. The list
 * stays null when the key is missing or JSON null.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyBean extends BaseBean {
    ArrayList<CompanyListBean> companyListBeanArrayList;

    public ArrayList<CompanyListBean> getCompanyListBeanArrayList() {
        return companyListBeanArrayList;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("list")) {
            // Only init and the setter fill this list; no constructor here takes JSON.
            this.companyListBeanArrayList = CompanyListBean.toModelList(jsonObject.getString("list"), CompanyListBean.class);
        }
    }

    public void setCompanyListBeanArrayList(ArrayList<CompanyListBean> companyListBeanArrayList) {
        this.companyListBeanArrayList = companyListBeanArrayList;
    }
}
