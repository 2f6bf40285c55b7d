// Stand-in for the app's back-end server: maps a method name to its handler. Each area of the back
// end is a class of handlers that registers its methods here.
package com.zalnolor.tdces.stubs;

import java.util.HashMap;
import java.util.Map;

final class Dispatcher {

    interface Handler {
        Reply handle(Request req, Store store);
    }

    static final Map<String, Handler> HANDLERS = new HashMap<>();

    static {
        UpdateMethods.register(HANDLERS);
        UserMethods.register(HANDLERS);
        ExamMethods.register(HANDLERS);
        AdMethods.register(HANDLERS);
        TrainingMethods.register(HANDLERS);
        AccountMethods.register(HANDLERS);
        RegisterMethods.register(HANDLERS);
        SignUpMethods.register(HANDLERS);
    }

    private Dispatcher() {
    }
}
