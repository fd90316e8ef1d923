/*
 * Fragment for phone-number registration that inflates its layout and delegates behaviour to a
 * presenter fetched from PresenterManager by key. Besides create and destroy, it forwards activity
 * results to the presenter and makes its root view swallow all touches.
 */
package com.pelvavik.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.IRegisterPhoneFragmentPresenter;
import com.pelvavik.sdk.util.MResource;
import com.pelvavik.sdk.util.MgLog;

public class RegisterPhoneFragment extends Fragment implements View.OnTouchListener {

    private IRegisterPhoneFragmentPresenter mPhonePresenter;

    /**
     * A public no-argument constructor lets the framework recreate the fragment after a
     * configuration change or process restart.
     */
    public RegisterPhoneFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "pelvavik_layout_fragment_phone_register"), container, false);
        // Unlike the layout lookup, the presenter lookup uses the inflated view's context.
        mPhonePresenter = (IRegisterPhoneFragmentPresenter) PresenterManager.getInstance(parentView.getContext()).getPresenter("RegisterPhoneFragmentPresenter");
        mPhonePresenter.onCreateView(RegisterPhoneFragment.this, parentView, savedInstanceState);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The listener goes on the root view returned by onCreateView, so touches anywhere on the
        // fragment's background reach onTouch below.
        view.setOnTouchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPhonePresenter.onDestroy();

        MgLog.msg("RegisterPhoneFragment onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started from this fragment reach the presenter with their codes and
        // data unchanged.
        mPhonePresenter.onActivityResult(requestCode, resultCode, data);
    }

    // Consume touches so they don't reach views underneath the fragment
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
