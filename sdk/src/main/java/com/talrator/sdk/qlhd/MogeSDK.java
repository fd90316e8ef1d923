/*
 * Adapts the game's ChannelSDK calls onto YTSDKManager. init fetches the manager singleton. login
 * and pay each wrap the game's listener in a USdkCallback, which turns the manager's result codes
 * into listener calls, and sign-out notices pass through Useroutcg. The pause, stop, resume,
 * restart and destroy hooks show or remove the floating view or release the manager, and they skip
 * this when the manager is null. login, logout, pay and setUserLogoutListener use the manager
 * without a check and so need init first.
 */
package com.talrator.sdk.qlhd;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.game.sdk.YTSDKManager;
import com.game.sdk.domain.IInterface;
import com.game.sdk.domain.OnUserOutListener;
import com.game.sdk.domain.YTSDKCallBack;
import com.talrator.sdk.bean.PayResult;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.bean.UserInfo;
import com.talrator.sdk.listener.OnExitListener;
import com.talrator.sdk.listener.OnLoginListener;
import com.talrator.sdk.listener.OnPaymentListener;
import com.talrator.sdk.listener.OnSwitchAccountListener;
import com.talrator.sdk.listener.OnUserLogoutListener;

import java.util.HashMap;

public class MogeSDK implements com.talrator.sdk.impl.ChannelSDK{

    /**
     * Null until init runs.
     */
    YTSDKManager sdkmanager;

    @Override
    public void init(Context context) {
        sdkmanager = YTSDKManager.getInstance(context);
    }

    @Override
    public void login(Context context,boolean showLoginUi, OnLoginListener listener) {
            sdkmanager.showLogin(context,showLoginUi, new USdkCallback(listener));
    }

    @Override
    public void logout() {
        sdkmanager.logout();
    }


	public void pay(Context context, String callbackInfo, String amount, String goodsId, String goodsName, String goodsDesc,
					String orderId, OnPaymentListener listener) {
		// Convenience overload that forwards empty strings as roleId and roleName.
		pay(context,callbackInfo,"","",amount,goodsId,goodsName,goodsDesc,orderId,listener);
    }
    
    @Override
    public void pay(Context context, String callbackInfo, String roleId, String roleName, String amount, String goodsId, String goodsName, String goodsDesc,
                    String orderId, OnPaymentListener listener) {
    	com.talrator.sdk.utils.MLog.msg(2, "pay");
        // Only callbackInfo, amount, the goods fields and orderId reach showPay; roleId and
        // roleName are not passed on.
        sdkmanager.showPay(context,callbackInfo, amount,
                goodsId, goodsName, goodsDesc,
                orderId,new USdkCallback(listener));
    }
    
    /**
     * One callback type serves both flows. Each constructor sets one listener and leaves the other
     * null, so a login code arriving at a payment callback, or the reverse, does nothing.
     */
    private class USdkCallback implements YTSDKCallBack {

    	OnLoginListener loginListener;
    	OnPaymentListener payListener;
    	
    	public USdkCallback(OnLoginListener listener) {
			loginListener = listener;
		}
    	
    	public USdkCallback(OnPaymentListener listener) {
			payListener = listener;
		}
    	
        @Override
        public void callback(int code, String msg, Object data) {
            switch (code) {
                case IInterface.LOgIN_SUCCESS:
                    if (loginListener != null) {
                        HashMap<String,String> loginmap = (HashMap<String, String>) data;
                        // User name, token and sessionId come from the result map, and the other
                        // three constructor arguments are constants.
                        loginListener.onSuccess(new UserInfo(loginmap.get("user_name"),
                                "",loginmap.get("token"), "0",loginmap.get("sessionId"),"http://notice.example/hdsdkNotice.ashx"));
                    }
                    break;
                case IInterface.LOGIN_CACEL:
                    if (loginListener != null) {
                        loginListener.onCancel();
                    }
                    break;
                case IInterface.PAY_SUCCESS:
                    if (payListener != null) {
                        // Success reports a PayResult whose fields are all empty; no order details
                        // are forwarded.
                        payListener.onSuccess(new PayResult("","","","","",""));
                    }
                    break;

                case IInterface.PAY_FAIL:
                    if (payListener != null) {
                        // A bare Throwable carries neither msg nor the code.
                        payListener.onFailure(new Throwable());
                    }
                    break;

                case IInterface.PAY_CANCEL:
                    if (payListener != null) {
                        payListener.onCancel();
                        // A cancel calls onCancel first and then onPayResult with an empty string.
                        payListener.onPayResult("");
                    }
                    break;

                default:
                    // Any other code is ignored.
                    break;
            }
        }
    }

    @Override
    public void setUserLogoutListener(OnUserLogoutListener listener) {
        // Each call registers a new wrapper with the manager, and this needs init to have run.
        sdkmanager.setUserOutListener(new Useroutcg(listener));
    }
    private class Useroutcg implements OnUserOutListener{
    	OnUserLogoutListener logoutlistener = null;
    	Useroutcg(OnUserLogoutListener logoutevent) {
    		logoutlistener = logoutevent;
		}
		@Override
		public void waitingUserOut() {
			if (logoutlistener != null) {
				logoutlistener.onSuccess();
			}
		}
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause() {
        if (sdkmanager != null) {
            sdkmanager.removeFloatView();
        }
    }

    @Override
    public void onDestroy() {
        if (sdkmanager != null) {
            sdkmanager.recycle();
        }
    }

    @Override
    public void onStop() {
        if (sdkmanager != null) {
            sdkmanager.removeFloatView();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if (sdkmanager != null) {
            sdkmanager.showFloatView();
        }
    }

    @Override
    public void onRestart() {
        if (sdkmanager != null) {
            sdkmanager.showFloatView();
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void exit(Context context, OnExitListener listener) {
    	if (sdkmanager != null) {
    		// The listener runs first because System.exit(0) ends the process; with no manager the
    		// game receives onFailure instead and keeps running.
    		listener.onSuccess();
    		System.exit(0);
    	}else{
    		listener.onFailure();
    	}
    }

	@Override
    public void updateGameRoleData(Context context, RoleInfo param) {

    }

    @Override
    public void setSwitchAccountListener(OnSwitchAccountListener listener) {
    }



}
