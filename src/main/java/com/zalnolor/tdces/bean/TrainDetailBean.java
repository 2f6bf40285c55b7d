/*
 * Reads a training detail from JSON with opt calls only, so id becomes 0 when missing, and the
 * area, org and outline beans are constructed even when their keys are absent, each receiving null
 * from optJSONObject.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class TrainDetailBean extends BaseBean {
	public int id;
	public AreaBean areaBean;
	public OrgBean orgBean;
	public OutlineBean outlineBean;

	@Override
	protected void init(JSONObject json) {

		id = json.optInt("id");
		areaBean = new AreaBean(json.optJSONObject("area"));
		orgBean = new OrgBean(json.optJSONObject("org"));
		outlineBean = new OutlineBean(json.optJSONObject("outline"));
	}

}
