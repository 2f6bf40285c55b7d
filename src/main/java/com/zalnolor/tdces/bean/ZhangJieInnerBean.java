/*
 * Carries one item's values as a plain mutable holder: int ids, counts, durations and codes,
 * String fields such as title, url, planID and watchDuration, and two boolean flags. Neither
 * constructor reads any data, because init is overridden with an empty body, so a new instance
 * starts with 0, null and false everywhere. Callers fill it through the setters and read it back
 * through the getters. No method checks, converts or links one field to another.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class ZhangJieInnerBean extends BaseBean {

	
	private int areaID;
	private int examCycle;
	private int examCycleTime;
	private int examedCount;
	private int faceReconState;
	private int id;
	private int isExamAuth;
	private int materialFormat;
	private int orgID;
	private int paperDuration;
	private int paperID;
	private int passCondition;
	private int periodExamedCount;
	private int periodID;
	/**
	 * planID is the only id kept as a String, while areaID, orgID, paperID and periodID are ints,
	 * so code matching plan ids has to compare with equals.
	 */
	private String planID;
	private int socre;
	private String title;
	private int totalDurationVaule;
	private int type;
	private String url;
	/**
	 * watchDuration (String) and watchDurationVaule (int) are separate fields with separate
	 * setters, and nothing here keeps them in step, so updating one leaves the other as it was.
	 */
	private String watchDuration;
	private int watchDurationVaule;
	/**
	 * Unlike the other fields, isFinished has package access, so classes in
	 * com.zalnolor.tdces.bean can change it without going through setFinished.
	 */
	boolean isFinished;
	private String materialHtmlUrl;
	private boolean isHasRead;
	
	// 构造函数初始化
	public ZhangJieInnerBean() {
		
	}
	public ZhangJieInnerBean(JSONObject jsonObj) {
		// init is overridden below with an empty body, so jsonObj is never read and the bean keeps
		// its default values until the setters run.
		init(jsonObj);
	}
	
	public int getAreaID() {
		return areaID;
	}
	public int getExamCycle() {
		return examCycle;
	}

	public int getExamCycleTime() {
		return examCycleTime;
	}

	public int getExamedCount() {
		return examedCount;
	}

	public int getFaceReconState() {
		return faceReconState;
	}

	public int getId() {
		return id;
	}

	public int getIsExamAuth() {
		return isExamAuth;
	}

	public int getMaterialFormat() {
		return materialFormat;
	}

	public int getOrgID() {
		return orgID;
	}

	public int getPaperDuration() {
		return paperDuration;
	}

	public int getPaperID() {
		return paperID;
	}

	public int getPassCondition() {
		return passCondition;
	}

	public int getPeriodExamedCount() {
		return periodExamedCount;
	}

	public int getPeriodID() {
		return periodID;
	}

	public String getPlanID() {
		return planID;
	}

	public int getSocre() {
		return socre;
	}

	public String getTitle() {
		return title;
	}

	public int getTotalDurationVaule() {
		return totalDurationVaule;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getWatchDuration() {
		return watchDuration;
	}

	public int getWatchDurationVaule() {
		return watchDurationVaule;
	}

	public boolean isFinished() {
		return isFinished;
	}

	/**
	 * Starts false and changes only through setHasRead, since the field is private.
	 */
	public boolean isHasRead() {
		return isHasRead;
	}
	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}

	public void setExamCycle(int examCycle) {
		this.examCycle = examCycle;
	}

	public void setExamCycleTime(int examCycleTime) {
		this.examCycleTime = examCycleTime;
	}

	public void setExamedCount(int examedCount) {
		this.examedCount = examedCount;
	}

	public void setFaceReconState(int faceReconState) {
		this.faceReconState = faceReconState;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsExamAuth(int isExamAuth) {
		this.isExamAuth = isExamAuth;
	}

	public void setMaterialFormat(int materialFormat) {
		this.materialFormat = materialFormat;
	}

	public void setOrgID(int orgID) {
		this.orgID = orgID;
	}

	public void setPaperDuration(int paperDuration) {
		this.paperDuration = paperDuration;
	}

	public void setPaperID(int paperID) {
		this.paperID = paperID;
	}

	public void setPassCondition(int passCondition) {
		this.passCondition = passCondition;
	}

	public void setPeriodExamedCount(int periodExamedCount) {
		this.periodExamedCount = periodExamedCount;
	}

	public void setPeriodID(int periodID) {
		this.periodID = periodID;
	}

	public void setPlanID(String planID) {
		this.planID = planID;
	}

	public void setSocre(int socre) {
		this.socre = socre;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalDurationVaule(int totalDurationVaule) {
		this.totalDurationVaule = totalDurationVaule;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWatchDuration(String watchDuration) {
		this.watchDuration = watchDuration;
	}

	public void setWatchDurationVaule(int watchDurationVaule) {
		this.watchDurationVaule = watchDurationVaule;
	}

	/**
	 * Writes the package-visible isFinished field that isFinished() returns.
	 */
	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}
	public String getMaterialHtmlUrl() {
		return materialHtmlUrl;
	}
	public void setMaterialHtmlUrl(String materialHtmlUrl) {
		this.materialHtmlUrl = materialHtmlUrl;
	}
	public void setHasRead(boolean isHasRead) {
		this.isHasRead = isHasRead;
	}
	// 字段通过 setter 赋值，不从 JSON 解析
	@Override
	protected void init(JSONObject jsonObj) {
		
	}
	
}
