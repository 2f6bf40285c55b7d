/*
 * Holds one answer option: a judge flag, content text and a code. It is filled from a JSON object
 * or through setters; ExamDetailBean builds lists of it through toModelList, and
 * ExamHistoryContentBean fills instances field by field with the setters.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerBean extends BaseBean {
    private boolean judge;
    private String content;
    private String code;

    public AnswerBean() {
    }

    public AnswerBean(JSONObject jo) {
        try {
            if (false) {
                throw (JSONException) null;
            }
            init(jo);
        } catch (JSONException e) {
        }
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public boolean getJudge() {
        return judge;
    }

    @Override
    protected void init(JSONObject jsonObject) {
        // Each key is copied only when it is present and not JSON null, so calling init again
        // keeps the earlier value for any key the new object lacks.
        if (!jsonObject.isNull("judge")) {
            this.judge = jsonObject.optBoolean("judge");
        }
        if (!jsonObject.isNull("content")) {
            this.content = jsonObject.optString("content");
        }
        if (!jsonObject.isNull("code")) {
            this.code = jsonObject.optString("code");
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJudge(boolean judge) {
        this.judge = judge;
    }

}
