/*
 * Maps one exam score record from JSON, including a PaperBean built from the nested "paper"
 * object. init copies each key only when it is present and non-null, so missing keys leave null or
 * 0. A bad value throws JSONException and stops init, so keys after it stay unread. score is kept
 * as a String here, while result is an int.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamScoreBean extends BaseBean{
    PaperBean paperBean;
    int id;
    String endTime;
    String score;
    /**
     * A missing "result" leaves 0, which by the existing rule means pass.
     */
    int result;//成绩结果：0及格，1不及格
    String startTime;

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
        // A non-null "paper" that is not a JSON object makes getJSONObject throw, so every field
        // below stays unset.
        if (!jsonObject.isNull("paper")) {
            paperBean=new PaperBean(jsonObject.getJSONObject("paper"));
        }
        if (!jsonObject.isNull("startTime")) {
            startTime=jsonObject.getString("startTime");
        }
        if (!jsonObject.isNull("endTime")) {
            endTime=jsonObject.getString("endTime");
        }
        if (!jsonObject.isNull("score")) {
            score=jsonObject.getString("score");
        }
        if (!jsonObject.isNull("id")) {
            // getInt throws JSONException for a value it can't read as an int. Because id and
            // result come last, the fields before them are already filled when that happens.
            id=jsonObject.getInt("id");
        }
        if (!jsonObject.isNull("result")) {
            result=jsonObject.getInt("result");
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
