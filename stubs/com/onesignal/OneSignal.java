package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push-notification SDK's entry point: no push service here, so it keeps the
 * context that starts it (initWithContext) and the app id (setAppId), and sends nothing.
 */
public class OneSignal {

    public static Context context;
    public static String appId;

    public static void initWithContext(Context context) {
        OneSignal.context = context.getApplicationContext();
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }
}
