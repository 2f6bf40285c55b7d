/*
 * Holds the exam-history list from a response object. init passes the "list" entry's JSON text and
 * ExamHistoryBean.class to toModelList and keeps the ArrayList it returns.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamHistoryListBean extends BaseBean {
    ArrayList<ExamHistoryBean> examHistoryBeans;

    public ArrayList<ExamHistoryBean> getExamHistoryBeans() {
        return examHistoryBeans;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // If "list" is absent or JSON null, the field stays null rather than empty, so
        // getExamHistoryBeans can return null.
        if (!jsonObject.isNull("list")) {
            examHistoryBeans=ExamHistoryBean.toModelList(jsonObject.getString("list"),ExamHistoryBean.class);
        }
    }

    public void setExamHistoryBeans(ArrayList<ExamHistoryBean> examHistoryBeans) {
        this.examHistoryBeans = examHistoryBeans;
    }
}
