/*
 * Holds one study plan read from JSON: a list of detail entries plus three integer settings. init
 * reads each key only when it is present and not JSON null, so an absent "details" leaves the list
 * null rather than empty and absent integers stay 0. The setters change the same fields without
 * any JSON.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyBean extends BaseBean {
	private ArrayList<StudyDetailBean> studyDetailBeanArrayList;
	int examCycleTime;
	int examCycle;
	int isOrderStudy;


	public int getExamCycle() {

		return examCycle;
	}

	public int getExamCycleTime() {
		return examCycleTime;
	}

	public int getIsOrderStudy() {
		return isOrderStudy;
	}

	public ArrayList<StudyDetailBean> getStudyDetailBeanArrayList() {
		return studyDetailBeanArrayList;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		// The details array is read back as a string and parsed again by toModelList.
		if (!json.isNull("details"))
			studyDetailBeanArrayList = StudyDetailBean.toModelList(json.optString("details"),
					StudyDetailBean.class);
		// getInt throws JSONException when the value is present but not numeric, which ends init
		// before the later keys are read; a fractional value such as 12.9 is truncated to 12.
		if (!json.isNull("examCycleTime"))
			examCycleTime = json.getInt("examCycleTime");
		if (!json.isNull("examCycle"))
			examCycle = json.getInt("examCycle");
		if (!json.isNull("isOrderStudy"))
			isOrderStudy = json.getInt("isOrderStudy");
	}

	public void setExamCycle(int examCycle) {
		this.examCycle = examCycle;
	}

	public void setExamCycleTime(int examCycleTime) {
		this.examCycleTime = examCycleTime;
	}

	public void setIsOrderStudy(int isOrderStudy) {
		this.isOrderStudy = isOrderStudy;
	}

	public void setStudyDetailBeanArrayList(ArrayList<StudyDetailBean> studyDetailBeanArrayList) {
		this.studyDetailBeanArrayList = studyDetailBeanArrayList;
	}
}
