/*
 * Drives the login flows end to end under Robolectric against TestServer. Each test starts the
 * server, builds a bare host Activity, opens the login screen through SDkManager or MGSDKManager,
 * fills it with TestServer's view helpers, and then waits for the listener fields to change. The
 * tests cover registration, password login and its refusals, phone codes, the remembered-account
 * auto login, and MGSDKManager's channel login, including how it maps server errors. User names
 * include System.nanoTime so each run registers a fresh account.
 */
package com.pelvavik.sdk;

import static com.pelvavik.sdk.TestServer.click;
import static com.pelvavik.sdk.TestServer.next;
import static com.pelvavik.sdk.TestServer.type;
import static com.pelvavik.sdk.TestServer.view;
import static com.pelvavik.sdk.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.pelvavik.sdk.listener.LoginResult;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.mvp.presenter.SDKManagerPresenter;
import com.pelvavik.sdk.ui.SDKMainActivity;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.DesUtil;
import com.talrator.sdk.MGSDKManager;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.OnExitCallback;
import com.talrator.sdk.listener.OnLoginCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The screen opened by showLogin belongs to this host; TestServer.next picks the started
     * SDKMainActivity up from it.
     */
    private Activity game;
    /**
     * result and error hold the latest listener callback; tests set result back to null before a
     * step so a stale value cannot satisfy the next check.
     */
    private LoginResult result;
    private String error;

    /**
     * Success and failure land in separate fields, and a failure is stored as "code msg" so one
     * string comparison checks both parts.
     */
    private final OnLoginListener listener = new OnLoginListener() {
        @Override
        public void onSuccess(LoginResult r) {
            result = r;
        }

        @Override
        public void onError(int code, String msg) {
            error = code + " " + msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Brings the server up before any screen exists, because every login or register tap sends
        // a request to it.
        TestServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private SDKMainActivity showLogin() {
        SDkManager.getInstance().showLogin(game, listener);
        return next(game, SDKMainActivity.class);
    }

    private String register() throws Exception {
        return registerOn(showLogin());
    }

    /** Registers a new name on the login screen, switching away from a remembered account first. */
    static String registerOn(SDKMainActivity login) throws Exception {
        // A nanoTime suffix keeps the name new on each call, so the server accepts the
        // registration.
        String name = "user" + System.nanoTime();
        // When an account is remembered the screen shows a switch button instead of the form; view
        // returns null if the button is absent, so the click only happens when it is needed.
        if (view(login, "pelvavik_id_btn_switch") != null) {
            click(login, "pelvavik_id_btn_switch");
        }
        click(login, "pelvavik_id_tv_register");
        type(login, "pelvavik_id_et_username", name);
        type(login, "pelvavik_id_et_password", "secret");
        click(login, "pelvavik_id_btn_register");
        // A successful registration finishes the login screen; callers rely on this wait before
        // they read the listener's result.
        waitUntil(login::isFinishing);
        return name;
    }

    @Test
    public void demoLoginShowsTokenAndName() throws Exception {
        // Uses the demo screen's own login button, so the demo's listener is the one that writes
        // the token and user name into tv_msg.
        YTSDKActivity demo = Robolectric.buildActivity(YTSDKActivity.class).setup().get();
        click(demo, "btn_login");
        SDKMainActivity login = next(demo, SDKMainActivity.class);
        click(login, "pelvavik_id_tv_register");
        type(login, "pelvavik_id_et_username", "demo" + System.nanoTime());
        type(login, "pelvavik_id_et_password", "secret");
        click(login, "pelvavik_id_btn_register");
        // The register request completes asynchronously, so the text is polled rather than read
        // once.
        waitUntil(() -> view(demo, "tv_msg").getText().toString().contains("user_name:\ndemo"));
        // (?s) lets .* run across newlines; the line after "token:" must contain at least 8
        // lowercase hex digits.
        assertTrue(view(demo, "tv_msg").getText().toString().matches("(?s)token:\n[0-9a-f]{8,}\n.*"));
    }

    @Test
    public void logoutThenLoginWithPasswordAndRefusals() throws Exception {
        String name = register();
        // The first session's token is kept to prove that the later password login is issued a
        // different one.
        String firstToken = result.token;
        boolean[] loggedOut = {false};
        SDkManager.getInstance().setUserLogoutListener(() -> loggedOut[0] = true);
        // The flag is asserted immediately after logout, which shows the logout listener runs
        // inside the logout call.
        SDkManager.getInstance().logout(game);
        assertTrue(loggedOut[0]);

        result = null;
        SDKMainActivity login = showLogin();
        // After logout the form is prefilled with the last user name but no password, so the first
        // tap is refused at once: its toast is checked without waiting.
        assertEquals(name, view(login, "pelvavik_id_et_username").getText().toString());
        click(login, "pelvavik_id_btn_login");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        type(login, "pelvavik_id_et_password", "wrong");
        click(login, "pelvavik_id_btn_login");
        // A wrong password gets as far as the server, so its refusal toast arrives later and has
        // to be polled.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, "pelvavik_id_et_password", "secret");
        click(login, "pelvavik_id_btn_login");
        waitUntil(login::isFinishing);
        assertEquals(name, result.username);
        assertNotEquals(firstToken, result.token);

        // Switching away from the remembered account and registering the same name again must be
        // refused by the server.
        login = showLogin();
        click(login, "pelvavik_id_btn_switch");
        click(login, "pelvavik_id_tv_register");
        type(login, "pelvavik_id_et_username", name);
        type(login, "pelvavik_id_et_password", "other");
        click(login, "pelvavik_id_btn_register");
        waitUntil(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneRegistrationNeedsTheSentCode() throws Exception {
        // Builds the number from "139" plus nanoTime modulo 10^8; for example, nanoTime
        // 1234567890123 gives 13967890123, and a remainder with fewer digits gives a shorter
        // number.
        String phone = "139" + (System.nanoTime() % 100000000);
        SDKMainActivity login = showLogin();
        click(login, "pelvavik_id_tv_register_phone");
        type(login, "pelvavik_id_et_phone", phone);
        click(login, "pelvavik_id_btn_get_code");
        // The test reads the sent code directly from the server's phoneCodes map once the request
        // has reached it.
        waitUntil(() -> TestServer.server.phoneCodes.containsKey(phone));
        String code = TestServer.server.phoneCodes.get(phone);
        // Chooses a code that is certain to differ from the sent one: 000001 when the sent code is
        // 000000, otherwise 000000.
        type(login, "pelvavik_id_et_code", code.equals("000000") ? "000001" : "000000");
        type(login, "pelvavik_id_et_password", "secret");
        click(login, "pelvavik_id_btn_register");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, "pelvavik_id_et_code", code);
        click(login, "pelvavik_id_btn_register");
        waitUntil(login::isFinishing);
        assertEquals(phone, result.username);
    }

    @Test
    public void rememberedAccountLogsInAgainUnlessSwitchedOrClosed() throws Exception {
        String name = register();
        String firstToken = result.token;
        result = null;
        SDKMainActivity login = showLogin();
        // A remembered account is shown as text in tv_username instead of being filled into the
        // editable field.
        assertEquals(name, view(login, "pelvavik_id_tv_username").getText().toString());
        // Advancing the main looper by 2 seconds lets the remembered-account auto login fire
        // without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(login::isFinishing);
        assertEquals(name, result.username);
        assertNotEquals(firstToken, result.token);

        result = null;
        SDkManager.getInstance().showLogin(game, listener);
        // This time the screen is built through an ActivityController so the test can take it
        // through pause, stop and destroy by hand.
        ActivityController<SDKMainActivity> screen = Robolectric.buildActivity(SDKMainActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        click(screen.get(), "pelvavik_id_btn_switch");
        // After the switch tap, 3 more seconds pass and the manual login button is present, which
        // shows the switch stopped the auto login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(view(screen.get(), "pelvavik_id_btn_login"));
        screen.get().finish();
        screen.pause().stop().destroy();
        // Closing the screen without logging in gives no success; instead onError receives
        // PAY_CANCEL together with the cancel message.
        assertNull(result);
        assertEquals(Constants.PAY.PAY_CANCEL + " 取消登录", error);
    }

    @Test
    public void mgsdkLoginSwapsTokenWithServer() throws Exception {
        MGSDKManager mg = MGSDKManager.getInstance(game);
        mg.onCreate(game);
        // After onCreate, DesUtil.AES_KEY must hold 16 bytes, which is the AES-128 key size.
        assertEquals(16, DesUtil.AES_KEY.length);
        // One-element arrays act as mutable slots the anonymous callback can write into.
        LoginResultParam[] got = {null};
        String[] failed = {null};
        OnLoginCallback callback = new OnLoginCallback() {
            @Override
            public void onLoginSuccess(LoginResultParam param) {
                got[0] = param;
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                failed[0] = code + " " + msg;
            }
        };
        mg.login(game, false, callback);
        String name = registerOn(next(game, SDKMainActivity.class));
        waitUntil(() -> got[0] != null);
        assertEquals(name, got[0].username);
        // The token MGSDKManager returns is not the SDK session token; the channel login exchanges
        // it with the server for a different one.
        assertNotEquals(SDKManagerPresenter.getToken(), got[0].token);

        boolean[] loggedOut = {false};
        mg.setUserLogoutCallback(() -> loggedOut[0] = true);
        mg.logout(game);
        assertTrue(loggedOut[0]);

        boolean[] exited = {false, false};
        OnExitCallback exit = new OnExitCallback() {
            @Override
            public void success() {
                exited[0] = true;
            }

            @Override
            public void fail() {
                exited[1] = true;
            }
        };
        // Exit opens a dialog: the negative button must report fail without success, and on the
        // second call the positive button must report success.
        mg.exit(game, exit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the button click queued, before the flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exited[1] && !exited[0]);
        mg.exit(game, exit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exited[0]);
    }

    @Test
    public void mgsdkLoginReportsServerRefusalAndBadAnswers() throws Exception {
        // Each row pairs a canned login reply with the failure string it must produce. A server
        // refusal passes its own code and msg through, a reply whose data is empty maps to -999
        // with one message, and a non-JSON or empty reply maps to -999 with another.
        String[][] answers = {
                {"{\"code\":7,\"msg\":\"渠道关闭\"}", "7 渠道关闭"},
                {"{\"code\":1,\"data\":{}}", "-999 解析异常"},
                {"<html>", "-999 服务端返回值异常"},
                {"", "-999 服务端返回值异常"}};
        for (String[] answer : answers) {
            // Replaces the channel login endpoint for this row; it is removed at the end of the
            // row, because HttpServer refuses a second context on the same path.
            TestServer.server.http.createContext("/v1.channel/login", exchange -> {
                byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
                // For the empty row body.length is 0, which HttpExchange sends as a chunked reply
                // with no data, so the client still reads an empty body.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            String[] failed = {null};
            MGSDKManager.getInstance(game).login(game, false, new OnLoginCallback() {
                @Override
                public void onLoginSuccess(LoginResultParam param) {
                }

                @Override
                public void onLoginFailure(int code, String msg) {
                    failed[0] = code + " " + msg;
                }
            });
            // Completing the SDK login is what triggers the channel login request to the replaced
            // endpoint.
            registerOn(next(game, SDKMainActivity.class));
            waitUntil(() -> failed[0] != null);
            TestServer.server.http.removeContext("/v1.channel/login");
            assertEquals(answer[1], failed[0]);
        }
    }
}
