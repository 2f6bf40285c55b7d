// Stand-in for the app's back-end server: one reply, {"code": C, "message": M, "data": D}.
package com.zalnolor.tdces.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Reply {

    final String code;
    final String message;
    final JsonElement data;

    Reply(String code, String message, JsonElement data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    static Reply ok(JsonElement data) {
        return new Reply("success", "操作成功", data);
    }

    static Reply fail(String message) {
        return new Reply("fail", message, null);
    }

    String toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o.toString();
    }
}
