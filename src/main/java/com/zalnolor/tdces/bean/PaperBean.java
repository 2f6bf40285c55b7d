/*
 * Describes an exam paper by its id, name, pass condition and duration, parsed from JSON.
 * ExamScoreBean and ExamScoreDetailBean each build one from their "paper" object. The fields are
 * public and also have getters and setters.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperBean extends BaseBean {
    public int id;
    public String paperName;
    public int passCondition;
    public int paperDuration;

    public PaperBean(){

    }

    /**
     * A JSONException from init propagates out, and through the parent bean's init that created
     * this object.
     */
    public PaperBean(JSONObject jsonObject) throws JSONException {
        init(jsonObject);
    }


    public int getId() {
        return id;
    }

    public int getPaperDuration() {
        return paperDuration;
    }

    public String getPaperName() {
        return paperName;
    }

    public int getPassCondition() {
        return passCondition;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // id uses optInt, so an unreadable id silently becomes 0. passCondition and paperDuration
        // use getInt and throw instead.
        if (!jsonObject.isNull("id")) {
            id=jsonObject.optInt("id");
        }
        if (!jsonObject.isNull("paperName")) {
            paperName=jsonObject.getString("paperName");
        }
        if (!jsonObject.isNull("passCondition")) {
            // A paper whose JSON has only "paperName" ends up with passCondition 0 and
            // paperDuration 0.
            passCondition=jsonObject.getInt("passCondition");
        }
        if (!jsonObject.isNull("paperDuration")) {
            paperDuration=jsonObject.getInt("paperDuration");
        }

    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaperDuration(int paperDuration) {
        this.paperDuration = paperDuration;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }


    public void setPassCondition(int passCondition) {
        this.passCondition = passCondition;
    }
}
