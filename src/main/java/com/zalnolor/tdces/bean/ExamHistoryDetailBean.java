/*
 * Parses a full exam result: the nested reg and paper objects, the start time, score and result,
 * and the per-question list from examContent, built through ExamHistoryContentBean.toModelList.
 * Each key is copied only when it is present and not JSON null. A wrongly typed value throws
 * JSONException out of init and stops the remaining keys.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamHistoryDetailBean extends BaseBean{
    RegBean regBean;
    PaperBean paperBean;
    int result,score;
    String startTime;
    ArrayList<ExamHistoryContentBean> examHistoryContentBeans;

    public ArrayList<ExamHistoryContentBean> getExamHistoryContentBeans() {
        return examHistoryContentBeans;
    }

    public PaperBean getPaperBean() {
        return paperBean;
    }

    public RegBean getRegBean() {
        return regBean;
    }

    public int getResult() {
        return result;
    }

    public int getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if(!jsonObject.isNull("reg")){
            // getJSONObject throws if reg is not an object, so startTime and every later key stay
            // unset.
            this.regBean= new RegBean(jsonObject.getJSONObject("reg"));
        }
        if(!jsonObject.isNull("startTime")){
            this.startTime=jsonObject.getString("startTime");
        }
        if(!jsonObject.isNull("score")){
            // score is an int here. getInt accepts 85 or "85", truncates "85.5" to 85, and throws
            // on non-numeric text.
            this.score=jsonObject.getInt("score");
        }
        if(!jsonObject.isNull("paper")){
            this.paperBean=new PaperBean(jsonObject.getJSONObject("paper"));
        }
        if(!jsonObject.isNull("result")){
            this.result=jsonObject.getInt("result");
        }
        if (!jsonObject.isNull("examContent")) {
            // examContent is passed on as text, so each element becomes an ExamHistoryContentBean
            // and is parsed according to its own quesType.
            this.examHistoryContentBeans = ExamHistoryContentBean.toModelList(jsonObject.getString("examContent"), ExamHistoryContentBean.class);
        }
    }

    public void setExamHistoryContentBeans(ArrayList<ExamHistoryContentBean> examHistoryContentBeans) {
        this.examHistoryContentBeans = examHistoryContentBeans;
    }
    public void setPaperBean(PaperBean paperBean) {
        this.paperBean = paperBean;
    }
    public void setRegBean(RegBean regBean) {
        this.regBean = regBean;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setScore(int score) {
        this.score = score;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
