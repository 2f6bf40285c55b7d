/*
 * Carries whether the user may start an exam and an accompanying message, each read from JSON only
 * when present and non-null.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class IsCanExamBean extends BaseBean {
    boolean isCanExam;
    String msg;

    public String getMsg() {
        return msg;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("msg")) {
            msg=jsonObject.getString("msg");
        }
        // msg is read first, so it is already set if getBoolean throws on an unreadable value. An
        // absent or null key leaves isCanExam false.
        if (!jsonObject.isNull("isCanExam")) {
            isCanExam=jsonObject.getBoolean("isCanExam");
        }

    }

    public boolean isCanExam() {
        return isCanExam;
    }

    public void setCanExam(boolean canExam) {
        isCanExam = canExam;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
