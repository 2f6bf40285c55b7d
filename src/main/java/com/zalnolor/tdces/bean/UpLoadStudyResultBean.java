/*
 * Holds the id and period id returned after a study result is uploaded, each read only when
 * present and not JSON null.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadStudyResultBean extends BaseBean {

	int id;

	int periodId;

	public int getId() {
		return id;
	}

	public int getPeriodId() {
		return periodId;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		// getInt truncates a fractional number, so 7.9 becomes 7.
		if (!json.isNull("id"))
			id = json.getInt("id");
		if (!json.isNull("periodId"))
			periodId = json.getInt("periodId");
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPeriodId(int periodId) {
		this.periodId = periodId;
	}
}
