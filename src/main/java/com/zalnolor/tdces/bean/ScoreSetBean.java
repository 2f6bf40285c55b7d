/*
 * An exam score setting: a numeric type and a grade that may be fractional, read from JSON by the
 * second constructor or by init.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:考试分数设置
 */

public class ScoreSetBean extends BaseBean {
    double grade;
    int type;

    public ScoreSetBean() {
    }

    public ScoreSetBean(JSONObject jsonObject) throws JSONException {
        init(jsonObject);
    }

    public double getGrade() {
        return grade;
    }

    public int getType() {
        return type;
    }

    /**
     * type is read before grade. A non-numeric value for either makes getInt or getDouble throw
     * JSONException out of the constructor, and an absent key leaves 0 or 0.0.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {

        if (!jsonObject.isNull("type")) {
            type = jsonObject.getInt("type");
        }
        if (!jsonObject.isNull("grade")) {
            grade = jsonObject.getDouble("grade");
        }
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    public void setType(int type) {
        this.type = type;
    }
}
