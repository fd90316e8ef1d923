package com.pelvavik.sdk.util;

/**
 * Description: 演示程序的 log
 */
public class S {
    public static void log(String msg) {
        MgLog.msg(msg);
    }
}
