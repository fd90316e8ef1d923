package com.talrator.sdk.utils;

/**
 * AES 密钥持有者，密钥由 MGSDKManager.onCreate 从 lysdk 取得
 */
public class AesCrypto {

    private static byte[] key;

    public static void setKey(byte[] key) {
        AesCrypto.key = key;
    }
}
