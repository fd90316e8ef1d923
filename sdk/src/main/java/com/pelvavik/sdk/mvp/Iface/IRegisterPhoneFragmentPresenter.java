/*
 * Phone registration fragment presenter: onCreateView supplies the fragment, view and saved state,
 * onActivityResult receives forwarded activity results, and onDestroy ends it.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public interface IRegisterPhoneFragmentPresenter {

    public void onCreateView(Fragment fragment, View view, Bundle savedInstanceState);

    public void onDestroy();

    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
