package c.e;

import android.content.Context;

/**
 * Stand-in for the push-notification SDK's entry point: no push service here, so it keeps the
 * context that starts it (z) and the app id (O), and sends nothing.
 */
public class k3 {

    public static Context context;
    public static String appId;

    public static void z(Context context) {
        k3.context = context.getApplicationContext();
    }

    public static void O(String appId) {
        k3.appId = appId;
    }
}
