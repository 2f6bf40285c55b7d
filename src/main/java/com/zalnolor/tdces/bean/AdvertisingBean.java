/*
 * Fills a user id and user name from a JSON object. Either field keeps its default when its key is
 * missing or JSON null, and the constructor discards any JSONException.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingBean extends BaseBean {
    private int UserID;
    private String UserName;

    /**
     * These public, non-final keys are read by init, so reassigning them changes which JSON keys
     * every later parse reads.
     */
    public static String USER_ID_KEY= "UserID";
    public static String USER_NAME_KEY = "UserName";

    public AdvertisingBean() {
    }

    public AdvertisingBean(JSONObject jo) {
        try {
            if (false) {
                throw (JSONException) null;
            }
            init(jo);
        } catch (JSONException e) {
        }
    }

    @Override
    protected void init(JSONObject jsonObject) {
        if (!jsonObject.isNull(USER_ID_KEY)) {
            this.UserID = jsonObject.optInt(USER_ID_KEY);
        }
        if (!jsonObject.isNull(USER_NAME_KEY)) {
            this.UserName = jsonObject.optString(USER_NAME_KEY);
        }
    }
}
