/*
 * Holds the id returned after registering for an exam. init sets it only when "id" is present and
 * non-null, leaving 0 on a fresh bean otherwise.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:注册考试后返回的数据
 */

public class ResultExamBean extends BaseBean {
    int id;

    public int getId() {
        return id;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {

        if (!jsonObject.isNull("id")) {
            id = jsonObject.getInt("id");
        }
    }

    public void setId(int id) {
        this.id = id;
    }
}
