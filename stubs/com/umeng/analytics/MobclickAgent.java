/*
 * Stand-in for the umeng analytics and online-config service, which is outside code: the served
 * 6.x jars lack updateOnlineConfig and getConfigParams. It holds the calls the app makes and no
 * more. Sessions are kept in memory and logged; with no server to ask, the online parameters are
 * what the preferences below hold.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    /** The preferences that an online-config update fills, one string per parameter. */
    public static final String CONFIG_PREFERENCES = "mobclick_online_config";
    /** The activity sessions told of, in order, as "onResume Name" and "onPause Name". */
    public static final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Unlike umeng's, which reports the session to its servers, this stub only records it locally.
     */
    public static void onResume(Context context) {
        record("onResume", context);
    }

    public static void onPause(Context context) {
        record("onPause", context);
    }

    private static void record(String event, Context context) {
        String session = event + " " + context.getClass().getSimpleName();
        sessions.add(session);
        Log.i("MobclickAgent", session);
    }

    public static void updateOnlineConfig(Context context) {
        // No server here: the stored parameters stay as they are.
    }

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(CONFIG_PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }
}
