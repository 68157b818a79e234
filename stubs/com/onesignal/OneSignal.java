// Stand-in for the OneSignal push SDK: keeps its settings; no push service is reached.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public enum LOG_LEVEL { NONE, VERBOSE }

    public static LOG_LEVEL logLevel, visualLevel;
    public static Context context;
    public static String appId;

    public static void setLogLevel(LOG_LEVEL log, LOG_LEVEL visual) {
        logLevel = log;
        visualLevel = visual;
    }

    public static void initWithContext(Context c) {
        context = c;
    }

    /**
     * Only stores the id; the SDK starts its push setup with it.
     */
    public static void setAppId(String id) {
        appId = id;
    }
}
