/*
 * Parses one answered question of an exam record. quesType, read directly from the JSON, decides
 * the layout. For type 3 the user's answer stays a raw string and the correct answers come from
 * the options array. For other types, userAnswer and correctAnswer are string arrays and options
 * become AnswerBeans. Plain keys such as sn, the flags, question and fileUrl are copied only when
 * present and not JSON null. isCorrect is not read from JSON; only setCorrect changes it.
 */
package com.zalnolor.tdces.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamHistoryContentBean extends BaseBean {
    int sn;
    boolean isCorrect;
    String s_userAnswer;
    ArrayList<AnswerBean> options;
    ArrayList<String> userAnswer;
    ArrayList<String> correctAnswer;
    boolean isSubjective, isGot;
    int quesType;
    String question;
    String fileUrl;

    public ArrayList<String> getCorrectAnswer() {
        return correctAnswer;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public ArrayList<AnswerBean> getOptions() {
        return options;
    }

    public int getQuesType() {
        return quesType;
    }

    public String getQuestion() {
        return question;
    }

    public String getS_userAnswer() {
        return s_userAnswer;
    }

    public int getSn() {
        return sn;
    }

    public ArrayList<String> getUserAnswer() {
        return userAnswer;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("userAnswer")) {
            if (!jsonObject.isNull("quesType") && jsonObject.getInt("quesType") == 3) {
                // For type 3 the whole value is kept as text, so an array such as ["x"] is stored
                // as its JSON string rather than split into items.
                s_userAnswer = jsonObject.optString("userAnswer");
            } else {
                userAnswer = new ArrayList<>();
                // Parsing the optString text accepts both a real JSON array and a string holding
                // array text; either way ["A","C"] gives the list A, C.
                JSONArray ja = new JSONArray(jsonObject.optString("userAnswer"));
                for (int i = 0; i < ja.length(); i++) {
                    String answer = ja.optString(i);
                    userAnswer.add(answer);
                }
            }
        }
        // This is skipped for type 3, so for that type only the options block below supplies
        // correctAnswer.
        if (!jsonObject.isNull("correctAnswer") && (jsonObject.isNull("quesType") || jsonObject.getInt("quesType") != 3)) {
            correctAnswer = new ArrayList<>();
            JSONArray ja = new JSONArray(jsonObject.optString("correctAnswer"));
            for (int i = 0; i < ja.length(); i++) {
                String answer = ja.optString(i);
                correctAnswer.add(answer);
            }
        }

        if (!jsonObject.isNull("options")) {
            if (!jsonObject.isNull("quesType") && jsonObject.getInt("quesType") == 3) {
                // For type 3 each options element is stored as a string in correctAnswer, and
                // options stays null.
                correctAnswer = new ArrayList<>();
                JSONArray ja = new JSONArray(jsonObject.optString("options"));
                for (int i = 0; i < ja.length(); i++) {
                    String answer = ja.optString(i);
                    correctAnswer.add(answer);
                }
            } else {
                options = new ArrayList<>();
                JSONArray ja = new JSONArray(jsonObject.optString("options"));
                for (int i = 0; i < ja.length(); i++) {
                    // Each option object is copied field by field through the setters, and a
                    // missing judge reads as false.
                    AnswerBean answerBean = new AnswerBean();
                    // getJSONObject throws if an options element is not an object, which ends init
                    // before sn and the later keys are read.
                    answerBean.setContent(ja.getJSONObject(i).optString("content"));
                    answerBean.setCode(ja.getJSONObject(i).optString("code"));
                    answerBean.setJudge(ja.getJSONObject(i).optBoolean("judge"));
                    options.add(answerBean);
                }
            }
        }

        if (!jsonObject.isNull("sn")) {
            this.sn = jsonObject.getInt("sn");
        }
        if (!jsonObject.isNull("isSubjective")) {
            this.isSubjective = jsonObject.getBoolean("isSubjective");
        }

        if (!jsonObject.isNull("isGot")) {
            this.isGot = jsonObject.getBoolean("isGot");
        }
        if (!jsonObject.isNull("quesType")) {
            // The field is set only here. The branches above check the JSON value themselves
            // because they run before this line.
            this.quesType = jsonObject.getInt("quesType");
        }
        if (!jsonObject.isNull("question")) {
            this.question = jsonObject.getString("question");
        }
        if (!jsonObject.isNull("fileUrl")) {
            this.fileUrl = jsonObject.getString("fileUrl");
        }

    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public boolean isGot() {
        return isGot;
    }

    public boolean isSubjective() {
        return isSubjective;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setCorrectAnswer(ArrayList<String> correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setGot(boolean got) {
        isGot = got;
    }

    public void setOptions(ArrayList<AnswerBean> options) {
        this.options = options;
    }

    public void setQuesType(int quesType) {
        this.quesType = quesType;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setS_userAnswer(String s_userAnswer) {
        this.s_userAnswer = s_userAnswer;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setSubjective(boolean subjective) {
        isSubjective = subjective;
    }

    public void setUserAnswer(ArrayList<String> userAnswer) {
        this.userAnswer = userAnswer;
    }
}
