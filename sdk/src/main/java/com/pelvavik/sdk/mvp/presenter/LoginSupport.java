/*
 * Shared by the login and register fragment presenters: looks up views by resource name, wires a
 * name-and-password button to a request and handles the login reply. Each instance shows the host
 * activity's progress when it is created. onSuccess stores the session through SDKManagerPresenter
 * and closes the page; onFailure hides the progress and shows the message.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 登录页面 Presenter 共用：按名称取 View，登录、注册应答的处理
 */
class LoginSupport extends ApiRequest.Callback {

    private final IBaseView view;

    /**
     * 显示进度，等待登录或注册应答
     */
    LoginSupport(Fragment fragment) {
        // The host activity must implement IBaseView, or this cast throws ClassCastException.
        view = (IBaseView) fragment.getActivity();
        view.showLoading();
    }

    static <T extends View> T find(View root, String id) {
        return root.findViewById(MResource.getIdByName(root.getContext(), "id", id));
    }

    /**
     * 点击按钮时用户名、密码为空则提示，否则发给 path 等待登录应答
     */
    static void onNameAndPassword(final Fragment fragment, final View root, String buttonId, final String path) {
        find(root, buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = text(root, "pelvavik_id_et_username");
                String password = text(root, "pelvavik_id_et_password");
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // sends nothing.
                if (name.isEmpty() || password.isEmpty()) {
                    ((IBaseView) fragment.getActivity()).showToast("请输入用户名和密码");
                    return;
                }
                try {
                    ApiRequest.post(path, new JSONObject().put("username", name).put("password", password),
                            new LoginSupport(fragment));
                } catch (JSONException ignored) {
                }
            }
        });
    }

    static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString().trim();
    }

    /**
     * 成功：交给登录监听并关闭登录页面
     */
    @Override
    public void onSuccess(JSONObject data) throws JSONException {
        // If onLoginSuccess throws on a missing username or token, ApiRequest calls
        // onFailure(null), which shows the generic error and leaves the page open.
        view.hideLoading();
        SDKManagerPresenter.onLoginSuccess(view.getContext(), data);
        view.close();
    }

    @Override
    public void onFailure(String msg) {
        view.hideLoading();
        if (msg == null) {
            view.showErr();
        } else {
            view.showToast(msg);
        }
    }
}
