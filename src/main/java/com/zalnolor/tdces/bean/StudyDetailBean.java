/*
 * Holds one study detail entry parsed from JSON: its type values, its id, and an optional material
 * and paper, each built from the nested object of the same name. Keys that are absent or JSON null
 * keep their defaults, so a missing "material" leaves materialBean null.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyDetailBean extends BaseBean {

	private int detailType;

	private int id;

	MaterialBean materialBean;

	PaperBean paperBean;

	private String outlineDetailType;

	public int getDetailType() {
		return detailType;
	}

	public int getId() {
		return id;
	}

	public MaterialBean getMaterialBean() {
		return materialBean;
	}

	public String getOutlineDetailType() {
		return outlineDetailType;
	}

	public PaperBean getPaperBean() {
		return paperBean;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		if (!json.isNull("outlineDetailType"))
			outlineDetailType = json.getString("outlineDetailType");
		// optInt returns 0 for a present value it cannot read as a number, so "abc" gives
		// detailType 0 without an error.
		if (!json.isNull("detailType"))
			detailType = json.optInt("detailType");
		if (!json.isNull("id"))
			id = json.optInt("id");
		// optJSONObject gives null when "material" holds something other than an object, such as a
		// string, and that null is what reaches the MaterialBean constructor.
		if (!json.isNull("material"))
			materialBean = new MaterialBean(json.optJSONObject("material"));
		if (!json.isNull("paper"))
			paperBean = new PaperBean(json.optJSONObject("paper"));

	}

	public void setDetailType(int detailType) {
		this.detailType = detailType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMaterialBean(MaterialBean materialBean) {
		this.materialBean = materialBean;
	}

	public void setOutlineDetailType(String outlineDetailType) {
		this.outlineDetailType = outlineDetailType;
	}

	public void setPaperBean(PaperBean paperBean) {
		this.paperBean = paperBean;
	}
}
