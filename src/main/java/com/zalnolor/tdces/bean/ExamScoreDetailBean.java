/*
 * Maps a detailed exam result from JSON: the nested paper and registration objects, start and end
 * times, total marks, correct count, question count, score and pass flag. Each key is read only
 * when it is present and non-null, so missing ones keep null or 0. Keys are read in field order. A
 * malformed value throws JSONException and leaves every later field unset.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamScoreDetailBean extends BaseBean {
    PaperBean paperBean;
    RegBean regBean;
    String startTime;
    String endTime;
    int all;//考试总分
    int rightNumber;//答对题数
    int quesNumber;
    /**
     * Read with getInt here, while ExamScoreBean keeps its score as a String, so the two beans
     * don't parse this field the same way.
     */
    int score;
    int result;//成绩结果：0及格，1不及格

    public int getAll() {
        return all;
    }

    public String getEndTime() {
        return endTime;
    }

    public PaperBean getPaperBean() {
        return paperBean;
    }

    public int getQuesNumber() {
        return quesNumber;
    }

    public RegBean getRegBean() {
        return regBean;
    }

    public int getResult() {
        return result;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public int getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("paper")) {
            paperBean=new PaperBean(jsonObject.getJSONObject("paper"));
        }
        // "reg" goes to RegBean's JSON constructor. A non-object value makes getJSONObject throw
        // before the time and count fields are read.
        if (!jsonObject.isNull("reg")) {
            regBean=new RegBean(jsonObject.getJSONObject("reg"));
        }
        if (!jsonObject.isNull("startTime")) {
            startTime=jsonObject.getString("startTime");
        }
        if (!jsonObject.isNull("endTime")) {
            endTime=jsonObject.getString("endTime");
        }
        // Missing counts stay 0. For example, a record with only "all":100 gives all 100,
        // rightNumber 0, quesNumber 0 and score 0.
        if (!jsonObject.isNull("all")) {
            all=jsonObject.getInt("all");
        }
        if (!jsonObject.isNull("rightNumber")) {
            rightNumber=jsonObject.getInt("rightNumber");
        }
        if (!jsonObject.isNull("quesNumber")) {
            quesNumber=jsonObject.getInt("quesNumber");
        }
        if (!jsonObject.isNull("score")) {
            score=jsonObject.getInt("score");
        }
        if (!jsonObject.isNull("result")) {
            result=jsonObject.getInt("result");
        }
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPaperBean(PaperBean paperBean) {
        this.paperBean = paperBean;
    }

    public void setQuesNumber(int quesNumber) {
        this.quesNumber = quesNumber;
    }

    public void setRegBean(RegBean regBean) {
        this.regBean = regBean;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
