/*
 * Builds the login and pay endpoint URLs by appending fixed paths to Constants.API_BASE_URL.
 */
package com.talrator.sdk.utils;

import com.pelvavik.sdk.util.Constants;

/**
 * 聚合SDK服务端接口地址
 */
public class ApiUrls {
    public static final String loginUrl = Constants.API_BASE_URL + "/v1.channel/login";
    public static final String payUrl = Constants.API_BASE_URL + "/v1.channel/pay";
}
