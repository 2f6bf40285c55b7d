/*
 * The result of an exam registration request: a list of exam entries from "exams" and a list of
 * registration periods from "periods". toModelList builds each list from the matching JSON array.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:注册考试的结果
 */

public class RegistrationResultBean extends BaseBean {
    ArrayList<ExamsBean> examsBeanArrayList;//考试计划
    ArrayList<PeriodsBean> periodsBeanArrayList;//报名计划

    public ArrayList<ExamsBean> getExamsBeanArrayList() {
        return examsBeanArrayList;
    }

    public ArrayList<PeriodsBean> getPeriodsBeanArrayList() {
        return periodsBeanArrayList;
    }

    /**
     * Periods are parsed before exams. A key that is missing or null leaves its list null rather
     * than empty, so callers must check for null. Each array is handed to toModelList as text.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("periods")) {
            periodsBeanArrayList = PeriodsBean.toModelList(jsonObject.getString("periods"), PeriodsBean.class);
        }
        if (!jsonObject.isNull("exams")) {
            examsBeanArrayList = ExamsBean.toModelList(jsonObject.getString("exams"), ExamsBean.class);
        }
    }

    public void setExamsBeanArrayList(ArrayList<ExamsBean> examsBeanArrayList) {
        this.examsBeanArrayList = examsBeanArrayList;
    }

    public void setPeriodsBeanArrayList(ArrayList<PeriodsBean> periodsBeanArrayList) {
        this.periodsBeanArrayList = periodsBeanArrayList;
    }
}
