/*
 * Holds a training plan's verification settings from JSON. id, hourVerifyMode and verifyPeriod are
 * read with optString and can't throw. Only isExamAuth uses getInt, which can throw JSONException.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训计划
 */
public class PlanBean extends BaseBean {
    public PlanBean(){

    }
    public PlanBean(JSONObject jsonObject) throws JSONException {
        init(jsonObject);
    }
    /**
     * Kept as a String. optString turns a numeric id such as 12 into "12".
     */
    public String id;
    public String hourVerifyMode;//是否需要人脸识别及刷二代身份证，0：不需要；1：需要人脸识别；3：需要二代证验证
    /**
     * An array value is stored as its JSON text, so [1,2] becomes the string "[1,2]" and must be
     * parsed again to get the numbers.
     */
    public String verifyPeriod;//培训计划需要验证的周期列表，目前只返回0表示全选。需要验证用户所选的教材编号，则返回教材编号代码数组。例：验证周期1多，验证周期2多，验证周期3多，使用[1,2]表示
    public int isExamAuth;//是否需要人脸识别通过后才能考试,0:不需要，1:需要

    public String getHourVerifyMode() {
        return hourVerifyMode;
    }

    public String getId() {
        return id;
    }

    public int getIsExamAuth() {
        return isExamAuth;
    }

    public String getVerifyPeriod() {
        return verifyPeriod;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("id")) {
            id=jsonObject.optString("id");
        }
        if (!jsonObject.isNull("hourVerifyMode")) {
            hourVerifyMode=jsonObject.optString("hourVerifyMode");
        }
        if (!jsonObject.isNull("verifyPeriod")) {
            verifyPeriod=jsonObject.optString("verifyPeriod");
        }
        // Read last, so the string fields are already set if getInt throws. A missing key leaves
        // 0, the "not required" value.
        if (!jsonObject.isNull("isExamAuth")) {
            isExamAuth=jsonObject.getInt("isExamAuth");
        }
    }

    public void setHourVerifyMode(String hourVerifyMode) {
        this.hourVerifyMode = hourVerifyMode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsExamAuth(int isExamAuth) {
        this.isExamAuth = isExamAuth;
    }

    public void setVerifyPeriod(String verifyPeriod) {
        this.verifyPeriod = verifyPeriod;
    }
}
