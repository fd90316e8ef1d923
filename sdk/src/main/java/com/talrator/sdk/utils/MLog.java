/*
 * Writes messages under one tag through android.util.Log, but only after setVisible(true) has been
 * called; until then every call returns without logging.
 */
package com.talrator.sdk.utils;

import android.content.Context;
import android.util.Log;

/**
 * Description: 聚合SDK log类，与 MgLog 一样默认关闭
 */
public class MLog {
    private static final String TAG = "mg_sdk";

    /**
     * 开关
     */
    private static boolean isVisible = false;

    public static void msg(String msg) {
        msg(2, msg);
    }

    /**
     * @param level 0-4 对应 V D I W E
     */
    public static void msg(int level, String msg) {
        if (!isVisible) {
            return;
        }
        // Clamps level to 0..4 and adds it to Log.VERBOSE (2), so level 2 gives INFO (4), and
        // level 9 is clamped to 4 and gives ERROR (6).
        Log.println(Log.VERBOSE + Math.max(0, Math.min(level, 4)), TAG, msg);
    }

    public static void debug(Context context, String msg) {
        msg(1, msg);
    }

    public static void setVisible(boolean isVisible) {
        MLog.isVisible = isVisible;
    }
}
