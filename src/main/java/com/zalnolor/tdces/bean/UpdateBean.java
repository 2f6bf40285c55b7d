/*
 * Describes an app update record read from JSON: id, version code and name, detail text, a
 * must-update flag, download length and URL, a result code and a creation time. Unlike most beans
 * in this package, init requires every key, so any missing or unreadable key throws JSONException
 * to the caller. The public key constants match the capitalised JSON names and the field names.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBean extends BaseBean {

	public static final int NO_UPDATE = -1;

	public static final int UNNECESSARY_UPDATE = 0;

	public static final int NECESSARY_UPDATE = 1;

	public static final String ID_KEY = "ID";

	public static final String VERSION_CODE_KEY = "VersionCode";

	public static final String VERSION_NAME_KEY = "VersionName";

	public static final String DETAIL_KEY = "Detail";

	public static final String MUST_UPDATE_KEY = "MustUpdate";

	public static final String LENGTH_KEY = "Length";

	public static final String URL_KEY = "Url";

	public static final String RESULT_CODE_KEY = "ResultCode";

	public static final String CREATE_TIME_KEY = "CreateTime";

	private int ID;

	private int VersionCode;

	private String VersionName; // app版本号

	private String Detail;

	private boolean MustUpdate;

	private long Length;

	private String Url;

	private String CreateTime;

	private int ResultCode;

	public String getCreateTime() {
		return CreateTime;
	}

	public String getDetail() {
		return Detail;
	}

	public int getID() {
		return ID;
	}

	public long getLength() {
		return Length;
	}

	public int getResultCode() {
		return ResultCode;
	}

	public String getUrl() {
		return Url;
	}

	public int getVersionCode() {
		return VersionCode;
	}

	public String getVersionName() {
		return VersionName;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {
		// Keys are read in this order and fields are assigned as they go, so if, say, "Url" is
		// missing, ID through Length already hold new values while Url, ResultCode and CreateTime
		// keep their old ones.
		ID = json.getInt(ID_KEY);
		VersionCode = json.getInt(VERSION_CODE_KEY);
		VersionName = json.getString(VERSION_NAME_KEY);
		Detail = json.getString(DETAIL_KEY);
		MustUpdate = json.getBoolean(MUST_UPDATE_KEY);
		// Length is read with getInt and then widened into the long field, so the stored value
		// stays within the int range.
		Length = json.getInt(LENGTH_KEY);
		Url = json.getString(URL_KEY);
		ResultCode = json.getInt(RESULT_CODE_KEY);
		CreateTime = json.getString(CREATE_TIME_KEY);
	}

	public boolean isMustUpdate() {
		return MustUpdate;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public void setLength(long length) {
		Length = length;
	}

	public void setMustUpdate(boolean mustUpdate) {
		MustUpdate = mustUpdate;
	}

	public void setResultCode(int resultCode) {
		ResultCode = resultCode;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public void setVersionCode(int versionCode) {
		VersionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		VersionName = versionName;
	}

}
