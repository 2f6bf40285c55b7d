// Stand-in for the app's back-end server's sign-up and payment methods (dictionaries, licensed areas,
// valid courses, registrations, WeChat unified orders, payment orders), on the Store's catalogue
// (stubs/seed/signup.json) and records. WeChat's own side (paying) is not here: an order stays unpaid.
package com.zalnolor.tdces.stubs;

import static com.zalnolor.tdces.configs.MethodConfigs.*;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class SignUpMethods {

    /** Keys of the seeded courses and orders that only the server reads. */
    private static final List<String> INTERNAL = Arrays.asList("areaId", "categories", "planId", "valid",
            "staffId", "courseId", "payState", "payMethod", "prepayId", "liveline", "deadline");
    private static final Gson GSON = new Gson();
    /** The merchant number the server's WeChat Pay account has. */
    private static final String MCH_ID = "1900000109";

    private SignUpMethods() {
    }

    static void register(Map<String, Dispatcher.Handler> handlers) {
        handlers.put(METHOD_GET_DIC_lIST_BY_TYPE, SignUpMethods::getDicListByType);
        handlers.put(METHOD_GET_LICENSED_FULL_AREA, SignUpMethods::getLicensedFullArea);
        handlers.put(METHOD_FIND_VALID_LIST, SignUpMethods::findValidList);
        handlers.put(METHOD_HAS_NET_REG, SignUpMethods::hasNetReg);
        handlers.put(METHOD_RETURN_UNIFIEDORDER, SignUpMethods::returnUnifiedorder);
        handlers.put(METHOD_SUBMIT_REGISTER, SignUpMethods::submitRegister);
        handlers.put(METHOD_FIND_PAYMENT_ORDER_PAGE, SignUpMethods::findPaymentOrderPage);
    }

    /**
     * The entries of one dictionary type (ReasonBean / TrainTypeBean). With an area, only the
     * entries licensed there ("areaIds") and the groups (no parent) of those entries.
     */
    static Reply getDicListByType(Request req, Store store) {
        String type = req.get(ATTRIBUTE_DIC_TYPE);
        if (type == null || type.isEmpty()) {
            return Reply.fail("缺少字典类型");
        }
        String area = req.get(ATTRIBUTE_AREA_ID);
        JsonArray list = new JsonArray();
        for (JsonObject d : store.dictionaries) {
            if (type.equals(str(d, "type")) && (area == null || (isGroup(store, d) ? hasChildInArea(store, d, area) : inArea(d, area)))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "dicLabel", "dicValue", "parent"}) {
                    if (d.has(k)) {
                        o.add(k, d.get(k));
                    }
                }
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /** Entries without "areaIds" hold everywhere. */
    private static boolean inArea(JsonObject d, String area) {
        return !d.has("areaIds") || d.getAsJsonArray("areaIds").contains(new JsonPrimitive(Integer.parseInt(area)));
    }

    private static boolean isGroup(Store store, JsonObject d) {
        return store.dictionaries.stream().anyMatch(c -> c.has("parent") && c.getAsJsonObject("parent").get("id").equals(d.get("id")));
    }

    private static boolean hasChildInArea(Store store, JsonObject group, String area) {
        return store.dictionaries.stream().anyMatch(c -> c.has("parent")
                && c.getAsJsonObject("parent").get("id").equals(group.get("id")) && inArea(c, area));
    }

    /** Areas of the asked type where valid courses are offered (AreaBean). */
    static Reply getLicensedFullArea(Request req, Store store) {
        String type = req.get(ATTRIBUTE_AREA_TYPE);
        if (type == null || type.isEmpty()) {
            return Reply.fail("缺少区域类型");
        }
        JsonArray list = new JsonArray();
        for (Store.Area a : store.areas) {
            if (String.valueOf(a.areaType).equals(type)
                    && store.courses.stream().anyMatch(c -> valid(c) && c.get("areaId").getAsInt() == a.id)) {
                list.add(a.json());
            }
        }
        return Reply.ok(list);
    }

    /** The courses open for sign-up, of the area and of any of the categories when given (CourseBean). */
    static Reply findValidList(Request req, Store store) {
        if (store.accountByLogin(String.valueOf(req.get(ATTRIBUTE_LOGIN_ID))) == null) {
            return Reply.fail("用户不存在");
        }
        String area = req.get(ATTRIBUTE_AREA_ID);
        String categories = req.get(ATTRIBUTE_SEARCH_CATEGORYIES);
        JsonArray list = new JsonArray();
        for (JsonObject c : store.courses) {
            if (!valid(c) || area != null && !area.equals(str(c, "areaId"))) {
                continue;
            }
            if (categories != null && Arrays.stream(categories.split(","))
                    .noneMatch(v -> c.getAsJsonArray("categories").contains(new JsonPrimitive(Integer.parseInt(v.trim()))))) {
                continue;
            }
            list.add(courseJson(store, c));
        }
        return Reply.ok(list);
    }

    /** "true" when the staff already has a registration for the course. */
    static Reply hasNetReg(Request req, Store store) {
        JsonObject course = course(store, req.get(ATTRIBUTE_COURSE_ID));
        Store.Staff staff = staff(store, req.get(ATTRIBUTE_STAFF_ID));
        if (course == null || staff == null) {
            return Reply.fail(course == null ? "课程不存在" : "未找到该人员");
        }
        boolean has = store.registrations.stream().anyMatch(r -> r.get("staffId").getAsInt() == staff.id
                && r.get("courseId").getAsInt() == course.get("id").getAsInt());
        return Reply.ok(new JsonPrimitive(String.valueOf(has)));
    }

    /**
     * WeChat unified order (UnifiedOrderInfoBean). For a course: a new unpaid order of its price. With
     * an order type and order id: a new prepay for that unpaid order of the staff.
     */
    static Reply returnUnifiedorder(Request req, Store store) {
        Store.Account account = store.accountByLogin(String.valueOf(req.get(ATTRIBUTE_LOGIN_ID)));
        Store.Staff staff = account == null ? null : store.staffOfUser(account.id);
        if (staff == null) {
            return Reply.fail("用户不存在");
        }
        if (!"22".equals(req.get(ATTRIBUTE_PAY_METHOD))) {
            return Reply.fail("不支持的支付方式");
        }
        JsonObject order;
        if (req.get(ATTRIBUTE_PAY_ORDER_ID) != null) {
            order = order(store, req.get(ATTRIBUTE_PAY_ORDER_ID));
            if (order == null || order.get("staffId").getAsInt() != staff.id) {
                return Reply.fail("订单不存在");
            }
            if (order.get("payState").getAsInt() != 0) {
                return Reply.fail("订单已支付");
            }
            if (!sameAmount(order.get("amount").getAsString(), req.get(ATTRIBUTE_TOTAL_FEE))) {
                return Reply.fail("订单金额不符");
            }
        } else {
            JsonObject course = course(store, req.get(ATTRIBUTE_PRODUCT_ID));
            if (course == null || !valid(course)) {
                return Reply.fail("课程不存在或已停止报名");
            }
            if (!sameAmount(course.get("price").getAsString(), req.get(ATTRIBUTE_TOTAL_FEE))) {
                return Reply.fail("订单金额与课程价格不符");
            }
            order = new JsonObject();
            int id = store.nextId();
            order.addProperty("id", id);
            order.addProperty("orderId", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
            order.add("amount", course.get("price"));
            order.add("trainCategoryStr", course.get("str"));
            order.addProperty("staffId", staff.id);
            order.add("courseId", course.get("id"));
            order.addProperty("payMethod", "22");
            order.addProperty("payState", 0);
            store.paymentOrders.add(order);
        }
        order.addProperty("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
        JsonObject d = new JsonObject();
        d.addProperty("mchId", MCH_ID);
        d.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        d.add("prepayId", order.get("prepayId"));
        d.add("outTradeNo", order.get("orderId"));
        d.addProperty("paymentId", order.get("id").getAsString());
        return Reply.ok(d);
    }

    /**
     * A registration of the staff for the course (SignTrainDetailBean's shape), tied to its unpaid order,
     * with the course's dates and the staff's portrait now (the photo its face checks compare).
     */
    static Reply submitRegister(Request req, Store store) {
        Store.Account account = store.accountByLogin(String.valueOf(req.get(ATTRIBUTE_LOGIN_ID)));
        Store.Staff staff = staff(store, req.get(ATTRIBUTE_STAFF_ID));
        JsonObject course = course(store, req.get(ATTRIBUTE_COURSE_ID));
        JsonObject order = order(store, req.get(ATTRIBUTE_PAY_MENT_ID));
        if (account == null || staff == null || staff.userId != account.id) {
            return Reply.fail("未找到该人员");
        }
        if (course == null || !valid(course)) {
            return Reply.fail("课程不存在或已停止报名");
        }
        if (order == null || order.get("staffId").getAsInt() != staff.id
                || !order.get("courseId").equals(course.get("id"))) {
            return Reply.fail("支付订单不存在");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("regType", 1);
        if (staff.staffCert != null && staff.staffCert.effectDate != null) {
            r.addProperty("effectDate", staff.staffCert.effectDate);
            int years = Integer.parseInt(now.substring(0, 4)) - Integer.parseInt(staff.staffCert.effectDate.substring(0, 4));
            r.addProperty("period", String.valueOf(years / 2 + 1));
        }
        r.addProperty("regReason", course.get("regReason").getAsString());
        r.addProperty("teachingMethodStr", "网络培训");
        r.add("trainCategoryStr", course.get("str"));
        r.add("org", course.get("org"));
        Store.Area area = store.area(course.get("areaId").getAsInt());
        if (area != null) {
            r.add("area", area.json());
        }
        r.add("liveline", course.get("liveline"));
        r.add("deadline", course.get("deadline"));
        JsonArray photos = new JsonArray();
        staff.attachments.stream().filter(a -> a.category == 2).forEach(a -> photos.add(GSON.toJsonTree(a)));
        r.add("attachments", photos);
        r.addProperty("regDate", now);
        r.addProperty("updateDate", now);
        r.addProperty("staffId", staff.id);
        r.add("courseId", course.get("id"));
        r.add("planId", course.get("planId"));
        r.add("payOrderId", order.get("id"));
        store.registrations.add(r);
        return Reply.ok(new JsonPrimitive(r.get("id").getAsString()));
    }

    /** The staff's orders of the pay method and pay state (PayListBean: {"list": [PayBean]}). */
    static Reply findPaymentOrderPage(Request req, Store store) {
        Store.Staff staff = req.get(ATTRIBUTE_ID_NUMBER) == null ? null : store.staffByIdNumber(req.get(ATTRIBUTE_ID_NUMBER));
        if (staff == null) {
            return Reply.fail("未找到该人员");
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : store.paymentOrders) {
            if (o.get("staffId").getAsInt() == staff.id && str(o, "payMethod").equals(req.get(ATTRIBUTE_PAY_METHOD))
                    && str(o, "payState").equals(req.get(ATTRIBUTE_PAY_STATE))) {
                JsonObject p = strip(o);
                JsonObject course = course(store, str(o, "courseId"));
                if (course != null) {
                    p.add("course", courseJson(store, course));
                }
                list.add(p);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return Reply.ok(page);
    }

    private static boolean valid(JsonObject course) {
        return course.get("valid").getAsBoolean();
    }

    private static boolean sameAmount(String a, String b) {
        try {
            return b != null && new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonObject courseJson(Store store, JsonObject c) {
        JsonObject o = strip(c);
        Store.Area area = store.area(c.get("areaId").getAsInt());
        if (area != null) {
            o.add("area", area.json());
        }
        return o;
    }

    private static JsonObject strip(JsonObject o) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!INTERNAL.contains(e.getKey())) {
                copy.add(e.getKey(), e.getValue());
            }
        }
        return copy;
    }

    private static JsonObject course(Store store, String id) {
        return byId(store.courses, id);
    }

    private static JsonObject order(Store store, String id) {
        return byId(store.paymentOrders, id);
    }

    private static Store.Staff staff(Store store, String id) {
        return id == null || !id.matches("\\d+") ? null : store.staff(Integer.parseInt(id));
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
