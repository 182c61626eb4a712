/*
 * Gives fragments a fixed view setup: onCreateView inflates getLayoutId() without attaching it,
 * binds views to it and runs initSomething before returning the view. initSomething can therefore
 * use bound views. The toast and dialog helpers forward to a BaseActivity host.
 */
package com.pridatia.user.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views, then initSomething().
 * Toasts and the loading dialog go through the host screen.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initSomething();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initSomething();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding after the view is gone clears the bound fields so they do not hold old views.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected void showToast(String msg) {
        // Any other host gets a plain toast and no host shows nothing; the dialog helpers do
        // nothing outside a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(msg);
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    protected void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
