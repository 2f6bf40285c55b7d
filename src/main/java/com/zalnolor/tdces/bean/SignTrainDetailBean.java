/*
 * One training sign-up record parsed from JSON. It holds ids, dates, reason and period strings,
 * nested plan, organization and area objects, and a list of attachments. init fills the fields,
 * getRegName and getRegName2 build display labels from the date, period and reason strings, and
 * getFileUrl picks an attachment URL by category.
 */
package com.zalnolor.tdces.bean;

import android.text.TextUtils;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:报名培训详情
 */

public class SignTrainDetailBean extends BaseBean {
    private int id;
    /**
     * Filled from the "regType" key, not "type".
     */
    private int type;
    private OrgBean orgBean;
    private PlanBean planBean;

    public int getId() {
        return id;
    }

    private String effectDate;
    private String regReason;//1,两年到期;2,扣分逾期; 3,其他
    private String teachingMethodStr;
    private String trainCategoryStr;
    private String regDate;
    private String updateDate;
    private String deadline;
    private String liveline;
    private AreaBean areaBean;
    private ArrayList<AttachmentBean> attachments;

    public ArrayList<AttachmentBean> getAttachments() {
        return attachments;
    }

    public AreaBean getAreaBean() {
        return areaBean;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getLiveline() {
        return liveline;
    }

    private String period;//周期

    public SignTrainDetailBean() {

    }

    public SignTrainDetailBean(JSONObject jsonObject) throws JSONException {
        init(jsonObject);
    }

    public OrgBean getOrgBean() {
        return orgBean;
    }

    public PlanBean getPlanBean() {
        return planBean;
    }

    public String getRegReason() {
        return regReason;
    }

    public String getPeriod() {
        return period;
    }

    public String getEffectDate() {
        return effectDate;
    }

    /**
     * Reads the date from the entity argument, not from this object. It takes characters 0-3 as
     * the year and 5-6 as the month, so "2018-03-15" gives "2018年03月报名". A null or empty regDate
     * gives "", and a non-empty date shorter than seven characters throws
     * StringIndexOutOfBoundsException.
     */
    public String getRegName(SignTrainDetailBean entity){
        String regName = "";
        if (!TextUtils.isEmpty(entity.getRegDate())){
            regName = entity.getRegDate().substring(0,4)+"年";
            regName = regName + entity.getRegDate().substring(5,7)+"月报名";
        }
        return regName;
    }
    /**
     * 2016年资格证/第1周期/两年到期*/
    public String getRegName2(SignTrainDetailBean entity){
        String regName2 = "";
        // Each part is added only when its source string is non-empty, and the parts are joined by
        // "/". If effectDate is empty but period is set, the label starts with "/". The year is
        // the first four characters of effectDate, so that string needs at least four characters.
        if (!TextUtils.isEmpty(entity.getEffectDate())){
            regName2 = entity.getEffectDate().substring(0,4)+"年资格证";
        }
        if (!TextUtils.isEmpty(entity.getPeriod())){
            regName2 = regName2 + "/第"+entity.getPeriod()+"周期";
        }

        // Any non-empty reason other than "1" or "2" maps to the third label, so "3", "0" and
        // unknown codes all read as "其他".
        if (!TextUtils.isEmpty(entity.getRegReason())){
            regName2 = regName2 + "/";
            if (entity.getRegReason().equals("1")){
                regName2 = regName2 + "两年到期";

            }else if (entity.getRegReason().equals("2")){
                regName2 = regName2 + "扣分逾期";
            }else{
                regName2 = regName2 + "其他";
            }
        }
        return regName2;
    }
    /**
     * Each key is assigned only when present and non-null, so an absent key keeps the field's
     * previous value. plan is read with optJSONObject, while org and area use getJSONObject, which
     * throws JSONException when their value is not an object. When that happens, the fields
     * assigned earlier in this method are already set.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {

        if (!jsonObject.isNull("regType")){
            type = jsonObject.optInt("regType");
        }

        if (!jsonObject.isNull("id")) {
            id = jsonObject.getInt("id");
        }
        if (!jsonObject.isNull("effectDate")) {
            effectDate = jsonObject.getString("effectDate");
        }
        if (!jsonObject.isNull("period")) {
            period = jsonObject.getString("period");
        }
        if (!jsonObject.isNull("regReason")) {
            regReason = jsonObject.getString("regReason");
        }
        if (!jsonObject.isNull("plan")) {
            planBean = new PlanBean(jsonObject.optJSONObject("plan"));
        }

        if (!jsonObject.isNull("attachments")){
            attachments = AttachmentBean.toModelList(jsonObject.optString("attachments"),AttachmentBean.class);
        }

        if (!jsonObject.isNull("updateDate")){
            updateDate = jsonObject.getString("updateDate");
        }

        if (!jsonObject.isNull("teachingMethodStr")){
            teachingMethodStr = jsonObject.getString("teachingMethodStr");
        }
        if (!jsonObject.isNull("trainCategoryStr")){
            trainCategoryStr = jsonObject.getString("trainCategoryStr");
        }

        if (!jsonObject.isNull("org")) {
            orgBean = new OrgBean(jsonObject.getJSONObject("org"));
        }

        if (!jsonObject.isNull("area")) {
            areaBean = new AreaBean(jsonObject.getJSONObject("area"));
        }

        if (!jsonObject.isNull("regDate")){
            regDate = jsonObject.getString("regDate");
        }
        if (!jsonObject.isNull("liveline")){
            liveline = jsonObject.getString("liveline");
        }
        if (!jsonObject.isNull("deadline")){
            deadline = jsonObject.getString("deadline");
        }
    }

    public void setAreaBean(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    public void setAttachments(ArrayList<AttachmentBean> attachments) {
        this.attachments = attachments;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiveline(String liveline) {
        this.liveline = liveline;
    }

    public void setOrgBean(OrgBean orgBean) {
        this.orgBean = orgBean;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPlanBean(PlanBean planBean) {
        this.planBean = planBean;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setRegReason(String regReason) {
        this.regReason = regReason;
    }

    public void setTeachingMethodStr(String teachingMethodStr) {
        this.teachingMethodStr = teachingMethodStr;
    }

    public void setTrainCategoryStr(String trainCategoryStr) {
        this.trainCategoryStr = trainCategoryStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getTeachingMethodStr() {
        return teachingMethodStr;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getTrainCategoryStr() {
        return trainCategoryStr;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Scans every attachment and overwrites the result on each match, so the last attachment with
     * category 2 wins: categories [2, 1, 2] return the third attachment's URL. A null list or no
     * match returns "".
     */
    public String getFileUrl(){
        String fileUrl = "";
        if (null == attachments){
            return fileUrl;
        }

        for (int i = 0; i < attachments.size(); i++) {
            if (attachments.get(i).getCategory() == 2){
                fileUrl = attachments.get(i).getFileUrl();
            }
        }
        return fileUrl;
    }
}
