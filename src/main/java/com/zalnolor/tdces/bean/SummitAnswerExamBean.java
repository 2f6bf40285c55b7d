/*
 * Mutable holder for one answered question: its sequence number, ids, type, subjective and got
 * flags, option lists and the user's answer text. It does no parsing of its own, and every value
 * arrives through a setter; until then the lists and the answer are null, the ints 0 and the flags
 * false.
 */
package com.zalnolor.tdces.bean;

import java.util.ArrayList;

public class SummitAnswerExamBean {
	/**
	 * Holds one Double per entry instead of a single flag, unlike SummitExamBean, whose isCorrect
	 * is a boolean.
	 */
	ArrayList<Double> isCorrect;
	boolean isGot;
	private int sn;
	boolean isSubjective;
	int quesId;
	int quesType;
	ArrayList<ArrayList<String>> options;
	String userAnswer;

	public ArrayList<Double> getIsCorrect() {
		return isCorrect;
	}

	public ArrayList<ArrayList<String>> getOptions() {
		return options;
	}

	public int getQuesId() {
		return quesId;
	}

	public int getQuesType() {
		return quesType;
	}

	public int getSn() {
		return sn;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public boolean isGot() {
		return isGot;
	}

	public boolean isSubjective() {
		return isSubjective;
	}

	public void setGot(boolean got) {
		isGot = got;
	}

	public void setIsCorrect(ArrayList<Double> isCorrect) {
		this.isCorrect = isCorrect;
	}

	public void setOptions(ArrayList<ArrayList<String>> options) {
		this.options = options;
	}

	public void setQuesId(int quesId) {
		this.quesId = quesId;
	}

	public void setQuesType(int quesType) {
		this.quesType = quesType;
	}

	public void setSn(int sn) {
		this.sn = sn;
	}

	public void setSubjective(boolean subjective) {
		isSubjective = subjective;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
}
