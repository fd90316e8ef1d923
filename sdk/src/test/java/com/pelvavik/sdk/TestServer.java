package com.pelvavik.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvavik.sdk.util.MResource;
import com.pelvavik.stub.StubServer;

import org.robolectric.Robolectric;

import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * The back-end stand-in, started once on the port of the pelvavik.api.base setting that the build
 * gives the tests, and the steps a player takes on the SDK's screens.
 */
public class TestServer {

    public static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            try {
                server = new StubServer(URI.create(System.getProperty("pelvavik.api.base")).getPort());
            } catch (BindException alreadyServed) {
                // started by an earlier sandbox of this JVM
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds, while requests and downloads run. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Creates the activity that `from` started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static <T extends TextView> T view(Activity activity, String id) {
        return activity.findViewById(MResource.getIdByName(activity, "id", id));
    }

    public static void type(Activity activity, String id, String text) {
        view(activity, id).setText(text);
    }

    public static void click(Activity activity, String id) {
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
