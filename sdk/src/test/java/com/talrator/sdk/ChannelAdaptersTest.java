package com.talrator.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.YTSDKManager;
import com.lb.sdk.LBSDK;
import com.quicksdk.Payment;
import com.sijiu7.common.Sjyx;
import com.talrator.sdk.impl.MogeSDKImpl;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.OnExitCallback;
import com.talrator.sdk.listener.OnExitListener;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.listener.OnLoginListener;
import com.talrator.sdk.listener.OnPayCallback;
import com.talrator.sdk.listener.OnPaymentListener;
import com.talrator.sdk.listener.PayParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The five channel adapters, loaded by name and used as MogeSDKImpl as MGSDKManager does, over the
 * stand-ins of their SDKs.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdaptersTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and an empty
     * heard list.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each callback below appends one entry. check runs straight after the calls without idling
     * the looper, so every expected entry must already be added by then.
     */
    private final List<String> heard = new ArrayList<>();
    private final PayParam param = new PayParam();

    private final OnLoginCallback login = new OnLoginCallback() {
        @Override
        public void onLoginSuccess(LoginResultParam p) {
            heard.add("login " + p.username);
        }

        @Override
        public void onLoginFailure(int code, String msg) {
            heard.add("login failed " + code);
        }
    };
    private final OnPayCallback pay = new OnPayCallback() {
        @Override
        public void paySuccess(int code) {
            heard.add("paid " + code);
        }

        @Override
        public void payError(int code, String msg) {
            heard.add("unpaid " + code);
        }
    };
    private final OnExitCallback exit = new OnExitCallback() {
        @Override
        public void success() {
            heard.add("exit");
        }

        @Override
        public void fail() {
            heard.add("exit failed");
        }
    };

    private MogeSDKImpl load(String channel) throws Exception {
        // Every test pays for the same order, and load fills it in again each time it is called.
        param.money = "6";
        param.serverid = "1";
        param.productName = "gold";
        param.attach = "order1";
        // The channel name is the package under com.talrator.sdk. newInstance needs a public
        // no-argument constructor, and the cast fails for a class that is not a MogeSDKImpl.
        return (MogeSDKImpl) Class.forName("com.talrator.sdk." + channel + ".MogeSDK").newInstance();
    }

    /** onCreate, login, pay unpaid, pay after the stand-in is told paid, exit */
    private void run(String channel, Runnable setPaid) throws Exception {
        MogeSDKImpl sdk = load(channel);
        sdk.onCreate(game);
        sdk.login(game, true, login);
        sdk.pay(game, param, pay);
        setPaid.run();
        sdk.pay(game, param, pay);
        sdk.exit(game, exit);
    }

    private void check(String expected) {
        // matches needs the whole joined string to fit the pattern, so an extra or a missing
        // callback fails the test. The list itself is the failure message.
        assertTrue(heard.toString(), String.join(",", heard).matches(expected));
    }

    @Test
    public void jslb() throws Exception {
        // its SDK answers a pay only when paid
        run("jslb", LBSDK::setPaid);
        check("login \\d+,paid 1,exit");
    }

    @Test
    public void quick() throws Exception {
        run("quick", Payment::setPaid);
        check("login quick\\d+,unpaid -999,paid 1,exit");
    }

    @Test
    public void sy07073() throws Exception {
        run("sy07073", sy07073.mobile.game.sdk.SY07073API::setPaid);
        check("login sy\\d+,unpaid -999,paid 1,exit");
    }

    @Test
    public void sj49u() throws Exception {
        run("sj49u", Sjyx::setPaid);
        check("login sj\\d+,unpaid -999,paid 1,exit");
    }

    @Test
    public void qlhd() throws Exception {
        MogeSDKImpl sdk = load("qlhd");
        // exit after init ends the process, so it is tried before
        sdk.exit(game, exit);
        sdk.onCreate(game);
        sdk.login(game, true, login);
        sdk.pay(game, param, pay);
        YTSDKManager.setPaid();
        sdk.pay(game, param, pay);
        // The failed exit comes first because it was tried before onCreate.
        check("exit failed,login ql\\d+,unpaid -999,paid 1");
    }

    @Test
    public void logoutReachesTheCallback() throws Exception {
        MogeSDKImpl sdk = load("quick");
        sdk.onCreate(game);
        // The test expects logout to be recorded right after the login entry.
        sdk.setUserLogoutCallback(() -> heard.add("logout"));
        sdk.login(game, true, login);
        sdk.logout(game);
        check("login quick\\d+,logout");
    }

    @Test
    public void cancelAndFailureMapToErrors() {
        // This anonymous subclass overrides the listener-based login, pay and exit of the sy07073
        // adapter with fixed answers, so only the way those answers reach the callbacks is
        // checked. onCreate is never called here.
        MogeSDKImpl sdk = new com.talrator.sdk.sy07073.MogeSDK() {
            @Override
            public void login(Context context, boolean ui, OnLoginListener listener) {
                listener.onCancel();
                listener.onFailed("no user", "");
            }

            @Override
            public void pay(Context context, String roleId, String roleName, String roleLevel, String money,
                            String serverId, String name, String desc, String attach, OnPaymentListener listener) {
                listener.onCancel();
                // The expected string has no entry for this empty pay result, so it is expected to
                // report nothing.
                listener.onPayResult("");
                listener.onFailure(new Throwable("declined"));
            }

            @Override
            public void exit(Context context, OnExitListener listener) {
                listener.onCancel();
            }
        };
        sdk.login(game, true, login);
        sdk.pay(game, param, pay);
        sdk.exit(game, exit);
        // Cancel maps to -1 and failure to -999 for both login and pay, and a cancelled exit
        // reports exit failed.
        check("login failed -1,login failed -999,unpaid -1,unpaid -999,exit failed");
    }
}
