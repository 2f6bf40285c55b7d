// Stand-in for the app's back-end server's training methods (registrations, plans with their chapters,
// materials and papers, study periods and their upload, the exam gate, lectures and appointments), on
// the Store's catalogue (stubs/seed/training.json) and records.
package com.zalnolor.tdces.stubs;

import static com.zalnolor.tdces.configs.MethodConfigs.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class TrainingMethods {

    /** Keys of a stored registration that only the server reads. */
    private static final List<String> INTERNAL = Arrays.asList("staffId", "courseId", "planId", "payOrderId", "trainStatus");

    private TrainingMethods() {
    }

    static void register(Map<String, Dispatcher.Handler> handlers) {
        handlers.put(METHOD_FIND_REGISTRATION_LIST, TrainingMethods::findRegistrationList);
        handlers.put(METHOD_FIND_LIST_HAS_PAPER, TrainingMethods::findListHasPaper);
        handlers.put(METHOD_FIND_TRAIN_LIST, TrainingMethods::findTrainList);
        handlers.put(METHOD_GET_REGISTRATION_BY_ID, TrainingMethods::getRegistrationById);
        handlers.put(METHOD_GET_REGISTERATION_RESULT, TrainingMethods::getRegistrationResult);
        handlers.put(METHOD_GET_PLAN_DETAIL_BY_REG, TrainingMethods::getPlanDetailByReg);
        handlers.put(METHOD_IS_CAN_EXAM, TrainingMethods::isCanExam);
        handlers.put(METHOD_UPLOAD_STUDY_PERIOD, TrainingMethods::uploadStudyPeriod);
        handlers.put(METHOD_UPDATE_RECON_STATE, TrainingMethods::updateReconState);
        handlers.put(METHOD_GET_RPMP_ENTITY_BY_ID, TrainingMethods::getRPMPEntityById);
        handlers.put(METHOD_FIND_LECTURE_PAGE, TrainingMethods::findLecturePage);
        handlers.put(METHOD_FIND_APPOINTMENT_PAGE, TrainingMethods::findAppointmentPage);
    }

    /** The staff's registrations in either asked train status (SignTrainBean: {"list": [...]}). */
    static Reply findRegistrationList(Request req, Store store) {
        Store.Staff staff = staffOf(store, req);
        if (staff == null) {
            return Reply.fail("未找到该人员");
        }
        JsonObject page = new JsonObject();
        page.add("list", registrations(store, staff, req, false));
        return Reply.ok(page);
    }

    /** As findRegistrationList, only registrations whose plan has a paper, as a plain list. */
    static Reply findListHasPaper(Request req, Store store) {
        Store.Staff staff = staffOf(store, req);
        if (staff == null) {
            return Reply.fail("未找到该人员");
        }
        return Reply.ok(registrations(store, staff, req, true));
    }

    /** Every registration of the staff, as TrainBean (course name and hours, org). */
    static Reply findTrainList(Request req, Store store) {
        Store.Staff staff = staffOf(store, req);
        if (staff == null) {
            return Reply.fail("未找到该人员");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : store.registrations) {
            JsonObject course = byId(store.courses, r.get("courseId").getAsInt());
            if (r.get("staffId").getAsInt() != staff.id || course == null) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.add("type", r.get("regType"));
            t.add("trainName", course.get("courseName"));
            for (String k : new String[]{"effectDate", "period", "regReason", "org"}) {
                if (r.has(k)) {
                    t.add(k, r.get(k));
                }
            }
            t.add("courseDuration", course.get("courseDuration"));
            t.add("regId", r.get("id"));
            list.add(t);
        }
        return Reply.ok(list);
    }

    static Reply getRegistrationById(Request req, Store store) {
        JsonObject r = registration(store, req.get(ATTRIBUTE_ID));
        return r == null ? Reply.fail("报名信息不存在") : Reply.ok(regJson(store, r));
    }

    /** The registration's study periods and exam records (RegistrationResultBean). */
    static Reply getRegistrationResult(Request req, Store store) {
        JsonObject r = registration(store, req.get(ATTRIBUTE_REG_ID));
        if (r == null) {
            return Reply.fail("报名信息不存在");
        }
        int regId = r.get("id").getAsInt();
        JsonArray periods = new JsonArray();
        for (JsonObject p : store.periods) {
            if (p.get("regId").getAsInt() == regId) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "materialId", "watchDuration", "totalDuration", "isFinished", "faceReconState"}) {
                    o.add(k, p.get(k));
                }
                periods.add(o);
            }
        }
        JsonArray exams = new JsonArray();
        for (JsonObject e : exams(store, regId)) {
            JsonObject o = new JsonObject();
            o.add("paperId", e.get("paperId"));
            o.addProperty("score", score(e));
            o.add("startTime", e.get("startTime"));
            exams.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("periods", periods);
        d.add("exams", exams);
        return Reply.ok(d);
    }

    /**
     * The plan's chapters with their materials, then its papers (StudyBean). The app sends the
     * plan's id here (TrainDetailActivity), the method's name speaks of the registration: either
     * is taken (their ids do not overlap).
     */
    static Reply getPlanDetailByReg(Request req, Store store) {
        JsonObject r = registration(store, req.get(ATTRIBUTE_ID));
        JsonObject plan = r != null ? byId(store.plans, r.get("planId").getAsInt()) : byId(store.plans, req.get(ATTRIBUTE_ID));
        if (plan == null) {
            return Reply.fail("培训计划不存在");
        }
        JsonArray details = new JsonArray();
        for (JsonObject c : store.chapters) {
            if (c.get("planId").equals(plan.get("id"))) {
                for (JsonElement m : c.getAsJsonArray("materialIds")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("id", c.get("id").getAsInt() * 100 + details.size());
                    d.addProperty("detailType", 0);
                    d.add("outlineDetailType", c.get("name"));
                    d.add("material", materialJson(byId(store.materials, m.getAsInt())));
                    details.add(d);
                }
            }
        }
        for (JsonElement id : plan.getAsJsonArray("paperIds")) {
            JsonObject paper = byId(store.papers, id.getAsInt());
            JsonObject p = new JsonObject();
            for (String k : new String[]{"id", "paperName", "passCondition", "paperDuration"}) {
                p.add(k, paper.get(k));
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", plan.get("id").getAsInt() * 100 + details.size());
            d.addProperty("detailType", 3);
            d.add("paper", p);
            details.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("details", details);
        for (String k : new String[]{"examCycleTime", "examCycle", "isOrderStudy"}) {
            o.add(k, plan.get(k));
        }
        return Reply.ok(o);
    }

    /**
     * Whether the registration may sit its exam (IsCanExamBean): its study time (the watched
     * seconds of its periods) must reach the plan's requiredDuration, and no earlier exam of it
     * may have passed its paper.
     */
    static Reply isCanExam(Request req, Store store) {
        JsonObject r = registration(store, req.get(ATTRIBUTE_REG_ID));
        if (r == null) {
            return Reply.fail("报名信息不存在");
        }
        int regId = r.get("id").getAsInt();
        JsonObject plan = byId(store.plans, r.get("planId").getAsInt());
        int studied = store.periods.stream().filter(p -> p.get("regId").getAsInt() == regId)
                .mapToInt(p -> p.get("watchDuration").getAsInt()).sum();
        String msg = null;
        if (studied < plan.get("requiredDuration").getAsInt()) {
            msg = "学时不足，不能考试";
        }
        for (JsonObject e : exams(store, regId)) {
            JsonObject paper = byId(store.papers, e.get("paperId").getAsInt());
            if (paper != null && score(e) >= paper.get("passCondition").getAsDouble()) {
                msg = "已通过考试，无法再次考试";
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("isCanExam", msg == null);
        d.addProperty("msg", msg == null ? "可以考试" : msg);
        return Reply.ok(d);
    }

    /**
     * A video's play position: the period of the registration and material (created on the first
     * upload) keeps the furthest position as its watched time, finished once it reaches the total;
     * the study record of this viewing (created when no id is sent) keeps its last position.
     * Answers the record's and the period's ids for the next upload (UpLoadStudyResultBean).
     */
    static Reply uploadStudyPeriod(Request req, Store store) {
        JsonObject r = registration(store, req.get(ATTRIBUTE_REGID2));
        JsonObject m = byId(store.materials, req.get(ATTRIBUTE_MATERIAL_ID));
        Integer pos = number(req.get(ATTRIBUTE_CURRENT_POS));
        Integer total = number(req.get(ATTRIBUTE_TOTAL_DURATION));
        if (r == null || m == null) {
            return Reply.fail("报名信息或学习资料不存在");
        }
        if (pos == null || total == null || pos < 0 || total <= 0) {
            return Reply.fail("学习进度无效");
        }
        JsonObject p = byId(store.periods, req.get(ATTRIBUTE_PERIOD_ID));
        if (p == null) {
            p = period(store, r, m);
        }
        p.addProperty("totalDuration", total);
        p.addProperty("watchDuration", Math.max(p.get("watchDuration").getAsInt(), Math.min(pos, total)));
        p.addProperty("isFinished", p.get("watchDuration").getAsInt() >= total);
        JsonObject record = byId(store.studyRecords, req.get(ATTRIBUTE_ID));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", store.nextId());
            record.add("periodId", p.get("id"));
            record.addProperty("loginId", req.get(ATTRIBUTE_LOGIN_ID));
            store.studyRecords.add(record);
        }
        record.addProperty("currentPos", pos);
        JsonObject d = new JsonObject();
        d.add("id", record.get("id"));
        d.add("periodId", p.get("id"));
        return Reply.ok(d);
    }

    /** A face check's result for a period (faceReconState). */
    static Reply updateReconState(Request req, Store store) {
        JsonObject p = byId(store.periods, req.get(ATTRIBUTE_ID));
        Integer state = number(req.get(ATTRIBUTE_FACE_RECON_STATE));
        if (p == null || state == null) {
            return Reply.fail("学时记录不存在");
        }
        p.addProperty("faceReconState", state);
        JsonObject d = new JsonObject();
        d.add("periodId", p.get("id"));
        return Reply.ok(d);
    }

    /**
     * The registration's period of a material of its plan, created when the material is first
     * opened; opening a document (format 1) is reading it. Answers the registration.
     */
    static Reply getRPMPEntityById(Request req, Store store) {
        JsonObject r = registration(store, req.get(ATTRIBUTE_REGID2));
        JsonObject m = byId(store.materials, req.get(ATTRIBUTE_MATERIAL_ID));
        if (r == null || m == null || !r.get("planId").getAsString().equals(req.get(ATTRIBUTE_PLAN_ID))
                || store.chapters.stream().noneMatch(c -> c.get("planId").equals(r.get("planId"))
                && c.getAsJsonArray("materialIds").contains(m.get("id")))) {
            return Reply.fail("学习资料不存在");
        }
        JsonObject p = period(store, r, m);
        if (m.get("materialFormat").getAsInt() == 1) {
            p.addProperty("isFinished", true);
        }
        return Reply.ok(regJson(store, r));
    }

    /** The lectures of the organisation from the given day on ({"list": [...]}). */
    static Reply findLecturePage(Request req, Store store) {
        String org = req.get(ATTRIBUTE_ORGID);
        String from = req.get(ATTRIBUTE_REQUIRE_BEGIN_TIME);
        if (org == null || store.accountByLogin(String.valueOf(req.get(ATTRIBUTE_LOGIN_ID))) == null) {
            return Reply.fail("未找到该人员");
        }
        JsonArray list = new JsonArray();
        for (JsonObject l : store.lectures) {
            if (l.get("orgId").getAsString().equals(org) && (from == null || l.get("beginTime").getAsString().compareTo(from) >= 0)) {
                list.add(l);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return Reply.ok(page);
    }

    /** The staff's appointments under the registration ({"list": [...]}). */
    static Reply findAppointmentPage(Request req, Store store) {
        Store.Staff staff = staffOf(store, req);
        JsonObject r = registration(store, req.get(ATTRIBUTE_REGISTRATION_ID));
        if (staff == null || r == null || r.get("staffId").getAsInt() != staff.id) {
            return Reply.fail("报名信息不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : store.appointments) {
            if (a.get("registrationId").equals(r.get("id"))) {
                list.add(a);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return Reply.ok(page);
    }

    private static Store.Staff staffOf(Store store, Request req) {
        String idNumber = req.get(ATTRIBUTE_ID_NUMBER);
        return idNumber == null ? null : store.staffByIdNumber(idNumber);
    }

    /** The staff's registrations whose train status (0 when unset) is one of the asked ones. */
    private static JsonArray registrations(Store store, Store.Staff staff, Request req, boolean withPaper) {
        List<String> states = Arrays.asList(req.get(ATTRIBUTE_SEARCH_TRAIN_STATUS_0), req.get(ATTRIBUTE_SEARCH_TRAIN_STATUS_1));
        JsonArray list = new JsonArray();
        for (JsonObject r : store.registrations) {
            String state = r.has("trainStatus") ? r.get("trainStatus").getAsString() : "0";
            JsonObject plan = byId(store.plans, r.get("planId").getAsInt());
            if (r.get("staffId").getAsInt() == staff.id && states.contains(state)
                    && (!withPaper || plan != null && plan.getAsJsonArray("paperIds").size() > 0)) {
                list.add(regJson(store, r));
            }
        }
        return list;
    }

    /** SignTrainDetailBean: the stored registration without its internal keys, with its plan's PlanBean keys. */
    private static JsonObject regJson(Store store, JsonObject r) {
        JsonObject o = r.deepCopy();
        INTERNAL.forEach(o::remove);
        JsonObject plan = byId(store.plans, r.get("planId").getAsInt());
        if (plan != null) {
            JsonObject p = new JsonObject();
            for (String k : new String[]{"id", "hourVerifyMode", "verifyPeriod", "isExamAuth"}) {
                p.add(k, plan.get(k));
            }
            o.add("plan", p);
        }
        return o;
    }

    /** MaterialBean: documents with their page, videos with their file as one quality. */
    private static JsonObject materialJson(JsonObject m) {
        JsonObject o = new JsonObject();
        o.add("id", m.get("id"));
        o.add("name", m.get("name"));
        o.add("materialFormat", m.get("materialFormat"));
        if (m.has("html")) {
            o.addProperty("materialHtmlUrl", StubServer.FILE_HOST + m.get("html").getAsString());
        }
        if (m.has("file")) {
            JsonObject f = new JsonObject();
            f.addProperty("quality", "1");
            f.addProperty("url", StubServer.FILE_HOST + m.get("file").getAsString());
            JsonArray files = new JsonArray();
            files.add(f);
            o.add("fileUrl", files);
        }
        return o;
    }

    /** The registration's period of the material, created (nothing watched yet) when there is none. */
    private static JsonObject period(Store store, JsonObject r, JsonObject m) {
        for (JsonObject p : store.periods) {
            if (p.get("regId").equals(r.get("id")) && p.get("materialId").equals(m.get("id"))) {
                return p;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId());
        p.add("regId", r.get("id"));
        p.add("materialId", m.get("id"));
        p.addProperty("watchDuration", 0);
        p.addProperty("totalDuration", m.has("duration") ? m.get("duration").getAsInt() : 0);
        p.addProperty("isFinished", false);
        p.addProperty("faceReconState", 0);
        store.periods.add(p);
        return p;
    }

    /** The exam records of the registration (the exam methods' records). */
    private static List<JsonObject> exams(Store store, int regId) {
        return store.examRecords.stream().filter(e -> e.has("regId") && e.get("regId").getAsInt() == regId)
                .collect(java.util.stream.Collectors.toList());
    }

    private static double score(JsonObject exam) {
        return exam.get("score").getAsDouble();
    }

    private static JsonObject registration(Store store, String id) {
        return byId(store.registrations, id);
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        Integer n = number(id);
        return n == null ? null : byId(list, n);
    }

    private static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    private static Integer number(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
