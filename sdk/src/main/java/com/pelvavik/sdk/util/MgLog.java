/*
 * Gates SDK logging behind a runtime switch that starts off. msg writes nothing until
 * setVisible(true) is called, and after that it sends each message under one tag at the single
 * level fixed by LEVEL.
 */
package com.pelvavik.sdk.util;

import android.util.Log;

/**
 * Description: log类，提供控制sdk 日志开关功能
 */
public class MgLog {
    private static final int V = 0;
    private static final int D = 1;
    private static final int I = 2;
    private static final int W = 3;
    private static final int E = 4;

    private static final int LEVEL = I;
    private static final String TAG = "ly_sdk";

    /**
     * 开关
     */
    private static boolean isVisible = false;

    /**
     * 提供log接口
     *
     * @param msg
     */
    public static void msg(String msg) {
        if (!isVisible) {
            return;
        }
        // LEVEL picks the one Log method used for every message. With LEVEL at I, each message
        // goes out through Log.i.
        switch (LEVEL) {
            case V:
                Log.w(TAG, msg);
                break;
            case D:
                Log.d(TAG, msg);
                break;
            case I:
                Log.i(TAG, msg);
                break;
            case W:
                Log.w(TAG, msg);
                break;
            case E:
                Log.e(TAG, msg);
                break;

            default:
                break;
        }
    }

    /**
     * 设置开关状态
     *
     * @param isVisible
     */
    public static void setVisible(boolean isVisible) {
        // The flag is static, so the change applies to every later msg call across the process.
        MgLog.isVisible = isVisible;
    }
}
