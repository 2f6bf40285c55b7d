/*
 * Holds a profile record read from JSON: area, identity number, photo, staff id and two login
 * times. The JSON constructor fills every field at once through init, while the empty constructor
 * leaves them for the setters.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class ProfileBean extends BaseBean {
    private int areaId;
    private String areaName;
    private String idNumber;
    private String lastLoginTime;
    private String loginTime;
    private String photo;
    private int staffId;

    public ProfileBean() {
    }

    /**
     * Calls init directly, so the object is complete as soon as it is built.
     */
    public ProfileBean(JSONObject jsonObject) {
        init(jsonObject);
    }

    /**
     * Uses opt getters with no null checks, so a missing key never throws. String fields become ""
     * and areaId or staffId become 0, and each call overwrites every field.
     */
    @Override
    protected void init(JSONObject jsonObject) {
        lastLoginTime = jsonObject.optString("lastLoginTime");
        loginTime = jsonObject.optString("loginTime");
        areaId = jsonObject.optInt("areaId");
        areaName = jsonObject.optString("areaName");
        photo = jsonObject.optString("photo");
        idNumber = jsonObject.optString("idNumber");
        staffId = jsonObject.optInt("staffId");
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getPhoto() {
        return photo;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }
}
