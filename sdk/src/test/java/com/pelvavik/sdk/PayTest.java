/*
 * Drives payment under Robolectric after a login. The game asks for a payment, the test opens the
 * LebiSelectActivity that was started, taps pay, catches PayActivity's startActivityForResult
 * hand-off to the payment app, answers it with a result Intent, and checks what Heard recorded.
 * Activities are never launched for real: open drains the host's started intents and builds the
 * wanted screen by hand, and pay remembers the last PayActivity so answer can deliver to it. The
 * tests cover the demo screen, the server order from MGSDKManager, cancel and failure codes, ended
 * sessions and the description page.
 */
package com.pelvavik.sdk;

import static com.pelvavik.sdk.TestServer.click;
import static com.pelvavik.sdk.TestServer.next;
import static com.pelvavik.sdk.TestServer.type;
import static com.pelvavik.sdk.TestServer.view;
import static com.pelvavik.sdk.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelvavik.sdk.listener.LoginResult;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.pelvavik.sdk.mvp.presenter.SDKManagerPresenter;
import com.pelvavik.sdk.ui.LebiSelectActivity;
import com.pelvavik.sdk.ui.PTBDescribeActivity;
import com.pelvavik.sdk.ui.PayActivity;
import com.pelvavik.sdk.ui.SDKMainActivity;
import com.pelvavik.sdk.util.Constants;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** What the game's pay listener heard */
    static class Heard implements OnPayResultListenter, OnPayCallback {
        /**
         * Holds the last outcome, either "paid <money>" or "<code> <msg>"; each new call
         * overwrites it.
         */
        String got;

        @Override
        public void onSuccess(int money) {
            got = "paid " + money;
        }

        @Override
        public void onError(int code, String msg) {
            got = code + " " + msg;
        }

        /**
         * The OnPayCallback methods reuse the same formatting so one object can listen to both
         * SDKs; the code argument is placed in the money slot.
         */
        @Override
        public void paySuccess(int code) {
            onSuccess(code);
        }

        @Override
        public void payError(int code, String msg) {
            onError(code, msg);
        }
    }

    private Activity game;
    /**
     * The PayActivity opened by the latest payFrom; answer delivers the payment app's result to
     * it.
     */
    private PayActivity pay;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void demoPaysSixThroughThePayScreens() throws Exception {
        YTSDKActivity demo = Robolectric.buildActivity(YTSDKActivity.class).setup().get();
        click(demo, "btn_login");
        LoginTest.registerOn(next(demo, SDKMainActivity.class));
        // Types an amount of 6 into the demo screen so the following steps can check it arrives as
        // 6 on the product screen and in the hand-off.
        type(demo, "et_money", "6");
        click(demo, "btn_charger");
        LebiSelectActivity lebi = open(LebiSelectActivity.class);
        // Product name and price are joined so that one assertion checks both texts.
        assertEquals("金币 6 元", view(lebi, "pelvavik_id_lebi_tv_product").getText() + " " + view(lebi, "pelvavik_id_lebi_tv_money").getText());

        IntentForResult handOff = payFrom(lebi);
        // The hand-off targets the payment app's package and carries the money along with a
        // non-empty order id and sign.
        assertEquals(Constants.PAY_PACKAGENAME, handOff.intent.getPackage());
        assertEquals(6, handOff.intent.getIntExtra(Constants.KEY_INTENT_WXPAY_MONEY, 0));
        assertTrue(handOff.intent.getStringExtra(Constants.WX.WX_ORDERID).length() > 0);
        assertTrue(handOff.intent.getStringExtra(Constants.WX.WX_SIGN).length() > 0);
        answer(handOff, new Intent().putExtra(Constants.WXPAY_CODE_RESULT, Constants.PAY.PAY_SUCESS));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A success result closes both the product screen and the pay screen.
        assertTrue(lebi.isFinishing() && pay.isFinishing());
    }

    @Test
    public void mgsdkManagerPaysSixWithTheServerOrderAsAttach() throws Exception {
        mgLogin();
        Heard heard = new Heard();
        MGSDKManager.getInstance(game).pay(game, order(), heard);
        LebiSelectActivity lebi = open(LebiSelectActivity.class);
        // With an aggregator login, EXTRA_ATTACH carries the server's all-digit order number
        // instead of the game's attach.
        assertTrue(lebi.getIntent().getStringExtra(SDKManagerPresenter.EXTRA_ATTACH).matches("[0-9]+"));

        answer(payFrom(lebi), new Intent().putExtra(Constants.WXPAY_CODE_RESULT, Constants.PAY.PAY_SUCESS));
        // "paid 6" shows paySuccess was called with 6, the money set in order().
        assertEquals("paid 6", heard.got);
    }

    @Test
    public void cancelAndFailureAnswersReachTheListener() throws Exception {
        login();
        Heard heard = new Heard();
        SDkManager.getInstance().showPay(game, 6, "r", "n", "1", "s", "金币", "", heard);
        // A cancel code from the payment app reaches the listener as -1 with the cancel message.
        answer(payFrom(open(LebiSelectActivity.class)), new Intent().putExtra(Constants.WXPAY_CODE_RESULT, Constants.PAY.PAY_CANCEL));
        assertEquals("-1 取消支付", heard.got);
        assertTrue(pay.isFinishing());

        SDkManager.getInstance().showPay(game, 6, "r", "n", "1", "s", "金币", "", heard);
        // A null result is delivered as RESULT_CANCELED (see answer) and reads as a cancel too.
        answer(payFrom(open(LebiSelectActivity.class)), null);
        assertEquals("-1 取消支付", heard.got);

        SDkManager.getInstance().showPay(game, 6, "r", "n", "1", "s", "金币", "", heard);
        // Any other code is passed through together with the payment app's own message, here -2.
        answer(payFrom(open(LebiSelectActivity.class)), new Intent()
                .putExtra(Constants.WXPAY_CODE_RESULT, -2).putExtra(Constants.WXPAY_MESSAGE_RESULT, "余额不足"));
        assertEquals("-2 余额不足", heard.got);

        // got is cleared so the back-press case cannot pass on the previous cancel.
        heard.got = null;
        SDkManager.getInstance().showPay(game, 6, "r", "n", "1", "s", "金币", "", heard);
        // Backing out of the product screen cancels the payment without PayActivity ever starting
        // the payment app.
        open(LebiSelectActivity.class).onBackPressed();
        assertEquals("-1 取消支付", heard.got);
    }

    @Test
    public void unknownTokensAreRefusedAndNoTokenKeepsTheGamesAttach() throws Exception {
        login();
        // the session's token ended on the server
        post("/v1.user/logout", new JSONObject().put("token", SDKManagerPresenter.getToken()));
        Heard heard = new Heard();
        SDkManager.getInstance().showPay(game, 6, "r", "n", "1", "s", "金币", "", heard);
        // A refused payment never starts the payment app, so payFrom returns once PayActivity
        // finishes and its result is ignored.
        payFrom(open(LebiSelectActivity.class));
        assertEquals("-999 登录已失效，请重新登录", heard.got);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        // The aggregator token from mgLogin is ended on the server, so the next MGSDKManager.pay
        // is refused through payError with code 0.
        post("/v1.user/logout", new JSONObject().put("token", mgLogin()));
        MGSDKManager.getInstance(game).pay(game, order(), heard);
        // The refusal arrives asynchronously, so the test waits for the "0 " prefix.
        waitUntil(() -> heard.got.startsWith("0 "));
        assertEquals("0 登录已失效，请重新登录", heard.got);

        // the order request gets no answer
        TestServer.server.http.createContext("/v1.channel/pay", exchange -> exchange.close());
        // finally removes the silent handler even if the wait times out, so later requests are not
        // sent to it.
        try {
            MGSDKManager.getInstance(game).pay(game, order(), heard);
            // A connection closed with no answer surfaces as code -999.
            waitUntil(() -> heard.got.startsWith("-999 "));
        } finally {
            TestServer.server.http.removeContext("/v1.channel/pay");
        }

        // After logout there is no aggregator token, and pay still opens the product screen,
        // carrying the game's own attach unchanged.
        MGSDKManager.getInstance(game).logout(game);
        MGSDKManager.getInstance(game).pay(game, order(), heard);
        assertEquals("game-attach", open(LebiSelectActivity.class).getIntent().getStringExtra(SDKManagerPresenter.EXTRA_ATTACH));
    }

    @Test
    public void describeLinkShowsTheServersText() throws Exception {
        SDkManager.getInstance().showPay(game, 6, "r", "n", "1", "s", "金币", "", new Heard());
        click(open(LebiSelectActivity.class), "pelvavik_id_lebi_tv_describe");
        PTBDescribeActivity describe = open(PTBDescribeActivity.class);
        // The description text is filled in after the screen opens, so it is polled until it is
        // non-empty.
        waitUntil(() -> view(describe, "pelvavik_id_describe_tv_content").length() > 0);
        assertTrue(view(describe, "pelvavik_id_describe_tv_content").getText().toString().contains("乐币"));
    }

    private void login() throws Exception {
        // Logs in through SDkManager with a listener that ignores results; these tests only need
        // the session to exist.
        SDkManager.getInstance().showLogin(game, new OnLoginListener() {
            @Override
            public void onSuccess(LoginResult result) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        LoginTest.registerOn(next(game, SDKMainActivity.class));
    }

    /** Logs in through MGSDKManager with channel pelvavik; answers the aggregator's token */
    private String mgLogin() throws Exception {
        MGSDKManager mg = MGSDKManager.getInstance(game);
        mg.initApplication(game);
        mg.onCreate(game);
        String[] token = {null};
        mg.login(game, false, new OnLoginCallback() {
            @Override
            public void onLoginSuccess(LoginResultParam param) {
                token[0] = param.token;
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                // A failure also fills the slot, prefixed, so waitUntil ends instead of running
                // until it times out.
                token[0] = "failed " + msg;
            }
        });
        LoginTest.registerOn(next(game, SDKMainActivity.class));
        waitUntil(() -> token[0] != null);
        return token[0];
    }

    /**
     * money is a string here; "6" is the amount the tests later expect in the listener.
     */
    private static PayParam order() {
        PayParam p = new PayParam();
        p.money = "6";
        p.roleId = "r";
        p.serverid = "s";
        p.productName = "金币";
        p.attach = "game-attach";
        return p;
    }

    /** Taps pay and waits for PayActivity's hand-off to the payment app (null when refused) */
    private IntentForResult payFrom(Activity lebi) throws Exception {
        click(lebi, "pelvavik_id_lebi_btn_pay");
        pay = open(PayActivity.class);
        // Waits for either a for-result start or the pay screen finishing; in the refused case the
        // call below returns null.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null || pay.isFinishing());
        // getNextStartedActivityForResult removes the entry, so the next payFrom sees only its own
        // hand-off.
        return shadowOf(pay).getNextStartedActivityForResult();
    }

    /** The payment app's answer: this test's own call */
    private void answer(IntentForResult handOff, Intent result) {
        // A null result is sent as RESULT_CANCELED, anything else as RESULT_OK; idling runs the
        // handlers that delivery posts.
        shadowOf(pay).receiveResult(handOff.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until an activity of this type is started and creates it */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        // Drains every Intent the host has started and keeps the last one for the wanted class;
        // all other intents are discarded.
        Intent[] found = {null};
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
                // Implicit intents have no component and are skipped.
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        // The activity is built from the found Intent so it sees the extras the SDK put there.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    private static void post(String path, JSONObject body) {
        // Sends a raw JSON body through ApiClient by wrapping it in a BaseBean whose toJson
        // returns it; the answer is not read. The tests use this to end a token on the server
        // behind the SDK's back.
        ApiClient.getInstance().postJson(null, Constants.API_BASE_URL + path, new BaseBean() {
            @Override
            public String toJson() {
                return body.toString();
            }
        });
    }
}
