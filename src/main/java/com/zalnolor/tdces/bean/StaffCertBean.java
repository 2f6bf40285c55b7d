/*
 * A certificate record with five text fields: number, effective date, first application time,
 * expiry date and category. They are read from JSON by the second constructor or by init, or set
 * one at a time.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:从业资格证
 */

public class StaffCertBean extends BaseBean {
    String certNo; //岗位证编号
    String effectDate;//有效期
    String firstApplyTime;//首次申领时间
    String expireDate;//失效期限
    String certCategory;//证照类别
    public StaffCertBean(){

    }

    public StaffCertBean(JSONObject jsonObject) throws JSONException {
        init(jsonObject);
    }

    public String getCertCategory() {
        return certCategory;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getFirstApplyTime() {
        return firstApplyTime;
    }

    /**
     * Every field is optional: a key that is missing or null leaves its field null on a fresh
     * bean, so callers must check for null before using it. Values are kept as the raw strings
     * from the JSON, with no date parsing.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {

        // certNo is read first; the order does not matter here, since each key is independent and
        // guarded the same way.
        if (!jsonObject.isNull("certNo")) {
            certNo = jsonObject.getString("certNo");
        }
        if (!jsonObject.isNull("effectDate")) {
            effectDate = jsonObject.getString("effectDate");
        }
        if (!jsonObject.isNull("firstApplyTime")) {
            firstApplyTime = jsonObject.getString("firstApplyTime");
        }
        if (!jsonObject.isNull("expireDate")) {
            expireDate = jsonObject.getString("expireDate");
        }
        if (!jsonObject.isNull("certCategory")) {
            certCategory = jsonObject.getString("certCategory");
        }
    }

    public void setCertCategory(String certCategory) {
        this.certCategory = certCategory;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFirstApplyTime(String firstApplyTime) {
        this.firstApplyTime = firstApplyTime;
    }
}
