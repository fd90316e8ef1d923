package com.pelvavik.sdk.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvavik.sdk.SDkManager;
import com.pelvavik.sdk.TestServer;
import com.pelvavik.sdk.YTSDKActivity;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.pelvavik.sdk.ui.LebiSelectActivity;
import com.pelvavik.sdk.ui.PTBDescribeActivity;
import com.pelvavik.sdk.ui.PayActivity;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.MResource;
import com.talrator.sdk.MGSDKManager;
import com.talrator.sdk.bean.BaseBean;
import com.talrator.sdk.impl.ApiClient;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.listener.OnPayCallback;
import com.talrator.sdk.listener.PayParam;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** What the game's pay listener heard */
    static class Heard implements OnPayResultListenter, OnPayCallback {
        String got;

        public void onSuccess(int money) { got = "paid " + money; }

        public void onError(int code, String msg) { got = code + " " + msg; }

        public void paySuccess(int code) { onSuccess(code); }

        public void payError(int code, String msg) { onError(code, msg); }
    }

    Application app;
    PayActivity pay;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void demoPaysSixThroughThePayScreens() throws Exception {
        login("u" + System.nanoTime());
        YTSDKActivity demo = Robolectric.buildActivity(YTSDKActivity.class).setup().get();
        ((EditText) demo.findViewById(id("et_money"))).setText("6");
        demo.findViewById(id("btn_charger")).performClick();
        LebiSelectActivity lebi = open(LebiSelectActivity.class);
        assertEquals("金币 6 元", text(lebi, "pelvavik_id_lebi_tv_product") + " " + text(lebi, "pelvavik_id_lebi_tv_money"));

        IntentForResult handOff = payFrom(lebi);
        assertEquals(Constants.PAY_PACKAGENAME, handOff.intent.getPackage());
        assertEquals(6, handOff.intent.getIntExtra(Constants.KEY_INTENT_WXPAY_MONEY, 0));
        assertTrue(handOff.intent.getStringExtra(Constants.WX.WX_ORDERID).length() > 0);
        assertTrue(handOff.intent.getStringExtra(Constants.WX.WX_SIGN).length() > 0);
        answer(handOff, new Intent().putExtra(Constants.WXPAY_CODE_RESULT, Constants.PAY.PAY_SUCESS));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(lebi.isFinishing() && pay.isFinishing());
    }

    @Test
    public void mgsdkManagerPaysSixWithTheServerOrderAsAttach() throws Exception {
        mgLogin();
        Heard heard = new Heard();
        MGSDKManager.getInstance(app).pay(app, order("game-attach"), heard);
        LebiSelectActivity lebi = open(LebiSelectActivity.class);
        String attach = lebi.getIntent().getStringExtra(SDKManagerPresenter.EXTRA_ATTACH);
        assertTrue(attach.matches("[0-9]+"));

        answer(payFrom(lebi), new Intent().putExtra(Constants.WXPAY_CODE_RESULT, Constants.PAY.PAY_SUCESS));
        assertEquals("paid 6", heard.got);
    }

    @Test
    public void cancelAndFailureAnswersReachTheListener() throws Exception {
        login("u" + System.nanoTime());
        Heard heard = new Heard();
        SDkManager.getInstance().showPay(app, 6, "r", "n", "1", "s", "金币", "", heard);
        answer(payFrom(open(LebiSelectActivity.class)), new Intent().putExtra(Constants.WXPAY_CODE_RESULT, Constants.PAY.PAY_CANCEL));
        assertEquals("-1 取消支付", heard.got);
        assertTrue(pay.isFinishing());

        SDkManager.getInstance().showPay(app, 6, "r", "n", "1", "s", "金币", "", heard);
        answer(payFrom(open(LebiSelectActivity.class)), null);
        assertEquals("-1 取消支付", heard.got);

        SDkManager.getInstance().showPay(app, 6, "r", "n", "1", "s", "金币", "", heard);
        answer(payFrom(open(LebiSelectActivity.class)), new Intent()
                .putExtra(Constants.WXPAY_CODE_RESULT, -2).putExtra(Constants.WXPAY_MESSAGE_RESULT, "余额不足"));
        assertEquals("-2 余额不足", heard.got);

        heard.got = null;
        SDkManager.getInstance().showPay(app, 6, "r", "n", "1", "s", "金币", "", heard);
        open(LebiSelectActivity.class).onBackPressed();
        assertEquals("-1 取消支付", heard.got);
    }

    @Test
    public void unknownTokensAreRefusedAndNoTokenKeepsTheGamesAttach() throws Exception {
        login(null);
        Heard heard = new Heard();
        SDkManager.getInstance().showPay(app, 6, "r", "n", "1", "s", "金币", "", heard);
        payFrom(open(LebiSelectActivity.class));
        assertEquals("-999 登录已失效，请重新登录", heard.got);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        // the aggregator's token ended on the server
        post("/v1.user/logout", new JSONObject().put("token", mgLogin()));
        MGSDKManager.getInstance(app).pay(app, order("game-attach"), heard);
        waitFor(() -> heard.got.startsWith("0 "));
        assertEquals("0 登录已失效，请重新登录", heard.got);

        MGSDKManager.getInstance(app).logout(app);
        MGSDKManager.getInstance(app).pay(app, order("game-attach"), heard);
        assertEquals("game-attach", open(LebiSelectActivity.class).getIntent().getStringExtra(SDKManagerPresenter.EXTRA_ATTACH));
    }

    @Test
    public void describeLinkShowsTheServersText() throws Exception {
        SDkManager.getInstance().showPay(app, 6, "r", "n", "1", "s", "金币", "", new Heard());
        open(LebiSelectActivity.class).findViewById(id("pelvavik_id_lebi_tv_describe")).performClick();
        final PTBDescribeActivity describe = open(PTBDescribeActivity.class);
        waitFor(() -> text(describe, "pelvavik_id_describe_tv_content").length() > 0);
        assertTrue(text(describe, "pelvavik_id_describe_tv_content").contains("乐币"));
    }

    /** A new account's session, or an unknown token for a null name (stand-in for the login screens) */
    private void login(String name) throws Exception {
        JSONObject user = name == null ? new JSONObject().put("username", "ghost").put("token", "unknown")
                : post("/v1.user/register", new JSONObject().put("username", name).put("password", "secret1"));
        SDKManagerPresenter.onLoginSuccess(app, user);
    }

    /** Logs in through MGSDKManager with channel pelvavik; answers the aggregator's token */
    private String mgLogin() throws Exception {
        MGSDKManager mg = MGSDKManager.getInstance(app);
        mg.initApplication(app);
        mg.onCreate(app);
        final String[] token = new String[1];
        mg.login(app, false, new OnLoginCallback() {
            public void onLoginSuccess(LoginResultParam param) { token[0] = param.token; }

            public void onLoginFailure(int code, String msg) { token[0] = "failed " + msg; }
        });
        login("u" + System.nanoTime());
        waitFor(() -> token[0] != null);
        return token[0];
    }

    private static PayParam order(String attach) {
        PayParam p = new PayParam();
        p.money = "6";
        p.roleId = "r";
        p.serverid = "s";
        p.productName = "金币";
        p.attach = attach;
        return p;
    }

    /** Taps pay on the pay screen and waits for PayActivity's hand-off to the payment app (null when refused) */
    private IntentForResult payFrom(Activity lebi) throws Exception {
        lebi.findViewById(id("pelvavik_id_lebi_btn_pay")).performClick();
        pay = open(PayActivity.class);
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null || pay.isFinishing());
        return shadowOf(pay).getNextStartedActivityForResult();
    }

    /** The payment app's answer: this test's own call */
    private void answer(IntentForResult handOff, Intent result) {
        shadowOf(pay).receiveResult(handOff.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }

    private <T extends Activity> T open(Class<T> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    private JSONObject post(String path, final JSONObject body) throws Exception {
        String answer = ApiClient.getInstance().postJson(null, Constants.API_BASE_URL + path, new BaseBean() {
            public String toJson() { return body.toString(); }
        });
        return new JSONObject(answer).getJSONObject("data");
    }

    private int id(String name) {
        return MResource.getIdByName(app, "id", name);
    }

    private String text(Activity activity, String name) {
        return ((TextView) activity.findViewById(id(name))).getText().toString();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }
}
