/*
 * Fragment that inflates the auto-login dialog layout and passes itself, the inflated view and the
 * saved state to a presenter loaded by name through PresenterManager. The presenter does the work,
 * and onDestroy tells it to release before the fragment goes away.
 */
package com.pelvavik.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.IAutoLoginFragmentPresenter;
import com.pelvavik.sdk.util.MResource;

public class AutoLoginFragment extends Fragment {

    private View mParentView;
    private IAutoLoginFragmentPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "pelvavik_layout_fragment_login_dialog"), container, false);
        // Each onCreateView builds a new presenter, because getPresenter instantiates the class on
        // every call; the cast requires the loaded class to implement IAutoLoginFragmentPresenter.
        mPresenter = (IAutoLoginFragmentPresenter) PresenterManager.getInstance(getActivity()).getPresenter("AutoLoginFragmentPresenter");
        mPresenter.onCreateView(this, mParentView, savedInstanceState);
        return mParentView;
    }

    @Override
    public void onDestroy() {
        // mPresenter is assigned only in onCreateView, so this requires that onCreateView ran; the
        // presenter is released before the framework's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }


}
