/*
 * Lets a game subclass react to the end of the Pelvavik splash by implementing onFinish.
 */
package com.talrator.sdk.pelvavik;

import com.pelvavik.sdk.ui.SDKSplashActivity;

public abstract class MogeSplashActivity extends SDKSplashActivity {
    public abstract void onFinish();

    @Override
    public void onSplashStop() {
        onFinish();
    }
}
