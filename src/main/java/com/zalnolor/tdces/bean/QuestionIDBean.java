/*
 * Wraps a single question id. init ignores its JSON, so id is set only through setId, as
 * SelectQuesFormBean does.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

/**
 * Description:试题序列号
 */

public class QuestionIDBean extends BaseBean {
    private int id;

    public int getId() {
        return id;
    }

    @Override
    protected void init(JSONObject jsonObject) {

    }

    public void setId(int id) {
        this.id = id;
    }
}
