/*
 * Holds the list of exam scores from a response. init passes the "list" entry's JSON text and
 * ExamScoreBean.class to toModelList and stores the resulting ArrayList.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamScoreListBean extends BaseBean {
    ArrayList<ExamScoreBean>examScoreBeans;

    public ArrayList<ExamScoreBean> getExamScoreBeans() {
        return examScoreBeans;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // If "list" is absent or null, the field stays null instead of becoming an empty list.
        if (!jsonObject.isNull("list")) {
            examScoreBeans=ExamScoreBean.toModelList(jsonObject.getString("list"),ExamScoreBean.class);
        }
    }

    public void setExamScoreBeans(ArrayList<ExamScoreBean> examScoreBeans) {
        this.examScoreBeans = examScoreBeans;
    }
}
