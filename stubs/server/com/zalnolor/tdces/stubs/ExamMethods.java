// Stand-in for the app's back-end server's exam methods (papers and questions from stubs/seed/exam.json,
// exam records started and submitted by saveExam, score and exam history, face verifications), on the
// Store's papers, questions, examRecords and faceVerifications.
package com.zalnolor.tdces.stubs;

import static com.zalnolor.tdces.configs.MethodConfigs.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class ExamMethods {

    private ExamMethods() {
    }

    static void register(Map<String, Dispatcher.Handler> handlers) {
        handlers.put(METHOD_GET_PAPER_BY_ID, ExamMethods::getPaperById);
        handlers.put(METHOD_SELECT_QUESFORM, ExamMethods::selectQuesForm);
        handlers.put(METHOD_GET_QUESTION_BY_ID, ExamMethods::getQuestionsById);
        handlers.put(METHOD_SAVE_EXAM, ExamMethods::saveExam);
        handlers.put(METHOD_VIDEO_FACE_VERIFICATION, ExamMethods::videoFaceVerification);
        handlers.put(METHOD_FIND_EXAM_LIST, ExamMethods::findExamList);
        handlers.put(METHOD_FIND_EXAM_LIST_BY_STAFF, ExamMethods::findExamListByStaff);
        handlers.put(METHOD_GET_EXAM_BY_ID, ExamMethods::getExamById);
        handlers.put(METHOD_GET_EXAM_ALL_BY_ID, ExamMethods::getExamAllById);
    }

    /** ExamBean: quesForm (a random paper's pool), passCondition, paperDuration, isRandom, scoreSet. */
    static Reply getPaperById(Request req, Store store) {
        JsonObject paper = byId(store.papers, req.get(ATTRIBUTE_ID));
        if (paper == null) {
            return Reply.fail("试卷不存在");
        }
        if (store.accountByLogin(String.valueOf(req.get(ATTRIBUTE_LOGIN_ID))) == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"quesForm", "passCondition", "paperDuration", "isRandom", "scoreSet"}) {
            d.add(k, paper.get(k));
        }
        return Reply.ok(d);
    }

    /** The question ids of one sitting: a random paper draws quesCount of its pool, a fixed one gives its own. */
    static Reply selectQuesForm(Request req, Store store) {
        JsonObject paper = byId(store.papers, req.get(ATTRIBUTE_ID));
        if (paper == null) {
            return Reply.fail("试卷不存在");
        }
        if (store.accountByLogin(String.valueOf(req.get(ATTRIBUTE_LOGIN_ID))) == null) {
            return Reply.fail("用户不存在");
        }
        List<JsonElement> ids = new ArrayList<>();
        paper.getAsJsonArray("quesForm").forEach(ids::add);
        if (paper.get("isRandom").getAsInt() == 1) {
            Collections.shuffle(ids);
            ids = ids.subList(0, Math.min(ids.size(), paper.get("quesCount").getAsInt()));
        }
        JsonArray d = new JsonArray();
        ids.forEach(d::add);
        return Reply.ok(d);
    }

    /** ExamDetailBean: id, quesType, questContent, fileUrl and options (with the right ones marked). */
    static Reply getQuestionsById(Request req, Store store) {
        JsonObject q = byId(store.questions, req.get(ATTRIBUTE_ID));
        return q == null ? Reply.fail("试题不存在") : Reply.ok(q);
    }

    /**
     * Without an id: starts an exam record of the paper for the staff of loginId (ResultExamBean: its
     * id). With an id: submits that record, storing end time, counts, score, result and content.
     */
    static Reply saveExam(Request req, Store store) {
        Store.Account account = store.accountByLogin(String.valueOf(req.get(ATTRIBUTE_LOGIN_ID)));
        if (account == null || !account.password.equals(req.get(ATTRIBUTE_PASSWORD))) {
            return Reply.fail("考生身份验证失败");
        }
        Store.Staff staff = store.staffOfUser(account.id);
        JsonObject exam;
        if (req.get(ATTRIBUTE_ID) == null) {
            JsonObject paper = byId(store.papers, req.get(ATTRIBUTE_PAPER_ID));
            if (paper == null) {
                return Reply.fail("试卷不存在");
            }
            exam = new JsonObject();
            exam.addProperty("id", store.nextId());
            exam.addProperty("staffId", staff.id);
            exam.addProperty("regId", number(req.get(ATTRIBUTE_REGID), 0));
            exam.addProperty("paperId", paper.get("id").getAsInt());
            exam.addProperty("areaId", number(req.get(ATTRIBUTE_AREAID), 0));
            exam.addProperty("orgId", number(req.get(ATTRIBUTE_ORGID), 0));
            exam.addProperty("startTime", req.get(ATTRIBUTE_START_TIME));
            exam.add("quesFrom", parse(req.get(ATTRIBUTE_QUESFROM)));
            exam.addProperty("quesNumber", number(req.get(ATTRIBUTE_QUESNUMBER), 0));
            exam.addProperty("rightNumber", 0);
            exam.addProperty("score", 0);
            exam.addProperty("result", 0);
            store.examRecords.add(exam);
        } else {
            exam = byId(store.examRecords, req.get(ATTRIBUTE_ID));
            if (exam == null || exam.get("staffId").getAsInt() != staff.id) {
                return Reply.fail("考试记录不存在");
            }
            if (exam.has("endTime")) {
                return Reply.fail("该次考试已交卷");
            }
            JsonElement content = parse(req.get(ATTRIBUTE_EXAM_CONTENT));
            if (req.get(ATTRIBUTE_END_TIME) == null || !content.isJsonArray()) {
                return Reply.fail("考试内容不完整");
            }
            exam.addProperty("endTime", req.get(ATTRIBUTE_END_TIME));
            exam.addProperty("quesNumber", number(req.get(ATTRIBUTE_QUESNUMBER), 0));
            exam.addProperty("rightNumber", number(req.get(ATTRIBUTE_RIGHT_NUMBER), 0));
            exam.addProperty("score", number(req.get(ATTRIBUTE_SCORE), 0));
            exam.addProperty("result", number(req.get(ATTRIBUTE_RESULT), 0));
            exam.add("examContent", content);
        }
        JsonObject d = new JsonObject();
        d.add("id", exam.get("id"));
        return Reply.ok(d);
    }

    /**
     * Stores one face verification of the staff of loginid, tied to its registration (regid2) and
     * related item (the material, or the exam record for recon type 2): the uploaded frame (fileurl)
     * against the registration photo (photo). Both images must be on the file host.
     */
    static Reply videoFaceVerification(Request req, Store store) {
        Store.Account account = store.accountByLogin(String.valueOf(req.get(ATTRIBUTE_LOGINID)));
        if (account == null) {
            return Reply.fail("人员信息不存在");
        }
        String photo = req.get(ATTRIBUTE_PHOTO);
        if (photo == null || photo.isEmpty() || StubServer.file(photo) == null) {
            return Reply.fail("没有报名照片，无法比对");
        }
        String frame = req.get(ATTRIBUTE_FILEURL);
        if (frame == null || StubServer.file(frame) == null) {
            return Reply.fail("人脸照片不存在");
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", store.nextId());
        v.addProperty("staffId", store.staffOfUser(account.id).id);
        v.addProperty("regId", number(req.get(ATTRIBUTE_REGID2), 0));
        v.addProperty("relatedId", number(req.get(ATTRIBUTE_RELATEDID), 0));
        v.addProperty("reconType", req.get(ATTRIBUTE_RECONTYPE));
        v.addProperty("orgId", number(req.get(ATTRIBUTE_ORGID2), 0));
        v.addProperty("areaId", number(req.get(ATTRIBUTE_AREAID2), 0));
        v.addProperty("fileUrl", frame);
        v.addProperty("photo", photo);
        store.faceVerifications.add(v);
        return Reply.ok(new JsonPrimitive(v.get("id").getAsString()));
    }

    /** Every submitted exam of the staff, latest first (ExamHistoryListBean: {"list": [...]}). */
    static Reply findExamList(Request req, Store store) {
        Store.Staff staff = store.staffByIdNumber(String.valueOf(req.get(ATTRIBUTE_ID_NUMBER)));
        if (staff == null) {
            return Reply.fail("未找到该人员");
        }
        JsonArray list = new JsonArray();
        for (JsonObject e : submitted(store, staff)) {
            list.add(row(store, e));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return Reply.ok(d);
    }

    /** The staff's best submitted exam of each paper, latest first (ExamScoreListBean: {"list": [...]}). */
    static Reply findExamListByStaff(Request req, Store store) {
        Store.Staff staff = store.staffByIdNumber(String.valueOf(req.get(ATTRIBUTE_ID_NUMBER)));
        if (staff == null) {
            return Reply.fail("未找到该人员");
        }
        List<JsonObject> best = new ArrayList<>();
        for (JsonObject e : submitted(store, staff)) {
            JsonObject same = null;
            for (JsonObject b : best) {
                if (b.get("paperId").getAsInt() == e.get("paperId").getAsInt()) {
                    same = b;
                }
            }
            if (same == null) {
                best.add(e);
            } else if (e.get("score").getAsDouble() > same.get("score").getAsDouble()) {
                best.set(best.indexOf(same), e);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject e : best) {
            list.add(row(store, e));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return Reply.ok(d);
    }

    /** ExamScoreDetailBean: paper, reg, times, all (the time taken, ms), counts, score, result. */
    static Reply getExamById(Request req, Store store) {
        JsonObject e = byId(store.examRecords, req.get(ATTRIBUTE_ID));
        if (e == null) {
            return Reply.fail("考试记录不存在");
        }
        JsonObject d = row(store, e);
        d.remove("id");
        d.add("reg", reg(store, e));
        d.addProperty("all", e.has("endTime") ? millis(e, "endTime") - millis(e, "startTime") : 0);
        d.add("rightNumber", e.get("rightNumber"));
        d.add("quesNumber", e.get("quesNumber"));
        return Reply.ok(d);
    }

    /** ExamHistoryDetailBean: reg, paper, start time, score, result and the stored content, each answer with its question. */
    static Reply getExamAllById(Request req, Store store) {
        JsonObject e = byId(store.examRecords, req.get(ATTRIBUTE_ID));
        if (e == null) {
            return Reply.fail("考试记录不存在");
        }
        JsonObject d = row(store, e);
        d.remove("id");
        d.remove("endTime");
        d.add("reg", reg(store, e));
        JsonArray content = new JsonArray();
        if (e.has("examContent")) {
            for (JsonElement item : e.getAsJsonArray("examContent")) {
                JsonObject answer = item.getAsJsonObject().deepCopy();
                JsonObject q = byId(store.questions, answer.remove("quesId").getAsInt());
                answer.remove("isCorrect");
                if (q != null) {
                    answer.add("question", q.get("questContent"));
                    answer.add("fileUrl", q.get("fileUrl"));
                }
                content.add(answer);
            }
        }
        d.add("examContent", content);
        return Reply.ok(d);
    }

    private static List<JsonObject> submitted(Store store, Store.Staff staff) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : store.examRecords) {
            if (e.get("staffId").getAsInt() == staff.id && e.has("endTime")) {
                list.add(0, e);
            }
        }
        return list;
    }

    /** ExamScoreBean / ExamHistoryBean: id, paper, start and end time, score, result. */
    private static JsonObject row(Store store, JsonObject e) {
        JsonObject paper = byId(store.papers, e.get("paperId").getAsInt());
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "paperName", "passCondition", "paperDuration"}) {
            p.add(k, paper.get(k));
        }
        JsonObject o = new JsonObject();
        o.add("id", e.get("id"));
        o.add("paper", p);
        o.add("startTime", e.get("startTime"));
        o.add("endTime", e.get("endTime"));
        o.add("score", e.get("score"));
        o.add("result", e.get("result"));
        return o;
    }

    /** RegBean: the examinee's name and ID number. */
    private static JsonObject reg(Store store, JsonObject e) {
        Store.Staff staff = store.staff(e.get("staffId").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("name", store.account(staff.userId).userName);
        o.addProperty("idNumber", staff.idNumber);
        return o;
    }

    private static long millis(JsonObject e, String key) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(e.get(key).getAsString());
            return d.getTime();
        } catch (ParseException | RuntimeException ex) {
            return 0;
        }
    }

    private static JsonElement parse(String json) {
        try {
            return json == null ? new JsonArray() : new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return new JsonPrimitive(json);
        }
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        int n = number(id, -1);
        return n < 0 ? null : byId(list, n);
    }

    private static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
