/*
 * Parses one exam question: its text, file URL, type, id and options. The shape of options depends
 * on quesType. Type 3 holds nested arrays of strings, and any other type holds answer objects that
 * become AnswerBeans. quesType is read straight from the JSON while options is parsed, because the
 * field itself is assigned later in init.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No constructor here takes JSON, so the fields are filled only by calling init or the setters.
 */
public class ExamDetailBean extends BaseBean {
    ArrayList<AnswerBean> answerBeanArrayList;
    private String questContent;
    private String fileUrl;
    private int quesType;
    int id;
    ArrayList<ArrayList<String>> pointsBeanArrayList;

    public ArrayList<AnswerBean> getAnswerBeanArrayList() {
        return answerBeanArrayList;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getId() {
        return id;
    }

    public ArrayList<ArrayList<String>> getPointsBeanArrayList() {
        return pointsBeanArrayList;
    }

    public int getQuesType() {
        return quesType;
    }

    public String getQuestContent() {
        return questContent;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {

        if (!jsonObject.isNull("options")) {
            // isNull is checked first, so a missing quesType falls to the AnswerBean branch
            // instead of making getInt throw.
            if (!jsonObject.isNull("quesType") && jsonObject.getInt("quesType") == 3) {
                pointsBeanArrayList = new ArrayList<>();
                JSONArray ja = new JSONArray(jsonObject.optString("options"));
                for (int i = 0; i < ja.length(); i++) {
                    ArrayList<String> scList = new ArrayList<>();
                    // getJSONArray throws when an element is not itself an array, and the
                    // JSONException leaves init.
                    JSONArray ja2 = ja.getJSONArray(i);
                    for (int j = 0; j < ja2.length(); j++) {
                        // Every item is stored through toString, so [["A",1],["B"]] becomes
                        // [["A","1"],["B"]].
                        scList.add(ja2.get(j).toString());
                    }
                    pointsBeanArrayList.add(scList);
                }
            } else {
                // For types other than 3, pointsBeanArrayList stays null; for type 3,
                // answerBeanArrayList stays null. Callers choose which list to use by quesType.
                this.answerBeanArrayList = AnswerBean.toModelList(jsonObject.optString("options"), AnswerBean.class);
            }
        }

        if (!jsonObject.isNull("questContent")) {
            this.questContent = jsonObject.getString("questContent");
        }
        if (!jsonObject.isNull("fileUrl")) {
            this.fileUrl = jsonObject.getString("fileUrl");
        }
        if (!jsonObject.isNull("quesType")) {
            this.quesType = jsonObject.getInt("quesType");
        }
        if (!jsonObject.isNull("id")) {
            this.id = jsonObject.getInt("id");
        }
    }

    public void setAnswerBeanArrayList(ArrayList<AnswerBean> answerBeanArrayList) {
        this.answerBeanArrayList = answerBeanArrayList;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPointsBeanArrayList(ArrayList<ArrayList<String>> pointsBeanArrayList) {
        this.pointsBeanArrayList = pointsBeanArrayList;
    }

    public void setQuesType(int quesType) {
        this.quesType = quesType;
    }

    public void setQuestContent(String questContent) {
        this.questContent = questContent;
    }
}
