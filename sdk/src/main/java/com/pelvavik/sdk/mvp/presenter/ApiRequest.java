/*
 * Sends one JSON POST to the SDK server on an AsyncTask and reports the reply on the main thread.
 * post prefixes the path with Constants.API_BASE_URL and starts the task; doInBackground hands the
 * body to ApiClient, and onPostExecute parses the reply and routes it to the Callback.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.os.AsyncTask;

import com.pelvavik.sdk.util.Constants;
import com.talrator.sdk.bean.BaseBean;
import com.talrator.sdk.impl.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: SDK 服务端请求，后台发送，主线程回调。应答为 {code, msg, data}，code 1 为成功
 */
public class ApiRequest extends AsyncTask<Void, Void, String> {

    public abstract static class Callback {
        public abstract void onSuccess(JSONObject data) throws JSONException;

        /**
         * @param msg 服务端拒绝的 msg；请求失败或应答无法解析时为 null
         */
        public abstract void onFailure(String msg);
    }

    private final String url;
    private final JSONObject body;
    private final Callback callback;

    private ApiRequest(String url, JSONObject body, Callback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    /**
     * @param path 接口路径，拼在 Constants.API_BASE_URL 之后
     */
    public static void post(String path, JSONObject body, Callback callback) {
        new ApiRequest(Constants.API_BASE_URL + path, body, callback).execute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        return ApiClient.getInstance().postJson(null, url, new BaseBean() {
            @Override
            public String toJson() {
                return body.toString();
            }
        });
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            JSONObject answer = new JSONObject(result);
            // A reply without code counts as -1, and a missing msg reads as "", so a reply of {}
            // reaches onFailure with an empty string rather than null.
            if (answer.optInt("code", -1) == 1) {
                // data is null when the reply has no data object.
                callback.onSuccess(answer.optJSONObject("data"));
            } else {
                callback.onFailure(answer.optString("msg"));
            }
        } catch (JSONException e) {
            callback.onFailure(null);
        }
    }
}
