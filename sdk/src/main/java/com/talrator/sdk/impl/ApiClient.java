/*
 * Sends JSON requests to the server and parses its {code, msg, data} replies. postJson writes
 * bean.toJson() as UTF-8 over a POST with 15-second connect and read timeouts. It reads the input
 * stream when the status is below 400 and the error stream otherwise, so error bodies are returned
 * too. The two parsers read fields from the reply's data object. When a request fails, postJson
 * returns an empty string, and both parsers then return null because that string is not valid
 * JSON.
 */
package com.talrator.sdk.impl;

import android.content.Context;

import com.talrator.sdk.bean.BaseBean;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.PayResultParam;
import com.talrator.sdk.utils.MLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 聚合SDK服务端请求，应答为 {code, msg, data}
 */
public class ApiClient {

    /**
     * Created eagerly and shared by every caller of getInstance.
     */
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * POST bean.toJson()，返回应答正文，请求失败时返回空串
     */
    public String postJson(Context context, String url, BaseBean bean) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(bean.toJson().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // getErrorStream can return null when there is no body. The null check then skips the
            // loop and yields an empty string.
            for (int n; in != null && (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            MLog.msg(4, "request failed: " + url + " " + e);
            return "";
        } finally {
            // Runs on both the success path and the failure path, so the connection is always
            // released.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * 解析登录应答 data，无法解析时返回 null
     */
    public LoginResultParam parseLoginResult(String json) {
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            LoginResultParam param = new LoginResultParam();
            // The token is required, so a missing token makes getString throw and the method
            // return null. The username is optional, and optString gives an empty string when it
            // is absent.
            param.token = data.getString("token");
            param.username = data.optString("username");
            return param;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 解析下单应答 data，无法解析时返回 null
     */
    public PayResultParam parsePayResult(String json) {
        try {
            PayResultParam param = new PayResultParam();
            // A reply without data.orderId throws JSONException here and produces null.
            param.orderId = new JSONObject(json).getJSONObject("data").getString("orderId");
            return param;
        } catch (JSONException e) {
            return null;
        }
    }
}
