/*
 * Sample screen that drives the SDK manager. onCreate obtains the shared YTSDKManager, registers a
 * sign-out listener, inflates the layout and wires two buttons through resource ids looked up by
 * name at runtime. The login button opens the login UI and prints fields of the returned map into
 * the text view. The charge button starts a payment with the typed amount and turns the result
 * code into a toast. The lifecycle overrides show the floating view while the screen is resumed,
 * remove it on pause and stop, and release the manager on destroy, so they all depend on onCreate
 * having set sdkManager first.
 */
package com.pelvavik.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavik.sdk.domain.IInterface;
import com.pelvavik.sdk.domain.OnUserOutListener;
import com.pelvavik.sdk.domain.YTSDKCallBack;
import com.pelvavik.sdk.util.MResource;
import com.pelvavik.sdk.util.MgLog;

import java.util.HashMap;

/**
 * 调用sdk登录接口的类，可参考！！！
 */
public class YTSDKActivity extends Activity implements OnClickListener {

    private Button btnLogin;
    private Button btnCharger;
    private TextView tvMsg;
    private EditText etMoney;

    /**
     * Set in onCreate and used by every later callback here, so it is null until onCreate has run.
     */
    public YTSDKManager sdkManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化sdk必须调用getInstance方法，在Activity oncreate中调用，在Activity ondestory中调用recycle()
        sdkManager = YTSDKManager.getInstance(this);
        //设置登录用户登出的回调
        sdkManager.setUserOutListener(userOutListener);

        // Ids are resolved from names through MResource rather than from generated constants, so
        // these names must match resources packaged with the app.
        setContentView(MResource.getIdByName(getApplication(), "layout", "mgsdk_ttw_sdk"));
        btnLogin = findViewById(MResource.getIdByName(getApplication(), "id", "btn_login"));
        btnCharger = findViewById(MResource.getIdByName(getApplication(), "id", "btn_charger"));
        tvMsg = findViewById(MResource.getIdByName(getApplication(), "id", "tv_msg"));
        etMoney = findViewById(MResource.getIdByName(getApplication(), "id", "et_money"));
        btnLogin.setOnClickListener(this);
        btnCharger.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, and the null checks guard against a click arriving before the
        // fields are assigned.
        if (btnLogin != null && btnLogin.getId() == v.getId()) {
            //显示登录界面
            sdkManager.showLogin(this,true, new YTSDKCallBack() {
                @Override
                public void callback(int code, String msg, Object data) {
                    // The cast expects the login data to be a HashMap of strings; a missing key
                    // comes back as null and prints as "null" through string concatenation.
                    HashMap<String,String> loginmap = (HashMap<String, String>) data;
                    tvMsg.setText("token:\n"+loginmap.get("token")
                            + "\nuser_id:\n" + loginmap.get("user_id")
                            + "\nuser_name:\n" + loginmap.get("user_name")
                    		+ "\nsessionId:\n" + loginmap.get("sessionId"));
                }
            });
        } else if (btnCharger != null && btnCharger.getId() == v.getId()) {
            // A blank field keeps the default of "1": "  " trims to "" and stays "1", while " 30 "
            // becomes "30".
            String str = etMoney.getText().toString().trim();
            String money = "1";
            if (!TextUtils.isEmpty(str) && !"".equals(str)) {
                money = str;
            }
            //充值接口
            sdkManager.showPay(this, "roleid",
                    "rolename", "rolelevel", money,
                    "1", "魔神", "金币", "",
                    "描述", new YTSDKCallBack() {
                        @Override
                        public void callback(int code, String msg, Object data) {
                            // The three known codes map to fixed toasts; any other code shows the
                            // SDK's msg after the pay prefix.
                            if (code == IInterface.PAY_SUCCESS) {
                                Toast.makeText(YTSDKActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            } else if (code == IInterface.PAY_FAIL) {
                                Toast.makeText(YTSDKActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                            } else if (code == IInterface.PAY_CANCEL) {
                                Toast.makeText(YTSDKActivity.this, "支付取消", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(YTSDKActivity.this, "支付" + msg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }
    }

    //登录用户下线回调
    OnUserOutListener userOutListener = new OnUserOutListener() {

        @Override
        public void waitingUserOut() {
            // Only logs the sign-out and changes no UI state.
            MgLog.msg("登录用户下线                          waitingUserOut");
        }
    };

    @Override
    protected void onDestroy() {
        //调用getInstance获取单例后，解析调用recycle
        sdkManager.recycle();
        // recycle runs before super.onDestroy, while the activity is still alive.
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // onStop and onPause both remove the float view and onResume restores it, so it is shown
        // only while the screen is in the foreground.
        sdkManager.removeFloatView();
        super.onStop();
    }

    @Override
    protected void onResume() {
        sdkManager.showFloatView();
        super.onResume();
    }

    @Override
    protected void onPause() {
        sdkManager.removeFloatView();
        super.onPause();
    }
}
