/*
 * Holds the login id string and numeric id read from a login response object.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean extends BaseBean {

	private String loginId;
	int id;

	public LoginBean() {

	}

	/**
	 * A JSONException from init is swallowed here. A bad "id" therefore leaves id 0, while
	 * loginId, read first, is already set.
	 */
	public LoginBean(JSONObject jsonObject) {
		try {
			init(jsonObject);
		} catch (JSONException ignored) {
		}
	}


	public int getId() {
		return id;
	}

	public String getLoginId() {
		return loginId;
	}

	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.isNull("loginId")) {
			loginId = jsonObject.optString("loginId");
		}
		if (!jsonObject.isNull("id")) {
			id = jsonObject.getInt("id");
		}


	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
}
