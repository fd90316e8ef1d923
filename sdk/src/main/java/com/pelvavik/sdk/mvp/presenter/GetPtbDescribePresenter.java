/*
 * Fetches the description text from the server when the page is created, puts it into the content
 * TextView and reports failures through the page view.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.mvp.Iface.ILebiDescribePresenter;
import com.pelvavik.sdk.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 乐币说明页面：显示服务端的说明文字
 */
public class GetPtbDescribePresenter implements ILebiDescribePresenter {

    @Override
    public void onPCreate(final IBaseView view, Bundle savedInstanceState) {
        Activity activity = (Activity) view.getContext();
        final TextView content = activity.findViewById(MResource.getIdByName(activity, "id", "pelvavik_id_describe_tv_content"));
        ApiRequest.post("/v1.pay/describe", new JSONObject(), new ApiRequest.Callback() {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                // If data lacks content, getString throws and ApiRequest turns that into
                // onFailure(null), so the page shows its generic error.
                content.setText(data.getString("content"));
            }

            @Override
            public void onFailure(String msg) {
                // null means the request or the parsing failed; otherwise the server's msg is
                // shown.
                if (msg == null) view.showErr(); else view.showToast(msg);
            }
        });
    }

    @Override
    public void onPDestroy() {
    }
}
