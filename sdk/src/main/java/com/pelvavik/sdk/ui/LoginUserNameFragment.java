/*
 * Fragment for the user-name login form. It inflates its layout and passes the fragment, view and
 * saved state to a LoginUserNameFragmentPresenter loaded through PresenterManager.
 */
package com.pelvavik.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.ILoginUserNameFragmentPresenter;
import com.pelvavik.sdk.util.MResource;

public class LoginUserNameFragment extends Fragment {

    private ILoginUserNameFragmentPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mParentView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "pelvavik_layout_fragment_usernamelogin_login"), container, false);
        // A new presenter is built for each onCreateView, because getPresenter instantiates the
        // class on every call.
        mPresenter = (ILoginUserNameFragmentPresenter) PresenterManager.getInstance(getActivity()).getPresenter("LoginUserNameFragmentPresenter");
        mPresenter.onCreateView(this, mParentView, savedInstanceState);
        return mParentView;
    }

    @Override
    public void onDestroy() {
        // mPresenter is assigned only in onCreateView, so this requires that onCreateView ran
        // before the fragment is destroyed.
        mPresenter.onDestroy();
        super.onDestroy();
    }

}
