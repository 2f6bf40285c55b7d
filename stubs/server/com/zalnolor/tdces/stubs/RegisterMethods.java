// Stand-in for the app's back-end server's registration methods (register, sendVerificationCode,
// validateMobile, findEnterprisePage), on the accounts, staff records and enterprises of the Store.
package com.zalnolor.tdces.stubs;

import static com.zalnolor.tdces.configs.MethodConfigs.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Map;

final class RegisterMethods {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RegisterMethods() {
    }

    static void register(Map<String, Dispatcher.Handler> handlers) {
        handlers.put(METHOD_REGISTER, RegisterMethods::registerStaff);
        handlers.put(METHOD_SEND_VERIFICATION_CODE, RegisterMethods::sendVerificationCode);
        handlers.put(METHOD_VALIDATE_MOBILE, RegisterMethods::validateMobile);
        handlers.put(METHOD_FIND_ENTERPRISE_PAGE, RegisterMethods::findEnterprisePage);
    }

    /** Creates the account (login: the ID number) and its staff record; the reply is the StaffBean. */
    static Reply registerStaff(Request req, Store store) {
        String name = text(req, ATTRIBUTE_NAME), idNumber = text(req, ATTRIBUTE_ID_NUMBER);
        String password = text(req, ATTRIBUTE_LOGIN_PASSWORD), mobile = text(req, ATTRIBUTE_MOBILE);
        Store.Area area = store.area(number(req, ATTRIBUTE_AREAID));
        Store.Org org = store.enterprise(number(req, ATTRIBUTE_SYS_ORG_ID));
        String[] regions = {text(req, ATTRIBUTE_ADDRESS_REGION_1), text(req, ATTRIBUTE_ADDRESS_REGION_2),
                text(req, ATTRIBUTE_ADDRESS_REGION_3)};
        if (name == null) {
            return Reply.fail("姓名不能为空");
        } else if (idNumber == null || idNumber.length() != 18) {
            return Reply.fail("请输入18位的身份证号");
        } else if (password == null) {
            return Reply.fail("密码不能为空");
        } else if (!password.equals(req.get(ATTRIBUTE_REPEAT_PASSWORD))) {
            return Reply.fail("两次输入的密码不一致");
        } else if (store.staffByIdNumber(idNumber) != null || store.accountByLogin(idNumber) != null) {
            return Reply.fail("该身份证号已注册");
        } else if (mobile == null) {
            return Reply.fail("手机号不能为空");
        } else if (mobileTaken(store, mobile)) {
            return Reply.fail("该手机号已注册");
        } else if (area == null) {
            return Reply.fail("从业区域不存在");
        } else if (org == null) {
            return Reply.fail("所属企业不存在");
        }
        Store.Staff s = new Store.Staff();
        for (String r : regions) {
            Store.Area a = r == null || !r.matches("\\d+") ? null : store.area(Integer.parseInt(r));
            if (a == null) {
                return Reply.fail("请选择所属地区");
            }
            s.addressRegionList.add(a.id);
        }
        Store.Account a = new Store.Account();
        a.id = store.nextId();
        a.loginId = idNumber;
        a.password = password;
        a.userName = name;
        a.mobile = mobile;
        a.areaId = area.id;
        a.orgId = org.id;
        s.id = store.nextId();
        s.userId = a.id;
        s.idNumber = idNumber;
        s.sex = "1".equals(req.get(ATTRIBUTE_SEX)) ? 1 : 0;
        s.mobile = mobile;
        s.birthday = text(req, ATTRIBUTE_BIRTHDAY);
        s.addressRegion = regions[2];
        s.staffCert = new Store.StaffCert();
        s.staffCert.certNo = text(req, ATTRIBUTE_STAFFCERT_CERTNO);
        s.staffCert.effectDate = text(req, ATTRIBUTE_STAFFCERT_EFFECTDATE);
        s.staffCert.expireDate = text(req, ATTRIBUTE_STAFFCERT_EXPIREDATE);
        s.staffCert.firstApplyTime = text(req, ATTRIBUTE_STAFFCERT_FIRSTAPPLY_TIME);
        s.staffCert.certCategory = text(req, ATTRIBUTE_STAFFCERT_CERTCATEGORY);
        attach(s, 0, text(req, ATTRIBUTE_IDCARD_PATH));
        attach(s, 2, text(req, ATTRIBUTE_PHOTO_PATH));
        attach(s, 3, text(req, ATTRIBUTE_CERT_PATH));
        store.accounts.add(a);
        store.staff.add(s);
        return Reply.ok(UserMethods.staffJson(store, s));
    }

    /** Makes a six-digit code for the mobile; the reply carries it only when isReturnCode is "true". */
    static Reply sendVerificationCode(Request req, Store store) {
        String mobile = text(req, ATTRIBUTE_MOBILE);
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        return Reply.ok("true".equals(req.get(ATTRIBUTE_IS_RETURN_CODE)) ? new JsonPrimitive(code) : null);
    }

    /** ValidateMobileBean: a mobile that an account or staff record already has is not valid. */
    static Reply validateMobile(Request req, Store store) {
        String mobile = text(req, ATTRIBUTE_MOBILE);
        if (mobile == null) {
            return Reply.fail("请输入手机号");
        }
        boolean taken = mobileTaken(store, mobile);
        JsonObject d = new JsonObject();
        d.addProperty("isValidate", !taken);
        d.addProperty("msg", taken ? "该手机号已注册" : "该手机号可以注册");
        return Reply.ok(d);
    }

    /** CompanyBean: the enterprises of the region (the area or an area below it) whose name contains the text. */
    static Reply findEnterprisePage(Request req, Store store) {
        Store.Area region = store.area(number(req, ATTRIBUTE_AREA_ID));
        if (region == null) {
            return Reply.fail("请先选择从业区域");
        }
        String name = req.get(ATTRIBUTE_NAME) == null ? "" : req.get(ATTRIBUTE_NAME).trim();
        JsonArray list = new JsonArray();
        for (Store.Org o : store.enterprises) {
            if (o.name.contains(name) && within(store, o.areaId, region.id)) {
                JsonObject c = new JsonObject();
                c.addProperty("id", o.id);
                c.addProperty("name", o.name);
                list.add(c);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return Reply.ok(d);
    }

    private static boolean within(Store store, int areaId, int regionId) {
        for (Store.Area a = store.area(areaId); a != null; a = store.area(a.parentId)) {
            if (a.id == regionId) {
                return true;
            }
        }
        return false;
    }

    private static boolean mobileTaken(Store store, String mobile) {
        return store.accounts.stream().anyMatch(a -> mobile.equals(a.mobile))
                || store.staff.stream().anyMatch(s -> mobile.equals(s.mobile));
    }

    private static void attach(Store.Staff s, int category, String path) {
        if (path != null) {
            Store.Attachment a = new Store.Attachment();
            a.category = category;
            a.fileUrl = path;
            s.attachments.add(a);
        }
    }

    /** The field's text, or null when it is absent or blank. */
    private static String text(Request req, String key) {
        String v = req.get(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    private static int number(Request req, String key) {
        String v = text(req, key);
        return v != null && v.matches("\\d+") ? Integer.parseInt(v) : -1;
    }
}
