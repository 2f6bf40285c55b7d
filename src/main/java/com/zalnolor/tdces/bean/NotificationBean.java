/*
 * Reads a user id and name from JSON under the keys held in USER_ID_KEY and USER_NAME_KEY, using
 * the same keys and parsing as HistoryTrainBean.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class NotificationBean extends BaseBean {
    /**
     * These keys are public and non-final, so assigning a new value changes what every later init
     * looks up.
     */
    public static String USER_ID_KEY = "UserID";
    public static String USER_NAME_KEY = "UserName";

    private int UserID;
    private String UserName;

    public NotificationBean() {
    }

    public NotificationBean(JSONObject jsonObject) {
        init(jsonObject);
    }

    @Override
    protected void init(JSONObject jsonObject) {
        // Null or absent keys keep the field's default. optInt yields 0 for text that isn't a
        // number, so init never throws.
        if (!jsonObject.isNull(USER_ID_KEY))
            UserID = jsonObject.optInt(USER_ID_KEY);
        if (!jsonObject.isNull(USER_NAME_KEY))
            UserName = jsonObject.optString(USER_NAME_KEY);
    }
}
