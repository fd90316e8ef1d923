/*
 * Checks under Robolectric that the manifest wires up the app. The application object must be a
 * PelvavikApplication, and the package's launch intent must open YTSDKActivity with its login
 * button, pay button and amount field all visible.
 */
package com.pelvavik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.pelvavik.sdk.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsApplicationAndDemoScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PelvavikApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the launch intent rather than named, so the test follows
        // the manifest; a launcher that is not an Activity fails here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(YTSDKActivity.class, activity.getClass());
        Button login = activity.findViewById(MResource.getIdByName(app, "id", "btn_login"));
        Button pay = activity.findViewById(MResource.getIdByName(app, "id", "btn_charger"));
        EditText money = activity.findViewById(MResource.getIdByName(app, "id", "et_money"));
        assertTrue(login.isShown() && pay.isShown() && money.isShown());
    }
}
