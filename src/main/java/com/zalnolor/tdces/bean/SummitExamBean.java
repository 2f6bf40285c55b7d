/*
 * Mutable holder for one exam question with its correct answers, chosen answers, options and
 * flags. It extends nothing and reads no JSON, so callers fill it entirely through setters. Unset
 * lists stay null rather than empty, so readers of getCorrectAnswer, getUserAnswer or getOptions
 * must allow for null.
 */
package com.zalnolor.tdces.bean;

import java.util.ArrayList;

public class SummitExamBean {
	ArrayList<String> correctAnswer;
	/**
	 * The boolean accessors pair as isCorrect/setCorrect, isGot/setGot and
	 * isSubjective/setSubjective, each reading and writing the field of the same name.
	 */
	boolean isCorrect;
	boolean isGot;
	private int sn;
	boolean isSubjective;
	int quesId;
	int quesType;
	ArrayList<SummitOptionBean> options;
	ArrayList<String> userAnswer;

	public ArrayList<String> getCorrectAnswer() {
		return correctAnswer;
	}

	public ArrayList<SummitOptionBean> getOptions() {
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

	public ArrayList<String> getUserAnswer() {
		return userAnswer;
	}

	public boolean isCorrect() {
		return isCorrect;
	}

	public boolean isGot() {
		return isGot;
	}

	public boolean isSubjective() {
		return isSubjective;
	}

	public void setCorrect(boolean correct) {
		isCorrect = correct;
	}

	public void setCorrectAnswer(ArrayList<String> correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public void setGot(boolean got) {
		isGot = got;
	}

	public void setOptions(ArrayList<SummitOptionBean> options) {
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

	public void setUserAnswer(ArrayList<String> userAnswer) {
		this.userAnswer = userAnswer;
	}
}
