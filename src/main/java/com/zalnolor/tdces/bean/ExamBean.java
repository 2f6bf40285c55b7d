/*
 * Parses exam paper settings: the question id list from quesForm, the pass mark, the duration, the
 * random flag and the score settings from scoreSet. The JSON constructor swallows JSONException,
 * so a bad value leaves the fields parsed before it set and the rest at their defaults.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamBean extends BaseBean {
    ArrayList<QuestionIDBean> questionIDBeans;
    int passCondition;//及格成绩
    int paperDuration;//时长
    int isRandom;//是否随机
    ArrayList<ScoreSetBean> scoreSetBeans;


    public ExamBean() {
    }

    public ExamBean(JSONObject jsonObject) {
        try {
            // Keys are read in a fixed order. A non-numeric passCondition, for example, keeps the
            // question list already built but leaves paperDuration, isRandom and scoreSetBeans
            // unset.
            init(jsonObject);
        } catch (JSONException e) {
        }
    }

    public int getIsRandom() {
        return isRandom;
    }

    public int getPaperDuration() {
        return paperDuration;
    }

    public int getPassCondition() {
        return passCondition;
    }

    public ArrayList<QuestionIDBean> getQuestionIDBeans() {
        return questionIDBeans;
    }

    public ArrayList<ScoreSetBean> getScoreSetBeans() {
        return scoreSetBeans;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("quesForm")) {
            questionIDBeans = new ArrayList<>();
            // optString yields the quesForm array as JSON text, which JSONArray parses again; a
            // quesForm that is not array text throws here.
            JSONArray ja = new JSONArray(jsonObject.optString("quesForm"));
            for (int i = 0; i < ja.length(); i++) {
                QuestionIDBean questionIDBean = new QuestionIDBean();
                // Each element becomes a QuestionIDBean that holds only its id. optInt gives 0 for
                // a non-numeric entry, so [12, "x", 7] yields ids 12, 0 and 7.
                questionIDBean.setId(ja.optInt(i));
                questionIDBeans.add(questionIDBean);
            }
        }
        if (!jsonObject.isNull("passCondition")) {
            this.passCondition = jsonObject.getInt("passCondition");
        }
        if (!jsonObject.isNull("paperDuration")) {
            this.paperDuration = jsonObject.getInt("paperDuration");
        }
        if (!jsonObject.isNull("isRandom")) {
            this.isRandom = jsonObject.getInt("isRandom");
        }
        if (!jsonObject.isNull("scoreSet")) {
            this.scoreSetBeans = ScoreSetBean.toModelList(jsonObject.optString("scoreSet"), ScoreSetBean.class);

        }
    }

    public void setIsRandom(int isRandom) {
        this.isRandom = isRandom;
    }

    public void setPaperDuration(int paperDuration) {
        this.paperDuration = paperDuration;
    }

    public void setPassCondition(int passCondition) {
        this.passCondition = passCondition;
    }

    public void setQuestionIDBeans(ArrayList<QuestionIDBean> questionIDBeans) {
        this.questionIDBeans = questionIDBeans;
    }

    public void setScoreSetBeans(ArrayList<ScoreSetBean> scoreSetBeans) {
        this.scoreSetBeans = scoreSetBeans;
    }
}
