/*
 * Turns a JSON array of question ids into a list of QuestionIDBean; for example, "[3,7]" gives two
 * beans with ids 3 and 7.
 */
package com.zalnolor.tdces.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Description:返回试卷标号
 */

public class SelectQuesFormBean {

    /**
     * Null or empty text returns an empty list. Malformed text also yields an empty list, because
     * the JSONArray constructor throws before anything is added and the exception is caught.
     * optInt(i) gives 0 for an element that is not a number.
     */
    public static ArrayList<QuestionIDBean> toChangeBean(String result) {
        ArrayList<QuestionIDBean> arrayList = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(result)) {
                return arrayList;
            }

            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                QuestionIDBean questionIDBean = new QuestionIDBean();
                questionIDBean.setId(jsonArray.optInt(i));
                arrayList.add(questionIDBean);

            }
        } catch (Exception e) {

        }

        return arrayList;
    }
}
