// Stand-in for the app's back-end server's user methods (login, getStaffInfo), on the accounts and
// staff records of the Store.
package com.zalnolor.tdces.stubs;

import static com.zalnolor.tdces.configs.MethodConfigs.ATTRIBUTE_LOGIN_ID;
import static com.zalnolor.tdces.configs.MethodConfigs.ATTRIBUTE_LOGIN_PASSWORD;
import static com.zalnolor.tdces.configs.MethodConfigs.ATTRIBUTE_LOGIN_USERNAME;
import static com.zalnolor.tdces.configs.MethodConfigs.METHOD_GET_STAFF_INFO;
import static com.zalnolor.tdces.configs.MethodConfigs.METHOD_LOGIN;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class UserMethods {

    private static final Gson GSON = new Gson();

    private UserMethods() {
    }

    static void register(Map<String, Dispatcher.Handler> handlers) {
        handlers.put(METHOD_LOGIN, UserMethods::login);
        handlers.put(METHOD_GET_STAFF_INFO, UserMethods::getStaffInfo);
    }

    /** LoginBean: the account's id and loginId. */
    static Reply login(Request req, Store store) {
        Store.Account a = store.accountByLogin(req.get(ATTRIBUTE_LOGIN_USERNAME));
        if (a == null || !a.password.equals(req.get(ATTRIBUTE_LOGIN_PASSWORD))) {
            return Reply.fail("用户名或密码错误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", a.id);
        d.addProperty("loginId", a.loginId);
        return Reply.ok(d);
    }

    static Reply getStaffInfo(Request req, Store store) {
        Store.Account a = store.accountByLogin(req.get(ATTRIBUTE_LOGIN_ID));
        Store.Staff s = a == null ? null : store.staffOfUser(a.id);
        if (s == null) {
            return Reply.fail("未找到该用户的人员信息");
        }
        return Reply.ok(staffJson(store, s));
    }

    /** StaffBean, with its user (UserInfoBean), staffCert, attachments and area. */
    static JsonObject staffJson(Store store, Store.Staff s) {
        Store.Account a = store.account(s.userId);
        Store.Area area = store.area(a.areaId);
        Store.Org org = store.enterprise(a.orgId);
        JsonObject user = new JsonObject();
        user.addProperty("id", a.id);
        user.addProperty("userName", a.userName);
        if (area != null) {
            user.add("area", area.json());
        }
        if (org != null) {
            user.add("org", org.json());
        }
        user.addProperty("loginId", a.loginId);
        user.addProperty("password", a.password);
        user.addProperty("mobile", a.mobile);

        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("idNumber", s.idNumber);
        o.add("user", user);
        o.addProperty("sex", s.sex);
        o.addProperty("mobile", s.mobile);
        o.addProperty("birthday", s.birthday);
        o.addProperty("addressRegion", s.addressRegion);
        if (s.staffCert != null) {
            o.add("staffCert", GSON.toJsonTree(s.staffCert));
        }
        // The app replaces only an attachment it already holds: one for each category it uses, empty where no file is.
        JsonArray attachments = GSON.toJsonTree(s.attachments).getAsJsonArray();
        for (int category : new int[]{0, 2, 3}) {
            if (s.attachments.stream().noneMatch(at -> at.category == category)) {
                JsonObject empty = new JsonObject();
                empty.addProperty("category", category);
                empty.addProperty("fileUrl", "");
                attachments.add(empty);
            }
        }
        o.add("attachments", attachments);
        JsonArray regions = new JsonArray();
        s.addressRegionList.forEach(regions::add);
        o.add("addressRegionList", regions);
        if (area != null) {
            o.add("area", area.json());
        }
        return o;
    }
}
