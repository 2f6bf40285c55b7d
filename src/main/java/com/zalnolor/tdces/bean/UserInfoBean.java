/*
 * Holds a user's account data parsed from JSON: id, name, login id, mobile, password, and nested
 * area and organization beans. The JSON constructor swallows JSONException, so a bad value returns
 * a partly filled object instead of failing. Each key is read only when present and not JSON null.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoBean extends BaseBean {

	private AreaBean area;

	private int id;
	private String loginId;
	private String mobile;
	private OrgBean org;
	private String password;
	private String userName;

	public UserInfoBean() {
	}

	public UserInfoBean(JSONObject json) {
		try {
			init(json);
		} catch (JSONException e) {
		}
	}

	public AreaBean getArea() {
		return area;
	}

	public int getId() {
		return id;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getMobile() {
		return mobile;
	}

	public OrgBean getOrg() {
		return org;
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		// optInt turns a present non-numeric id into 0 rather than throwing.
		if (!json.isNull("id"))
			id = json.optInt("id");
		if (!json.isNull("userName"))
			userName = json.optString("userName");

		// getJSONObject throws when "area" or "org" is not an object, which skips loginId,
		// password and mobile: {"id":5,"area":"x","mobile":"1"} leaves id 5, area null and mobile
		// null.
		if (!json.isNull("area"))
			area = new AreaBean(json.getJSONObject("area"));
		if (!json.isNull("org"))
			org = new OrgBean(json.getJSONObject("org"));

		if (!json.isNull("loginId"))
			loginId = json.optString("loginId");
		if (!json.isNull("password"))
			password = json.optString("password");
		if (!json.isNull("mobile"))
			mobile = json.optString("mobile");

	}

	public void setArea(AreaBean area) {
		this.area = area;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrg(OrgBean org) {
		this.org = org;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
