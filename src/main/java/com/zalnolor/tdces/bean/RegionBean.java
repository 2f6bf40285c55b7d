/*
 * Holds a user id and name read from JSON under the keys stored in USER_ID_KEY and USER_NAME_KEY.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class RegionBean extends BaseBean {

    private int UserID;
    private String UserName;

    public static String USER_ID_KEY = "UserID";
    public static String USER_NAME_KEY = "UserName";

    public RegionBean(){

    }

    public RegionBean(JSONObject jsonObject){
        init(jsonObject);
    }

    /**
     * Each key is read only if present and non-null, and the opt getters never throw, so this init
     * raises no JSONException. An absent UserID leaves 0.
     */
    @Override
    protected void init(JSONObject jsonObject){
        if (!jsonObject.isNull(USER_ID_KEY)){
            UserID = jsonObject.optInt(USER_ID_KEY);
        }

        if (!jsonObject.isNull(USER_NAME_KEY)){
            UserName = jsonObject.optString(USER_NAME_KEY);
        }
    }


}
