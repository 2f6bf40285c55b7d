/*
 * Holds a training outline's id, name, details, apply category and training target in public
 * fields filled from JSON by opt* lookups.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class OutlineBean extends BaseBean {
    public int id;
    public String outlineName;//大纲名称
    public String details;//详细内容
    public int applyCategory;//报读类型
    public int trainTarget;//培训目标

    public OutlineBean(){}
    public OutlineBean(JSONObject jsonObject){
        init(jsonObject);
    }
    /**
     * Missing keys give 0 for the int fields and "" for the strings, and no exception can arise.
     */
    @Override
    protected void init(JSONObject jsonObject) {
        id=jsonObject.optInt("id");
        outlineName=jsonObject.optString("outlineName");
        details=jsonObject.optString("details");
        applyCategory=jsonObject.optInt("applyCategory");
        trainTarget=jsonObject.optInt("trainTarget");
    }
}
