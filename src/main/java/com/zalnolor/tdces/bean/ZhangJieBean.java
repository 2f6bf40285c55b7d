/*
 * Holds one titled entry with a list of ZhangJieInnerBean items parsed from its "sub" array. The
 * JSON constructor swallows JSONException, and absent or null keys leave the title or the list
 * null. The title is read first, so a JSONException while the list is built still leaves the title
 * set.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhangJieBean extends BaseBean {

	public static String TITLE_KEY = "title";

	public static String SUB = "sub";

	private String title;

	private ArrayList<ZhangJieInnerBean> zhangJieInnerBeanArrayList;

	public ZhangJieBean() {

	}

	public ZhangJieBean(JSONObject json) {
		try {
			init(json);
		} catch (JSONException e) {
		}
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<ZhangJieInnerBean> getZhangJieInnerBeanArrayList() {
		return zhangJieInnerBeanArrayList;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		// optString converts a non-string title such as 3 into "3" rather than failing.
		if (!json.isNull(TITLE_KEY))
			title = json.optString(TITLE_KEY);
		// The "sub" array is read as a string and parsed again by toModelList.
		if (!json.isNull(SUB))
			zhangJieInnerBeanArrayList = ZhangJieInnerBean.toModelList(json.optString(SUB),
					ZhangJieInnerBean.class);

	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setZhangJieInnerBeanArrayList(ArrayList<ZhangJieInnerBean> zhangJieInnerBeanArrayList) {
		this.zhangJieInnerBeanArrayList = zhangJieInnerBeanArrayList;
	}
}
