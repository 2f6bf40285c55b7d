/*
 * A staff member record parsed from JSON. It holds personal details, a nested user object, a
 * certificate, an area, a list of region codes and a list of attachments. getFileUrl and
 * setFileUrl look up and replace attachment URLs by category; both work on the attachments list
 * that init or setAttachments supplies.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:人车模块
 */

public class StaffBean extends BaseBean {
    int id;
    String idNumber;
    UserInfoBean userInfoBean;
    int sex;
    String mobile;
    String birthday;
    /**
     * Keeps the raw addressRegion string; addressRegionList holds region codes as integers parsed
     * from a separate key.
     */
    String addressRegion;

    public ArrayList<Integer> getAddressRegionList() {
        return addressRegionList;
    }

    private ArrayList<Integer> addressRegionList;
    StaffCertBean staffCert;
    private ArrayList<AttachmentBean> attachments;
    AreaBean areaBean;

    public AreaBean getAreaBean() {
        return areaBean;
    }

    public String getAddressRegion() {
        return addressRegion;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setAddressRegion(String addressRegion) {
        this.addressRegion = addressRegion;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getId() {
        return id;
    }

    public ArrayList<AttachmentBean> getAttachments() {
        return attachments;
    }

    /**
     * Same as getFileUrl(2): the last attachment with category 2 gives the result, and a null list
     * or no match gives "".
     */
    public String getFileUrl() {
        String fileUrl = "";
        if (null == attachments) {
            return fileUrl;
        }

        for (int i = 0; i < attachments.size(); i++) {
            if (attachments.get(i).getCategory() == 2) {
                fileUrl = attachments.get(i).getFileUrl();
            }
        }
        return fileUrl;
    }

    /**
     * Later matches overwrite earlier ones, so with two attachments of the requested category the
     * second one's URL is returned.
     */
    public String getFileUrl(int category) {
        String fileUrl = "";
        if (null == attachments) {
            return fileUrl;
        }

        for (int i = 0; i < attachments.size(); i++) {
            if (attachments.get(i).getCategory() == category) {
                fileUrl = attachments.get(i).getFileUrl();
            }
        }
        return fileUrl;
    }

    /**
     * Updates the URL of every attachment with that category, not just the first. It adds nothing
     * when no attachment matches and does nothing when the list is null, so a later getFileUrl for
     * that category still returns "".
     */
    public void setFileUrl(int category, String fileUrl) {
        if (null == attachments) {
            return;
        }

        for (int i = 0; i < attachments.size(); i++) {
            if (attachments.get(i).getCategory() == category) {
                attachments.get(i).setFileUrl(fileUrl);
            }
        }

    }

    public void setAttachments(ArrayList<AttachmentBean> attachments) {
        this.attachments = attachments;
    }

    public void setAreaBean(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    public StaffBean() {

    }

    public String getIdNumber() {
        return idNumber;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public int getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public StaffCertBean getStaffCert() {
        return staffCert;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStaffCert(StaffCertBean staffCert) {
        this.staffCert = staffCert;
    }

    /**
     * Each key is read only when present and non-null, so absent keys leave earlier values in
     * place. user, staffCert and area must be JSON objects, or getJSONObject throws JSONException;
     * their own constructors build the nested beans.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("id")) {
            id = jsonObject.optInt("id");
        }

        if (!jsonObject.isNull("idNumber")) {
            idNumber = jsonObject.getString("idNumber");
        }

        if (!jsonObject.isNull("user")) {
            userInfoBean = new UserInfoBean(jsonObject.getJSONObject("user"));
        }

        if (!jsonObject.isNull("sex")) {
            sex = jsonObject.optInt("sex");
        }

        if (!jsonObject.isNull("mobile")) {
            mobile = jsonObject.getString("mobile");
        }

        if (!jsonObject.isNull("birthday")) {
            birthday = jsonObject.getString("birthday");
        }

        if (!jsonObject.isNull("addressRegion")) {
            addressRegion = jsonObject.getString("addressRegion");
        }

        if (!jsonObject.isNull("staffCert")) {
            staffCert = new StaffCertBean(jsonObject.getJSONObject("staffCert"));
        }


        if (!jsonObject.isNull("attachments")) {
            attachments = AttachmentBean.toModelList(jsonObject.getString("attachments"), AttachmentBean.class);
        }

        // Each element is turned to text and parsed with Integer.parseInt, so [5, "12"] gives [5,
        // 12]. A fractional or non-numeric element throws NumberFormatException, which is not a
        // JSONException. The list is replaced on each call, not appended to.
        if (!jsonObject.isNull("addressRegionList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("addressRegionList");
            addressRegionList = new ArrayList<Integer>();
            for (int i = 0; i < jsonArray.length(); i++) {
                addressRegionList.add(Integer.parseInt(jsonArray.get(i).toString()));
            }
        }

        if (!jsonObject.isNull("area")) {
            areaBean = new AreaBean(jsonObject.getJSONObject("area"));
        }

    }

    public void setAddressRegionList(ArrayList<Integer> addressRegionList) {
        this.addressRegionList = addressRegionList;
    }
}
