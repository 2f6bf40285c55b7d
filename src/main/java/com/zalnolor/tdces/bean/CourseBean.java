/*
 * Turns a course JSON object into fields, including an OrgBean built from org and an AreaBean
 * built from area. init copies each key only when it is present and not JSON null, so absent
 * numbers stay 0 and absent strings and objects stay null. The JSON constructor passes on any
 * JSONException from getInt, getString or getDouble, so one mistyped value stops construction.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseBean extends BaseBean {
    AreaBean areaBean;
    int id;
    String courseName;
    String courseDesc;
    int courseDuration;
    int regReason;//学习方式
    String coursePhoto;//课程图片
    OrgBean orgBean;
    /**
     * The price is read with getDouble, so an integer price such as 120 becomes 120.0.
     */
    double price;
    String str;


    public CourseBean() {
    }

    public CourseBean(JSONObject jsonObject) throws JSONException {
        init(jsonObject);
    }

    public AreaBean getAreaBean() {
        return areaBean;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public int getCourseDuration() {
        return courseDuration;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public int getId() {
        return id;
    }

    public OrgBean getOrgBean() {
        return orgBean;
    }

    public double getPrice() {
        return price;
    }

    public int getRegReason() {
        return regReason;
    }

    public String getStr() {
        return str;
    }


    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("id")) {
            this.id = jsonObject.getInt("id");
        }

        if (!jsonObject.isNull("regReason")) {
            // regReason must be numeric; getInt turns a numeric string such as "2" into 2.
            this.regReason = jsonObject.getInt("regReason");
        }

        if (!jsonObject.isNull("courseName")){
            this.courseName=jsonObject.getString("courseName");
        }

        if (!jsonObject.isNull("courseDesc")){
            this.courseDesc=jsonObject.getString("courseDesc");
        }

        if (!jsonObject.isNull("courseDuration")){
            // courseDuration must be an integer or numeric text. A value such as "abc" makes
            // getInt throw, and the constructor fails.
            this.courseDuration=jsonObject.getInt("courseDuration");
        }

        if (!jsonObject.isNull("coursePhoto")){
            this.coursePhoto=jsonObject.getString("coursePhoto");
        }

        if(!jsonObject.isNull("str")){
            this.str=jsonObject.getString("str");
        }
        if(!jsonObject.isNull("price")){
            this.price=jsonObject.getDouble("price");
        }
        if(!jsonObject.isNull("org")){
            // optJSONObject returns null when org holds something other than an object, such as a
            // string, and OrgBean then receives null.
            this.orgBean=new OrgBean(jsonObject.optJSONObject("org"));
        }
        if(!jsonObject.isNull("area")){
            // AreaBean reads its keys with optInt and optString, so a nested area with missing
            // keys still yields a bean whose id and areaType are 0.
            this.areaBean=new AreaBean(jsonObject.optJSONObject("area"));
        }

    }

    public void setAreaBean(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public void setCourseDuration(int courseDuration) {
        this.courseDuration = courseDuration;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCoursePhoto(String coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrgBean(OrgBean orgBean) {
        this.orgBean = orgBean;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRegReason(int regReason) {
        this.regReason = regReason;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
