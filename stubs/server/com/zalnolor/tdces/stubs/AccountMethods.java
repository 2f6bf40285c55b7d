// Stand-in for the app's back-end server's account methods (areas, person and certificate records,
// password, avatar, suggestions), on the accounts, staff records and areas of the Store.
package com.zalnolor.tdces.stubs;

import static com.zalnolor.tdces.configs.MethodConfigs.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountMethods {

    private AccountMethods() {
    }

    static void register(Map<String, Dispatcher.Handler> handlers) {
        handlers.put(METHOD_GET_FULL_AREA_LIST, AccountMethods::getFullAreaList);
        handlers.put(METHOD_GET_AREA_FULL_NAME_BY_ID, AccountMethods::getAreaFullNameById);
        handlers.put(METHOD_SAVE_BASE_INFO, AccountMethods::saveBaseInfo);
        handlers.put(METHOD_SAVE_CERT, AccountMethods::saveCert);
        handlers.put(METHOD_CHANGE_PASSWORD, AccountMethods::changePassword);
        handlers.put(METHOD_SUGGESTION, AccountMethods::suggestion);
        handlers.put(METHOD_UPDATE_AVATAR, AccountMethods::updateAvatar);
    }

    /** ProviceBean list: the provinces, each with "children" down to the asked area type (3 = districts). */
    static Reply getFullAreaList(Request req, Store store) {
        int level = num(req.get(ATTRIBUTE_AREA_TYPE));
        if (level < 1) {
            return Reply.fail("区域类型不正确");
        }
        JsonArray list = new JsonArray();
        for (Store.Area a : store.areas) {
            if (a.areaType == 1) {
                list.add(tree(store, a, level));
            }
        }
        return Reply.ok(list);
    }

    private static JsonObject tree(Store store, Store.Area area, int level) {
        JsonObject o = area.json();
        if (area.areaType < level) {
            JsonArray children = new JsonArray();
            for (Store.Area a : store.areas) {
                if (a.parentId == area.id) {
                    children.add(tree(store, a, level));
                }
            }
            o.add("children", children);
        }
        return o;
    }

    /** The names of the area and its parents, province first, e.g. 江西省抚州市临川区. */
    static Reply getAreaFullNameById(Request req, Store store) {
        if (store.accountByLogin(req.get(ATTRIBUTE_LOGIN_ID)) == null) {
            return Reply.fail("用户不存在");
        }
        Store.Area area = store.area(num(req.get(ATTRIBUTE_AREA_ID)));
        if (area == null) {
            return Reply.fail("地区不存在");
        }
        StringBuilder name = new StringBuilder();
        for (Store.Area a : chain(store, area)) {
            name.append(a.areaName);
        }
        return Reply.ok(new JsonPrimitive(name.toString()));
    }

    /** Address district (with its province and city), working region, ID card and personal photos. */
    static Reply saveBaseInfo(Request req, Store store) {
        Store.Staff s = staffOf(req, store);
        if (s == null) {
            return Reply.fail("人员信息不存在");
        }
        Store.Area district = store.area(num(req.get(ATTRIBUTE_ADDRESS_REGION)));
        if (district == null || district.areaType != 3) {
            return Reply.fail("请选择户籍所在区县");
        }
        Store.Area region = store.area(num(req.get(ATTRIBUTE_AREAID)));
        if (region == null) {
            return Reply.fail("请选择从业地区");
        }
        String idcard = req.get(ATTRIBUTE_IDCARD_PATH), photo = req.get(ATTRIBUTE_PHOTO_PATH);
        if (!stored(idcard) || !stored(photo)) {
            return Reply.fail("照片不存在，请重新上传");
        }
        s.addressRegion = String.valueOf(district.id);
        s.addressRegionList = new ArrayList<>();
        for (Store.Area a : chain(store, district)) {
            s.addressRegionList.add(a.id);
        }
        store.account(s.userId).areaId = region.id;
        attach(s, 0, idcard);
        attach(s, 2, photo);
        return Reply.ok(null);
    }

    /** The staff's 从业资格证: number, categories (CERT_TYPE values), dates and photo. */
    static Reply saveCert(Request req, Store store) {
        Store.Staff s = staffOf(req, store);
        if (s == null) {
            return Reply.fail("人员信息不存在");
        }
        Store.StaffCert c = new Store.StaffCert();
        c.certNo = req.get(ATTRIBUTE_CERT_NO);
        c.certCategory = req.get(ATTRIBUTE_CERT_CATEGORY);
        c.firstApplyTime = req.get(ATTRIBUTE_FIRST_APPLY_TIME);
        c.effectDate = req.get(ATTRIBUTE_EFFECT_DATE);
        c.expireDate = req.get(ATTRIBUTE_EXPIRE_DATE);
        String path = req.get(ATTRIBUTE_CERT_PATH);
        if (empty(c.certNo)) {
            return Reply.fail("请填写从业资格证号");
        }
        if (empty(c.certCategory)) {
            return Reply.fail("请选择从业资格类别");
        }
        for (String v : c.certCategory.split(",")) {
            if (store.dictionaries.stream().noneMatch(d -> "CERT_TYPE".equals(d.get("type").getAsString())
                    && d.has("parent") && d.get("dicValue").getAsString().equals(v.trim()))) {
                return Reply.fail("从业资格类别不存在");
            }
        }
        if (!date(c.firstApplyTime) || !date(c.effectDate) || !date(c.expireDate)) {
            return Reply.fail("请选择初次申领日期和有效期限");
        }
        if (!stored(path)) {
            return Reply.fail("照片不存在，请重新上传");
        }
        s.staffCert = c;
        attach(s, 3, path);
        return Reply.ok(null);
    }

    static Reply changePassword(Request req, Store store) {
        Store.Account a = store.accountByLogin(req.get(ATTRIBUTE_LOGIN_ID));
        if (a == null || a.id != num(req.get(ATTRIBUTE_ID))) {
            return Reply.fail("用户不存在");
        }
        if (!a.password.equals(req.get(ATTRIBUTE_OLD_PASSWORD))) {
            return Reply.fail("原密码错误");
        }
        String password = req.get(ATTRIBUTE_NEW_PASSWORD);
        if (empty(password)) {
            return Reply.fail("新密码不能为空");
        }
        a.password = password;
        return Reply.ok(null);
    }

    /** Stores the suggestion's content (body) and contact (mobile). */
    static Reply suggestion(Request req, Store store) {
        String content = req.get(ATTRIBUTE_BODY);
        if (empty(content)) {
            return Reply.fail("请填写意见内容");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", store.nextId());
        o.addProperty("content", content);
        o.addProperty("contact", req.get(ATTRIBUTE_MOBILE));
        o.addProperty("createTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        store.suggestions.add(o);
        return Reply.ok(null);
    }

    /** Sets the personal photo (an uploaded file's path) of the account's staff record. */
    static Reply updateAvatar(Request req, Store store) {
        Store.Account a = store.accountByLogin(req.get(ATTRIBUTE_LOGIN_ID));
        Store.Staff s = a == null ? null : store.staffOfUser(a.id);
        if (s == null) {
            return Reply.fail("用户不存在");
        }
        String photo = req.get(ATTRIBUTE_PHOTO);
        if (empty(photo) || !stored(photo)) {
            return Reply.fail("请上传头像");
        }
        attach(s, 2, photo);
        return Reply.ok(null);
    }

    /** The staff record of staffId, if it belongs to the account loginId. */
    private static Store.Staff staffOf(Request req, Store store) {
        Store.Staff s = store.staff(num(req.get(ATTRIBUTE_STAFF_ID)));
        Store.Account a = store.accountByLogin(req.get(ATTRIBUTE_LOGIN_ID));
        return s != null && a != null && s.userId == a.id ? s : null;
    }

    /** The area and its parents, province first. */
    private static List<Store.Area> chain(Store store, Store.Area area) {
        List<Store.Area> list = new ArrayList<>();
        for (Store.Area a = area; a != null; a = store.area(a.parentId)) {
            list.add(0, a);
        }
        return list;
    }

    /** Sets the attachment of the category to path; an empty path keeps what is there. */
    private static void attach(Store.Staff s, int category, String path) {
        if (empty(path)) {
            return;
        }
        for (Store.Attachment at : s.attachments) {
            if (at.category == category) {
                at.fileUrl = path;
                return;
            }
        }
        Store.Attachment at = new Store.Attachment();
        at.category = category;
        at.fileUrl = path;
        s.attachments.add(at);
    }

    /** An empty path, or a file the file host serves. */
    private static boolean stored(String path) {
        return empty(path) || StubServer.file(path) != null;
    }

    private static boolean date(String text) {
        try {
            LocalDate.parse(text);
            return true;
        } catch (DateTimeParseException | NullPointerException e) {
            return false;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }
}
