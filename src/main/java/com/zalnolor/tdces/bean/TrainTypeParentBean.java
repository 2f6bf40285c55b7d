/*
 * Holds only the id of a parent training type; the JSON constructor calls init directly and,
 * unlike TrainBean or UserInfoBean, lets a JSONException from a non-numeric id reach the caller.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainTypeParentBean extends BaseBean {

	int id;

	public TrainTypeParentBean() {

	}

	public TrainTypeParentBean(JSONObject json) throws JSONException {
		init(json);
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		if (!json.isNull("id"))
			id = json.getInt("id");
	}
}
