/*
 * Holds one training type entry from JSON: a dictionary label and value with an id and an optional
 * parent. It also carries an isCheck flag that the JSON never sets, and only setCheck changes it.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainTypeBean extends BaseBean {
	private String dicLabel;
	private int dicValue;
	private int id;
	TrainTypeParentBean parent;
	boolean isCheck;

	public String getDicLabel() {
		return dicLabel;
	}

	public int getDicValue() {
		return dicValue;
	}

	public int getId() {
		return id;
	}

	public TrainTypeParentBean getParent() {
		return parent;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		if (!json.isNull("id"))
			id = json.getInt("id");
		if (!json.isNull("dicLabel"))
			dicLabel = json.getString("dicLabel");
		if (!json.isNull("dicValue"))
			dicValue = json.getInt("dicValue");
		// getJSONObject throws when "parent" is present but not an object, and the
		// TrainTypeParentBean constructor passes on its own JSONException, so either failure ends
		// init with parent not assigned.
		if (!json.isNull("parent"))
			parent = new TrainTypeParentBean(json.getJSONObject("parent"));
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public void setDicLabel(String dicLabel) {
		this.dicLabel = dicLabel;
	}

	public void setDicValue(int dicValue) {
		this.dicValue = dicValue;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParent(TrainTypeParentBean parent) {
		this.parent = parent;
	}
}
