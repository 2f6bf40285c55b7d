// Stand-in for the app's back-end server's advertising method (GetAdvertising): the ads of the Store,
// as AdvertisingBean reads them (UserID, UserName).
package com.zalnolor.tdces.stubs;

import static com.zalnolor.tdces.configs.MethodConfigs.METHOD_GET_ADVERTISING;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class AdMethods {

    private AdMethods() {
    }

    static void register(Map<String, Dispatcher.Handler> handlers) {
        handlers.put(METHOD_GET_ADVERTISING, AdMethods::getAdvertising);
    }

    static Reply getAdvertising(Request req, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : store.ads) {
            JsonObject o = new JsonObject();
            o.add("UserID", ad.get("UserID"));
            o.add("UserName", ad.get("UserName"));
            list.add(o);
        }
        return Reply.ok(list);
    }
}
