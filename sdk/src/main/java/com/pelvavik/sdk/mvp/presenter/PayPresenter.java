/*
 * Runs one payment: on creation it posts the current session token and every order extra to the
 * create endpoint, then launches the external pay app with the returned order fields. The result
 * comes back through onPActivityResult. Each outcome reports to SDKManagerPresenter's pay listener
 * and closes the page. The amount reported on success comes from the launching Intent, not from
 * the pay app.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.pelvavik.sdk.mvp.Iface.IIPayBaseView;
import com.pelvavik.sdk.mvp.Iface.IPayPresenter;
import com.pelvavik.sdk.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 支付页面：用会话 token 向服务端下单，把订单交给外部支付应用，按它返回的结果通知支付监听后关闭
 */
public class PayPresenter implements IPayPresenter {

    /** 外部支付应用的请求码 */
    private static final int REQUEST_PAY = 0x50;

    /** 服务端下单应答中交给支付应用的字段 */
    private static final String[] WX_KEYS = {Constants.WX.WX_ORDERID, Constants.WX.WX_APPID, Constants.WX.WX_PARTNERID,
            Constants.WX.WX_PREPAYID, Constants.WX.WX_NONCESTR, Constants.WX.WX_TIMESTAMP,
            Constants.WX.WX_PACKAGEVALUE, Constants.WX.WX_SIGN};

    private IIPayBaseView mView;
    /**
     * Amount read at creation; it is passed to the pay app and reported on success.
     */
    private int mMoney;

    @Override
    public void onPCreate(IIPayBaseView view, Bundle savedInstanceState) {
        mView = view;
        final Activity activity = (Activity) view.getContext();
        Bundle order = activity.getIntent().getExtras();
        // getInt returns 0 when the amount extra is missing.
        mMoney = order.getInt(Constants.KEY_INTENT_WXPAY_MONEY);
        JSONObject body = new JSONObject();
        try {
            body.put("token", SDKManagerPresenter.getToken());
            // The amount extra is copied too, so the body carries it under
            // Constants.KEY_INTENT_WXPAY_MONEY along with the role, server, product and attach
            // extras.
            for (String key : order.keySet()) body.put(key, order.get(key));
        } catch (JSONException ignored) {
        }
        view.showLoading();
        ApiRequest.post("/v1.pay/create", body, new ApiRequest.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                mView.hideLoading();
                Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(Constants.PAY_PACKAGENAME)
                        .putExtra(Constants.WX.WX_LAUNCH_NAME, activity.getPackageName())
                        .putExtra(Constants.KEY_INTENT_WXPAY_MONEY, mMoney);
                // optString yields "" for any field the reply lacks, so the pay app still receives
                // every key.
                for (String key : WX_KEYS) intent.putExtra(key, data.optString(key));
                try {
                    activity.startActivityForResult(intent, REQUEST_PAY);
                } catch (ActivityNotFoundException e) {
                    finish(Constants.PAY.PAY_ERROR, "未安装支付应用");
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
                if (msg == null) mView.showErr(); else mView.showToast(msg);
                finish(Constants.PAY.PAY_ERROR, msg == null ? "加载失败" : msg);
            }
        });
    }

    @Override
    public void onPDestroy() {
        mView.hideLoading();
    }

    /**
     * 支付应用的结果：code 为 Constants.PAY 的值；没有结果（在支付应用中直接返回）为取消
     */
    @Override
    public void onPActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PAY) return;
        // No result Intent, or one without the code extra, counts as a cancel.
        int code = data == null ? Constants.PAY.PAY_CANCEL : data.getIntExtra(Constants.WXPAY_CODE_RESULT, Constants.PAY.PAY_CANCEL);
        String msg = data == null ? null : data.getStringExtra(Constants.WXPAY_MESSAGE_RESULT);
        if (code == Constants.PAY.PAY_SUCESS) {
            SDKManagerPresenter.onPaySuccess(mMoney);
            mView.close();
        } else {
            // When there is no message, PAY_CANCEL gets 取消支付 and any other code gets 支付失败.
            finish(code, msg != null ? msg : code == Constants.PAY.PAY_CANCEL ? "取消支付" : "支付失败");
        }
    }

    /**
     * Shared ending for errors: notify the listener, then close the page.
     */
    private void finish(int code, String msg) {
        SDKManagerPresenter.onPayError(code, msg);
        mView.close();
    }
}
