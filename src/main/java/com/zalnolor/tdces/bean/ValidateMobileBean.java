/*
 * Holds the outcome of a mobile number check, a validity flag and a message, each read only when
 * present and not JSON null.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateMobileBean extends BaseBean {

	String msg;

	boolean isValidate;

	public String getMsg() {
		return msg;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		// getBoolean also accepts the strings "true" and "false"; any other value throws before
		// msg is read.
		if (!json.isNull("isValidate"))
			isValidate = json.getBoolean("isValidate");
		if (!json.isNull("msg"))
			msg = json.getString("msg");
	}

	public boolean isValidate() {
		return isValidate;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setValidate(boolean validate) {
		isValidate = validate;
	}
}
