/*
 * Holds the SDK's shared settings and string keys as static finals. appState selects the
 * environment, and API_BASE_URL, along with the two web-page URLs built from it, is fixed when the
 * class first initializes. The other groups hold activity and fragment class names, presenter
 * names, Intent extra keys for web pages, pay result codes, WeChat pay field keys and Android
 * resource type names.
 */
package com.pelvavik.sdk.util;

/**
 * Description: 常量类
 */
 public class Constants {

    //  注！！！！！！！！
    //  发布版本（RELEASE）需要切换此项为：AppState.RELEASE
    //  发布版本（RELEASE）需要切换此项为：AppState.RELEASE
    //  发布版本（RELEASE）需要切换此项为：AppState.RELEASE
    public static final AppState appState = AppState.RELEASE; // 分第三方平台或自行处理 是否为debug模式

    //  注！！！！！！！！
    //  发布版本（RELEASE）需要切换此项为：false
    public static final boolean isAutoLogin = false;    // 是否是自动登录。

    /** 通用基础路径 创建sdk子目录*/
    public static final String FILE_PATH = "atmp";
    /** 热更代码 文件名称*/
    public static final String DEX_NANME = "patch_dex.jar";

    /** 按钮多次点击间隔*/
    public static final int INTERVAL_CLICK = 1;

    /** 根据当前环境返回不同的api地址 */
    public static final String API_BASE_URL = Constants.appState == AppState.RELEASE ?
            API_BASE.RELEASE : API_BASE.DEBUG;


    public static final String PAY_PACKAGENAME = "com.talrator.pay";

    /** 微信支付 传递key */
    public static final String KEY_INTENT_WXPAY_MONEY = "money";
    /** 微信支付 监听支付结果的broadcast */
    public static final String BROADCAST_NAME = "moge.wx.BroadcastRecevier";

    /** 微信的Intent回调参数 code */
    public static final String WXPAY_CODE_RESULT = "code";
    /** 微信的Intent回调参数 message */
    public static final String WXPAY_MESSAGE_RESULT = "message";

    /** 人脸识别实名*/
    public final static String WEB_REALNAME = API_BASE_URL+"/v1.user_center_auth/identity?token=";

    /** 用户中心 */
    public final static String WEB_USER = API_BASE_URL+"/v1.user_center_auth/index?token=";

    /** autoAPK 安装 Provide Authority */
    public static final String APK_PROVIDER = "com.pelvavik.sdk.fileprovide";

    /** autoAPK 安装 Intent type */
    public static final String INTENT_INSTALL = "application/vnd.android.package-archive";

    /**
     * Activity entries are full class names in com.pelvavik.sdk.ui. If one of those classes is
     * moved or renamed, its string here must be changed by hand, because nothing checks it at
     * compile time.
     */
    public static final String ACTIVITY_WEBACTIVITY = "com.pelvavik.sdk.ui.FloatWebActivity";
    public static final String ACTIVITY_SDKMAINACTIVITY = "com.pelvavik.sdk.ui.SDKMainActivity";
    public static final String ACTIVITY_PAYACTIVITY = "com.pelvavik.sdk.ui.PayActivity";
    public static final String ACTIVITY_LEBISELECTACTIVITY = "com.pelvavik.sdk.ui.LebiSelectActivity";
    public static final String ACTIVITY_UPDATEGAMEACTIVITY = "com.pelvavik.sdk.ui.UpdateDialogActivity";

    /**
     * Fragment entries follow the same rule: they are full class names kept in sync by hand.
     */
    public static final String FRAGMENT_LOGINUSER = "com.pelvavik.sdk.ui.LoginUserNameFragment";
    public static final String FRAGMENT_AUTOLOGIN = "com.pelvavik.sdk.ui.AutoLoginFragment";
    public static final String FRAGMENT_AGREEMENT = "com.pelvavik.sdk.ui.AgreementFragment";
    public static final String FRAGMENT_REGISTER = "com.pelvavik.sdk.ui.RegisterFragment";
    public static final String FRAGMENT_REGISTERPHONE = "com.pelvavik.sdk.ui.RegisterPhoneFragment";

    /**
     * Unlike the entries above, presenter entries are bare names with no package prefix.
     */
    public static final String PRESENTER_AGREEMENT = "AgreementFragmentPresenter";
    public static final String PRESENTER_AUTOLOGIN = "AutoLoginFragmentPresenter";
    public static final String PRESENTER_WEBVIEW = "WebViewPresenter";
    public static final String PRESENTER_LEBISELECT = "LebiPresenter";
    public static final String PRESENTER_LOGINUSER = "LoginUserNameFragmentPresenter";
    public static final String PRESENTER_PAY = "PayPresenter";
    public static final String PRESENTER_GETPTBDESCRIBE = "GetPtbDescribePresenter";
    public static final String PRESENTER_REGISTER = "RegisterFragmentPresenter";
    public static final String PRESENTER_REGISTER_PHONE = "RegisterPhoneFragmentPresenter";
    public static final String PRESENTER_SDKMAIN = "SDKMainActivityPresenter";
    public static final String PRESENTER_UPDATEGAME = "UpdateDialogActivityPresenter";

    /** 公共Intent 传递参数key */
    final public class WEB_EXTRA {
        /**
         * Some values differ from their constant names (KEY_TITLE_EXTRA is "mTitle"), so both
         * sender and receiver should use these constants.
         */
        public static final String KEY_URL_EXTRA = "url";
        public static final String KEY_TITLE_EXTRA = "mTitle";
        public static final String KEY_ISDIALOG_EXTRA = "isDialog";
        public static final String KEY_ISCANCLOSE_EXTRA = "isCanClose";
    }

    /** 支付状态 */
    final public class PAY {
        /**
         * Only 1 is a success code, and both failure outcomes are negative, so a caller can split
         * success from the rest by sign.
         */
        public final static int PAY_ERROR = -999;   //游戏发起支付操作的参数错误
        public final static int PAY_SUCESS = 1;     //支付成功。（不等于到账）
        public final static int PAY_CANCEL = -1;    //支付取消操作
    }

    /** 微信支付所需要的Key */
    final public class WX {

        /**
         * Each value is the lookup key for one WeChat pay field. The last two use plug_ and wft_
         * prefixes instead of bare field names.
         */
        public static final String WX_LAUNCH_NAME = "launch_packname";
        public static final String WX_ORDERID = "orderId";
        public static final String WX_APPID = "appId";
        public static final String WX_PARTNERID = "partnerId";
        public static final String WX_PREPAYID = "prepayId";
        public static final String WX_NONCESTR = "nonceStr";
        public static final String WX_TIMESTAMP = "timeStamp";
        public static final String WX_PACKAGEVIEW = "packageView";
        public static final String WX_SIGN = "sign";
        public static final String WX_PACKAGEVALUE = "packageValue";
        public static final String WFT_NOTIFY_TYPE = "plug_notify_type";
        public static final String WFT_TOKENID = "wft_tokenId";
    }

    /**
     * The values are Android's resource type names, the type argument that a by-name resource
     * lookup takes.
     */
    final public class Resouce {
        public static final String LAYOUT = "layout";
        public static final String ID = "id";
        public static final String DRAWABLE = "drawable";
        public static final String STRING = "string";
        public static final String COLOR = "color";
    }
    /** 包版本 DEBUG-开发环境/RELEASE-正式环境*/
    public enum AppState {
        /**
         * Only two states exist, so any check against RELEASE, such as the API_BASE_URL choice,
         * treats every non-release build as DEBUG.
         */
        DEBUG,
        RELEASE;
    }


    /**
     * RELEASE reads the system property pelvavik.api.base once, when this class first loads, and
     * falls back to the built-in host if the property is unset. API_BASE_URL and the WEB_ URLs are
     * static finals built from it, so the property must be set before Constants is first used, and
     * later changes are ignored. For example, with appState RELEASE and no property set, WEB_USER
     * is the built-in host followed by the user-center index path and an empty token.
     */
    private static class API_BASE {
        /** DEBUG地址 */
        protected static final String DEBUG = "https://api-test.sdk.example";
        /** 正式地址 */
        protected static final String RELEASE = System.getProperty("pelvavik.api.base", "https://api.sdk.example");
    }
}
