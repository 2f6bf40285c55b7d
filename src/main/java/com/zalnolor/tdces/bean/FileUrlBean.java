/*
 * Holds one video source, made of a quality code and a playback URL, parsed from JSON.
 * MaterialBean builds a list of these through toModelList for video materials.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUrlBean extends BaseBean {

	/**
	 * 视频画质 	视频的画质信息。 1,2,8对应普清，高清，超清
	 */
	private String quality;
	
	
	/**
	 * 视频地址  	视频播放地址
	 */
	private String url;

	public FileUrlBean() {

	}

	/**
	 * Parses at once and lets any JSONException from init reach the caller.
	 */
	public FileUrlBean(JSONObject jsonObject) throws JSONException {
		init(jsonObject);
	}

	public String getQuality() {
		return quality;
	}

	public String getUrl() {
		return url;
	}

	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.isNull("quality")) {
			quality = jsonObject.getString("quality");
		}

		// An absent or null key leaves its field null.
		if (!jsonObject.isNull("url")) {
			url = jsonObject.getString("url");
		}

	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
