/*
 * Holds one training record parsed from JSON, with an organization built from the nested "org"
 * object. The JSON constructor runs init and swallows any JSONException, so a failed read leaves a
 * partly filled object instead of throwing. The no-argument constructor leaves every field at its
 * default.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainBean extends BaseBean {

	private int courseDuration;

	private String effectDate;

	private OrgBean orgBean;

	private String period;
	private int regId;

	private String regReason;

	private String trainName;

	private int type;

	public TrainBean() {
	}

	public TrainBean(JSONObject json) {
		// Fields assigned before the exception keep their values, and those after it stay null or
		// 0.
		try {
			init(json);
		} catch (JSONException e) {
		}
	}

	public int getCourseDuration() {
		return courseDuration;
	}

	public String getEffectDate() {
		return effectDate;
	}

	public OrgBean getOrgBean() {
		return orgBean;
	}

	public String getPeriod() {
		return period;
	}

	public String getRegReason() {
		return regReason;
	}

	public String getTrainName() {
		return trainName;
	}

	public int getType() {
		return type;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		// A missing "type", "courseDuration" or "regId" gives 0.
		type = json.optInt("type");
		if (!json.isNull("trainName"))
			trainName = json.optString("trainName");
		// If a read throws from here on, every key after it is skipped, because init reads the
		// keys in this fixed order.
		if (!json.isNull("effectDate"))
			effectDate = json.getString("effectDate");
		if (!json.isNull("period"))
			period = json.getString("period");
		if (!json.isNull("regReason"))
			regReason = json.getString("regReason");
		courseDuration = json.optInt("courseDuration");
		regId = json.optInt("regId");
		// "org" is not checked with isNull: when it is absent or not an object, optJSONObject
		// yields null and that null is passed to the OrgBean constructor.
		orgBean = new OrgBean(json.optJSONObject("org"));

	}

	public void setCourseDuration(int courseDuration) {
		this.courseDuration = courseDuration;
	}

	public void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}

	public void setOrgBean(OrgBean orgBean) {
		this.orgBean = orgBean;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setRegReason(String regReason) {
		this.regReason = regReason;
	}

	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}

	public void setType(int type) {
		this.type = type;
	}
}
