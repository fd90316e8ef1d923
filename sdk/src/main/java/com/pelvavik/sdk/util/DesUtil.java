package com.pelvavik.sdk.util;

/**
 * Description: 加密密钥，由 MGSDKManager.onCreate 从 lysdk 载入
 */
public class DesUtil {
    public static byte[] iv;
    public static char[] k;
    public static byte[] keyValue;
    public static byte[] AES_KEY;
}
