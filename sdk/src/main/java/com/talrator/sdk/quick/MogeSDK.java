/*
 * Adapts the game's ChannelSDK calls onto QuickSDK. init reads the product code, key and
 * orientation from a properties file in assets, registers notifier objects that each hold this
 * instance, and then initializes Sdk with the activity. mContext is shared by every call: methods
 * that receive a non-null context replace it, and each SDK call casts it to Activity, so it must
 * be an Activity and must be set by init before any lifecycle hook runs. pay and
 * updateGameRoleData both copy role values into a GameRoleInfo before calling the SDK.
 */
package com.talrator.sdk.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.listener.OnExitListener;
import com.talrator.sdk.listener.OnLoginListener;
import com.talrator.sdk.listener.OnPaymentListener;
import com.talrator.sdk.listener.OnSwitchAccountListener;
import com.talrator.sdk.listener.OnUserLogoutListener;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MogeSDK implements com.talrator.sdk.impl.ChannelSDK {


	/**
	 * Stays true when the properties file is missing. Boolean.valueOf turns any value other than a
	 * case-insensitive "true" into false.
	 */
	private boolean mIsLandScape = true;
	Context mContext;
	OnPaymentListener mPaymentListener;
	OnUserLogoutListener mLogoutListener;
	OnLoginListener mLoginListener;
	private String mProductCode = "";
	private String mProductKey = "";
	String mMoney;

	@Override
	public void init(Context context) {

		mContext = context;
		String fileName = "mgsdk_config.properties";
		// try-with-resources closes the stream. If the file cannot be read, code and key fall back
		// to empty strings and initialization continues.
		try (InputStream in = mContext.getAssets().open(fileName)) {
			Properties properties = new Properties();
			properties.load(in);

			mProductCode = properties.getProperty("QUICK_CODE", "");
			mProductKey = properties.getProperty("QUICK_KEY", "");
			mIsLandScape = Boolean.valueOf(properties.getProperty("QUICK_IS_LANDSCAPE", "true"));

		} catch (IOException e) {
			e.printStackTrace();
			com.talrator.sdk.utils.MLog.msg(3, "NOT FOUND " + "Plugin setting");
			mProductCode = "";
			mProductKey = "";
		}

		// Orientation and all six notifiers are set before Sdk.getInstance().init is called.
		QuickSDK.getInstance().setIsLandScape(mIsLandScape);
		QuickSDK.getInstance().setInitNotifier(new InitNotifier(this))
				.setLoginNotifier(new LoginNotifier(this))
				.setLogoutNotifier(new LogoutNotifier(this))
				.setSwitchAccountNotifier(new SwitchAccountNotifier(this))
				.setPayNotifier(new PayNotifier(this))
				.setExitNotifier(new ExitNotifier(this));

		// mContext must be an Activity here, or the cast throws ClassCastException.
		Sdk.getInstance().init((Activity) mContext, mProductCode, mProductKey);

	}

	@Override
	public void login(Context context, boolean showLoginUi, OnLoginListener listener) {

		mLoginListener = listener;
		// A null context keeps the one stored earlier.
		if (context != null) {
			mContext = context;
		}
		User.getInstance().login((Activity)mContext);

	}

	@Override
	public void logout() {
		User.getInstance().logout((Activity)mContext);
	}

	@Override
	public void pay(Context context, String roleId, String roleName, String roleLevel, String amount, String serverId, String productName,
                    String productDesc, String orderId, OnPaymentListener listener) {

		if (context != null) {
			mContext = context;
		}

		mPaymentListener = listener;

		// pay receives no server name, VIP level, balance or party name, so these go out as empty
		// strings.
		GameRoleInfo roleInfo = new GameRoleInfo();

		String serverName = "";

		String game_vip = "";
		String game_blance = "";
		String partyName = "";

		roleInfo.setServerID(serverId);
		roleInfo.setServerName(serverName);
		roleInfo.setGameRoleName(roleName);
		roleInfo.setGameRoleID(roleId);
		roleInfo.setGameUserLevel(roleLevel);
		roleInfo.setVipLevel(game_vip);
		roleInfo.setGameBalance(game_blance);
		roleInfo.setPartyName(partyName);


		//设置订单信息
		OrderInfo order = new OrderInfo();

		order.setCpOrderID(orderId);//订单号
		order.setGoodsName(productName);//商品名称
		order.setCallbackUrl("http://pay.example/complex/quicksdk/pay.php");//回调地址
		order.setCount(1);//购买数量
		// The amount must parse as a double: "6" becomes 6.0, while "abc" throws
		// NumberFormatException, so the payment call is never reached.
		order.setAmount(Double.valueOf(amount));//金额

		// The goods id is fixed at "1" and the count at 1 whatever the product. orderId is sent
		// both as the CP order id and as the extras.
		order.setGoodsID("1");//商品ID
		order.setGoodsDesc(productDesc);//商品描述
		order.setExtrasParams(orderId);//额外参数

		Payment.getInstance().pay((Activity)mContext, order, roleInfo);


	}

	@Override
	public void setUserLogoutListener(OnUserLogoutListener listener) {

		mLogoutListener = listener;
	}

	@Override
	public void onCreate() {

		// Uses the context stored by init, so init must come first.
		Sdk.getInstance().onCreate((Activity) mContext);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult((Activity)mContext ,  requestCode, resultCode,  data );
	}

	@Override
	public void onPause() {
		Sdk.getInstance().onPause((Activity)mContext);
	}

	@Override
	public void onDestroy() {
		Sdk.getInstance().onDestroy((Activity)mContext);
	}

	@Override
	public void onStop() {
		Sdk.getInstance().onStop((Activity)mContext);
	}

	@Override
	public void onStart() {
		Sdk.getInstance().onStart((Activity)mContext);
	}

	@Override
	public void onResume() {
		Sdk.getInstance().onResume((Activity)mContext);
	}

	@Override
	public void onRestart() {
		Sdk.getInstance().onRestart((Activity)mContext);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void exit(Context context, final OnExitListener listener) {

		if (context != null) {
			mContext = context;
		}

		// When QuickSDK shows its own exit dialog, success is reported at once and Sdk.exit
		// follows. Otherwise a local dialog asks the player: confirm calls onSuccess, cancel calls
		// onFailure, and Sdk.exit is not called on this branch.
		if(QuickSDK.getInstance().isShowExitDialog()){
			listener.onSuccess();
			Sdk.getInstance().exit((Activity)mContext);
		}else{
			new AlertDialog.Builder((Activity)mContext)
					.setTitle("退出")
					.setMessage("是否退出游戏?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									listener.onSuccess();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									listener.onFailure();
								}
							}).show();
		}

	}

	@Override
	public void setSwitchAccountListener(final OnSwitchAccountListener listener) {
		// Replaces the switch-account notifier that init installs. If this is called before init,
		// init overwrites it with the default notifier.
		QuickSDK.getInstance()
				.setSwitchAccountNotifier(new SwitchAccountListenerNotifier(this, listener));

	}

	@Override
	public void updateGameRoleData(Context context, RoleInfo param) {
		if (context != null) {
			mContext = context;
		}

		// 角色信息
		String serverID = param.getServerID();
		String serverName = param.getServerName();
		String roleName = param.getRoleName();
		String roleID = param.getRoleID();
		
		//角色等级
		String rolelevel = param.getRoleLevel();
		String game_vip = param.getVipLevel();
		String game_blance = param.getRoleBalance();
		String partyName = param.getPartyName();
		//创建时间
		String roleCTime = param.getRoleCreateTime();

		// 上报角色数据
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(serverID);
		gameRoleInfo.setServerName(serverName);
		gameRoleInfo.setGameRoleID(roleID);
		gameRoleInfo.setGameRoleName(roleName);
		gameRoleInfo.setGameUserLevel(rolelevel);
		gameRoleInfo.setVipLevel(game_vip);
		gameRoleInfo.setGameBalance(game_blance);
		gameRoleInfo.setPartyName(partyName);
		gameRoleInfo.setRoleCreateTime(roleCTime);
		// Fields are copied one-to-one from RoleInfo, and isCreateRole goes as the third argument.
		User.getInstance().setGameRoleInfo((Activity)mContext, gameRoleInfo,param.isCreateRole());
	}


}
