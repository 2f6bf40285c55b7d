/*
 * Maps one exam attempt record onto fields: the nested paper as a PaperBean, the start and end
 * times, the score, the id and the result. Times and score are kept as text, and id and result as
 * ints. Each key is copied only when it is present and not JSON null.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamHistoryBean extends BaseBean {
    PaperBean paperBean;
    String startTime, endTime, score;
    int id,result;


    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public PaperBean getPaperBean() {
        return paperBean;
    }

    public int getResult() {
        return result;
    }

    public String getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("paper")) {
            // getJSONObject throws if paper is present but not an object, which ends init before
            // the times and the later keys are read.
            this.paperBean = new PaperBean(jsonObject.getJSONObject("paper"));
        }
        if (!jsonObject.isNull("startTime")) {
            this.startTime = jsonObject.getString("startTime");
        }
        if (!jsonObject.isNull("endTime")) {
            this.endTime = jsonObject.getString("endTime");
        }
        if (!jsonObject.isNull("score")) {
            // score stays a String here, while ExamHistoryDetailBean reads its score with getInt.
            this.score = jsonObject.getString("score");
        }
        if (!jsonObject.isNull("id")) {
            this.id = jsonObject.getInt("id");
        }
        if (!jsonObject.isNull("result")) {
            // result must be numeric; getInt accepts a numeric string such as "1".
            this.result = jsonObject.getInt("result");
        }
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaperBean(PaperBean paperBean) {
        this.paperBean = paperBean;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
