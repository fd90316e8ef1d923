/*
 * Exercises the remaining SDK services under Robolectric against TestServer: the float button and
 * user-centre page, role data and lifecycle calls through MGSDKManager, a refused ended session,
 * an SDK update offer and its download, generic downloads, the splash base class, and loading
 * resources from an APK file. Setting the system property OFFER to "kind:path" makes an update
 * offer appear, and each test that sets it clears it in finally so that other tests see no offer.
 * get fetches server pages directly so the tests can check what the server stored.
 */
package com.pelvavik.sdk;

import static com.pelvavik.sdk.TestServer.click;
import static com.pelvavik.sdk.TestServer.next;
import static com.pelvavik.sdk.TestServer.view;
import static com.pelvavik.sdk.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvavik.sdk.download.DownloadBean;
import com.pelvavik.sdk.download.DownloadControl;
import com.pelvavik.sdk.mvp.presenter.ApiRequest;
import com.pelvavik.sdk.mvp.presenter.SDKManagerPresenter;
import com.pelvavik.sdk.ui.FloatWebActivity;
import com.pelvavik.sdk.ui.SDKMainActivity;
import com.pelvavik.sdk.ui.UpdateDialogActivity;
import com.pelvavik.sdk.util.ApkResourceManager;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.MgLog;
import com.talrator.sdk.MGSDKManager;
import com.talrator.sdk.bean.BaseBean;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.impl.ApiClient;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.pelvavik.MogeSplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** Float button and user centre, role report, update, splash, apk resources, MGSDKManager lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class SdkServicesTest {

    private static final String OFFER = "pelvavik.stub.update";
    /**
     * The packaged resources file from the build; it serves as the download payload and as the APK
     * for resource loading, and sizes are compared against it.
     */
    private static final File APK = new File("target/resources.ap_");
    /**
     * The Robolectric application; id and the update tests use it for resource lookups and for the
     * activities it starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void floatButtonShowsHidesComesBackAndOpensUserCentre() throws Exception {
        YTSDKActivity demo = Robolectric.buildActivity(YTSDKActivity.class).setup().get();
        ViewGroup content = demo.findViewById(android.R.id.content);
        SDkManager sdk = SDkManager.getInstance();
        // Logs out first so there is no session; showFloatView then adds nothing, and content
        // keeps only the demo layout.
        sdk.logout(demo);
        sdk.showFloatView(demo);
        assertEquals("no button without a session", 1, content.getChildCount());
        click(demo, "btn_login");
        String name = LoginTest.registerOn(next(demo, SDKMainActivity.class));
        sdk.showFloatView(demo);
        // The button is added as content's second child, after the activity's layout.
        View button = content.getChildAt(1);
        assertTrue(button.isShown());
        // Hiding keeps the button in the view tree, whereas removeFloatView takes it out.
        sdk.hideFloatView();
        assertFalse(button.isShown());
        sdk.removeFloatView();
        assertEquals(1, content.getChildCount());
        sdk.showFloatView(demo);
        // performClick returns true only if a click listener ran.
        assertTrue(content.getChildAt(1).performClick());

        FloatWebActivity web = next(demo, FloatWebActivity.class);
        assertEquals("用户中心", view(web, "pelvavik_id_web_title").getText().toString());
        assertTrue(view(web, "pelvavik_id_web_close").isShown());
        String url = shadowOf((WebView) web.findViewById(id("pelvavik_id_web_view"))).getLastLoadedUrl();
        // The user-centre URL is WEB_USER followed by the current session token.
        assertEquals(Constants.WEB_USER + SDKManagerPresenter.getToken(), url);
        // Fetching the URL directly shows the server page for the logged-in name.
        assertTrue(get(url).contains("用户名：" + name));
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        // Logout also removes the float button.
        sdk.logout(demo);
        assertEquals("no button after logout", 1, content.getChildCount());
    }

    @Test
    public void lifecycleAndRoleReportThroughMgsdkManager() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MGSDKManager sdk = MGSDKManager.getInstance(game);
        sdk.onCreate(game);
        final LoginResultParam[] login = new LoginResultParam[1];
        sdk.login(game, false, new OnLoginCallback() {
            @Override
            public void onLoginSuccess(LoginResultParam param) {
                login[0] = param;
            }

            @Override
            public void onLoginFailure(int code, String msg) {
            }
        });
        LoginTest.registerOn(next(game, SDKMainActivity.class));
        waitUntil(() -> login[0] != null);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The bare Activity has no layout, so after the MGSDKManager login the float button is
        // content's only child.
        assertTrue(content.getChildAt(0).isShown());
        // onPause and onStop take the button out of the view tree, and onResume puts it back.
        sdk.onPause(game);
        assertEquals(0, content.getChildCount());
        sdk.onResume(game);
        assertTrue(content.getChildAt(0).isShown());
        sdk.onStop(game);
        assertEquals(0, content.getChildCount());

        RoleInfo role = new RoleInfo();
        role.serverId = "s1";
        role.serverName = "一区";
        role.roleId = "r9";
        role.roleName = "剑客";
        role.roleLevel = "30";
        role.vipLevel = "2";
        role.roleBalance = "888";
        role.partyName = "青龙";
        // The role data goes to the server asynchronously, so the user-centre page is polled until
        // it lists every field.
        sdk.updateGameRoleData(game, role);
        final String page = Constants.WEB_USER + SDKManagerPresenter.getToken();
        waitUntil(() -> get(page).contains("区服 一区；角色 剑客；ID r9；等级 30；VIP 2；余额 888；帮派 青龙；"));

        SDkManager before = SDkManager.getInstance();
        // onDestroy drops the SDkManager singleton, so getInstance builds a new one.
        sdk.onDestroy(game);
        assertNotSame(before, SDkManager.getInstance());
    }

    @Test
    public void endedSessionIsRefused() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A null listener is accepted; the registration still completes and leaves a session.
        SDkManager.getInstance().showLogin(game, null);
        LoginTest.registerOn(next(game, SDKMainActivity.class));
        String token = SDKManagerPresenter.getToken();
        final String ended = new JSONObject().put("token", token).toString();
        // 会话在别处结束：服务端不再认得这个 token
        ApiClient.getInstance().postJson(null, Constants.API_BASE_URL + "/v1.user/logout", new BaseBean() {
            @Override
            public String toJson() {
                return ended;
            }
        });
        // MgLog writes nothing unless visible, and the refusal is only checked through its log
        // under the ly_sdk tag; finally turns it off again.
        MgLog.setVisible(true);
        try {
            SDkManager.getInstance().setGameRoleInfo(game, "s1", "一区", "剑客", "r9", "0", "0", "1", "", "", true);
            waitUntil(() -> ShadowLog.getLogsForTag("ly_sdk").stream().anyMatch(l -> l.msg.equals("setGameRoleInfo: 登录已失效，请重新登录")));
            // The server's page for the ended token shows the expired-session text.
            assertTrue(get(Constants.WEB_USER + token).contains("登录已失效"));
        } finally {
            MgLog.setVisible(false);
        }
    }

    @Test
    public void updateOfferedAtInitDownloadsAndOffersRestart() throws Exception {
        System.setProperty(OFFER, "sdk:" + APK.getAbsolutePath());
        try {
            SDkManager.getInstance().init(app);
            // 逐个执行主线程消息：下载回调要在更新对话框打开之后才执行
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            Intent started;
            // Runs main-thread tasks one at a time until the app starts an activity, sleeping 10
            // ms while the queue is empty and failing after 5 seconds.
            for (long end = System.currentTimeMillis() + 5000; (started = shadowOf(app).getNextStartedActivity()) == null; ) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                if (main.isIdle()) Thread.sleep(10);
                else main.runOneTask();
            }
            // The started intent is the update dialog, asking for an SDK download.
            assertEquals(UpdateDialogActivity.INTENT_EXTRA_DOWNLOAD_SDK, started.getIntExtra(UpdateDialogActivity.INTENT_EXTRA_DOWNLOAD, 0));
            // The queued download's bean gives the local file path to check.
            DownloadBean bean = DownloadControl.getImpl().getDownloadQueue().get(0);

            UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, started).setup().get();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // row idles the looper so the list has laid out its first row.
            View row = row(dialog);
            assertEquals("下载完成", ((TextView) row.findViewById(id("tv_speed_download_item"))).getText().toString());
            assertEquals(100, ((ProgressBar) row.findViewById(id("progress_download_item"))).getProgress());
            // The downloaded file has exactly the APK's size.
            assertEquals(APK.length(), new File(bean.localpath).length());
            AlertDialog restart = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // After the download the latest dialog offers a restart on its positive button.
            assertEquals("重启", restart.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        } finally {
            System.clearProperty(OFFER);
        }
    }

    @Test
    public void noUpdateWithoutOffer() throws Exception {
        SDkManager.getInstance().init(app);
        // AsyncTask 串行执行：这次请求答复时，init 的检查已答复
        final boolean[] answered = new boolean[1];
        ApiRequest.post("/v1.sdk/check_update", new JSONObject().put("package", app.getPackageName()), new ApiRequest.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                answered[0] = true;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        waitUntil(() -> answered[0]);
        // With no offer nothing is started and no download is queued.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, DownloadControl.getImpl().getTaskSize());
    }

    @Test
    public void startDownloadsAnyFileAndReportsFailure() throws Exception {
        System.setProperty(OFFER, "game:" + APK.getAbsolutePath());
        // One file is served under /v1.sdk/package; the other path is one the server does not
        // serve.
        final DownloadBean file = bean("/v1.sdk/package/any.bin", "any.bin");
        final DownloadBean missing = bean("/none/missing.apk", "missing.apk");
        try {
            DownloadControl.getImpl().start(missing);
            // The update dialog is built while the failing download is still running; the test
            // then waits for the missing file's status to become -1.
            Robolectric.buildActivity(UpdateDialogActivity.class).setup();
            waitUntil(() -> missing.status == -1);

            DownloadControl.getImpl().start(file);
            // Once status reaches -3 the file already has the APK's full size.
            waitUntil(() -> file.status == -3);
            assertEquals(APK.length(), new File(file.localpath).length());
            // 完成与删除都只带走自己那一项，失败的下载留在队列里
            DownloadControl.getImpl().remove(file);
            // Removing the finished item leaves the failed one still reported as downloading.
            assertTrue(DownloadControl.getImpl().isDownloading(missing.url));
        } finally {
            System.clearProperty(OFFER);
            // The failed item is removed so it does not stay in the shared queue, which
            // noUpdateWithoutOffer expects to be empty.
            DownloadControl.getImpl().remove(missing);
        }
    }

    /**
     * Records onFinish so the test can tell whether the splash ran to its end.
     */
    public static class GameSplash extends MogeSplashActivity {
        boolean finished;

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Test
    public void splashSubclassGetsOnFinishUnlessLeft() {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).isShown());
        assertFalse(splash.finished);
        // Two seconds of main-looper time is enough for the splash to end and call onFinish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.finished);

        // A splash destroyed straight after creation must not call onFinish, even after the same
        // two seconds.
        GameSplash left = Robolectric.buildActivity(GameSplash.class).setup().pause().stop().destroy().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse("left before its end", left.finished);
    }

    @Test
    public void apkResourcesLoadFromFileNotFromEmptyPath() {
        ApkResourceManager manager = new ApkResourceManager();
        // Loads resources from the APK file and finds a known layout by name in the app's package.
        Resources res = manager.loadSkinRes(app, APK.getAbsolutePath());
        assertNotEquals(0, res.getIdentifier("pelvavik_layout_activity_web", "layout", app.getPackageName()));
        // An empty path yields null instead of resources.
        assertNull(manager.loadSkinRes(app, ""));
    }

    /**
     * Looks up a view id by name in the app's package, for views the tests reach by name.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private View row(Activity dialog) {
        ListView list = dialog.findViewById(id("rv_download_manager"));
        ShadowLooper.idleMainLooper();
        return list.getChildAt(0);
    }

    /**
     * Points at the test server and sets a display name; the tests read status and localpath after
     * DownloadControl has run the download.
     */
    private static DownloadBean bean(String path, String name) {
        DownloadBean bean = new DownloadBean();
        bean.url = Constants.API_BASE_URL + path;
        bean.name = name;
        return bean;
    }

    private static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Status 400 and above is read from the error stream, so error pages can still be
            // checked; IOException is rethrown unchecked so get can be called inside waitUntil
            // lambdas.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
