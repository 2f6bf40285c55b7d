package com.zalnolor.tdces.bean;

/**
 * One option of a submitted question, serialised with Gson into the exam content; the field names
 * content, judge and code are the keys ExamHistoryContentBean reads back.
 */
public class SummitOptionBean {
	/**
	 * Gson uses these field names as JSON keys, so renaming a field changes what is written.
	 */
	String content;
	boolean judge;
	String code;

	public String getContent() {
		return content;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setJudge(boolean judge) {
		this.judge = judge;
	}
}
