/*
 * Runs a web page screen inside the given activity. onPCreate finds the web view, title and close
 * views by resource name, then fills the title from an intent extra. It shows the close button
 * only when the can-close extra is true and loads the URL extra. onPCreate must run first because
 * the other methods use the mWebView it sets. Resume and destroy are passed on to the web view. A
 * back press first steps back through the page history, and it finishes the activity only when no
 * earlier page remains.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.IWebActivity;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.MResource;

/**
 * Description: FloatWebActivity 的逻辑：在 WebView 中打开 extras 的网址，显示标题，extras 允许时显示关闭按钮
 */
public class WebViewPresenter implements IWebActivity {

    private Activity mActivity;
    private WebView mWebView;

    @Override
    public void onPCreate(final Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        Intent intent = activity.getIntent();
        mWebView = activity.findViewById(MResource.getIdByName(activity, "id", "pelvavik_id_web_view"));
        TextView title = activity.findViewById(MResource.getIdByName(activity, "id", "pelvavik_id_web_title"));
        View close = activity.findViewById(MResource.getIdByName(activity, "id", "pelvavik_id_web_close"));
        title.setText(intent.getStringExtra(Constants.WEB_EXTRA.KEY_TITLE_EXTRA));
        // getBooleanExtra defaults to false, so the close button stays hidden when the extra is
        // absent.
        close.setVisibility(intent.getBooleanExtra(Constants.WEB_EXTRA.KEY_ISCANCLOSE_EXTRA, false) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // 页面内的链接留在本窗口打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(intent.getStringExtra(Constants.WEB_EXTRA.KEY_URL_EXTRA));
    }

    @Override
    public void onPResume() {
        mWebView.onResume();
    }

    @Override
    public void onPDestroy() {
        mWebView.destroy();
    }

    @Override
    public void onPBackPressed() {
        // The null event is fine because onPKeyDown reads only the web view's history. A false
        // result means there was no page to go back to, so the activity closes.
        if (!onPKeyDown(KeyEvent.KEYCODE_BACK, null)) mActivity.finish();
    }

    /**
     * 页面能后退时先后退，否则交给 Activity 关闭
     */
    @Override
    public boolean onPKeyDown(int keyCode, KeyEvent event) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
