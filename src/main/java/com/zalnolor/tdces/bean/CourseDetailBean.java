/*
 * init reads no keys, so an instance holds no data from JSON.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class CourseDetailBean extends BaseBean {

    public CourseDetailBean() {
    }

    @Override
    protected void init(JSONObject jsonObject) {

    }
}
