// Stand-in for the update service (Service.asmx softUpdate): compares the app's version code with
// the version record of its app id in the Store.
package com.zalnolor.tdces.stubs;

import static com.zalnolor.tdces.configs.MethodConfigs.ATTRIBUTE_IDENTIFICATION;
import static com.zalnolor.tdces.configs.MethodConfigs.ATTRIBUTE_SOFT_UPDATE_VERSION_CODE;
import static com.zalnolor.tdces.configs.MethodConfigs.METHOD_SOFT_UPDATE;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.Map;

final class UpdateMethods {

    private UpdateMethods() {
    }

    static void register(Map<String, Dispatcher.Handler> handlers) {
        handlers.put(METHOD_SOFT_UPDATE, UpdateMethods::softUpdate);
    }

    /** code "100" with the version record, ResultCode -1 none, 0 optional, 1 forced. */
    static Reply softUpdate(Request req, Store store) {
        Store.AppVersion v = store.appVersion;
        if (v == null || !v.appId.equals(req.get(ATTRIBUTE_IDENTIFICATION))) {
            return new Reply("101", "未知的应用标识", null);
        }
        int current;
        try {
            current = Integer.parseInt(req.get(ATTRIBUTE_SOFT_UPDATE_VERSION_CODE));
        } catch (NumberFormatException e) {
            return new Reply("102", "版本号无效", null);
        }
        Path apk = StubServer.file(v.file);
        JsonObject d = new JsonObject();
        d.addProperty("ID", v.id);
        d.addProperty("VersionCode", v.versionCode);
        d.addProperty("VersionName", v.versionName);
        d.addProperty("Detail", v.detail);
        d.addProperty("MustUpdate", v.mustUpdate);
        d.addProperty("Length", apk == null ? 0 : apk.toFile().length());
        d.addProperty("Url", StubServer.FILE_HOST + v.file);
        d.addProperty("ResultCode", v.versionCode <= current ? -1 : v.mustUpdate ? 1 : 0);
        d.addProperty("CreateTime", v.createTime);
        return new Reply("100", "成功", d);
    }
}
