/*
 * Maps an exam entry from JSON with its score, paper id and start time, copying only keys that are
 * present and non-null.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamsBean extends BaseBean{
    /**
     * Filled from the JSON key "startTime", not "beginTime", so changing either name means
     * updating the lookup in init.
     */
    String beginTime;
    int paperId;
    int score;

    public String getBeginTime() {
        return beginTime;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getScore() {
        return score;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // score and paperId stay 0 when missing, so a paperId of 0 can't be told apart from a
        // server that sent no paper id.
        if (!jsonObject.isNull("score")) {
            score=jsonObject.getInt("score");
        }
        if (!jsonObject.isNull("paperId")) {
            paperId=jsonObject.getInt("paperId");
        }
        if (!jsonObject.isNull("startTime")) {
            beginTime=jsonObject.getString("startTime");
        }
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
