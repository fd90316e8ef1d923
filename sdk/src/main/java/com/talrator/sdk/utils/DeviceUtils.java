/*
 * Hands out one random UUID string as the device id, fixed for the life of the process.
 */
package com.talrator.sdk.utils;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceUtils {

    private static final String DEVICE_ID = UUID.randomUUID().toString();

    /**
     * 本进程内不变的设备 ID
     */
    public static String getImei() {
        return DEVICE_ID;
    }
}
