/*
 * Carries no data: its init reads nothing from the JSON object it receives.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

/**
 * Description:试题bean
 */

public class QuesFormBean extends BaseBean {


    @Override
    protected void init(JSONObject jsonObject) {
    }
}
