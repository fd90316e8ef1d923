/*
 * Fragment for username registration that only inflates its layout and passes itself and the root
 * view to a presenter fetched by key from PresenterManager; the presenter handles the screen's
 * behaviour and is told when the fragment is destroyed.
 */
package com.pelvavik.sdk.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.IRegisterFragmentPresenter;
import com.pelvavik.sdk.util.MResource;

public class RegisterFragment extends Fragment{

    private IRegisterFragmentPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(MResource.getIdByName(getActivity(), "layout",
                "pelvavik_layout_fragment_username_register"),container,false);
        // The cast requires the presenter registered under this key to implement
        // IRegisterFragmentPresenter.
        mPresenter = (IRegisterFragmentPresenter) PresenterManager.getInstance(getActivity()).getPresenter("RegisterFragmentPresenter");
        mPresenter.onCreateView(RegisterFragment.this,parentView,savedInstanceState);
        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
