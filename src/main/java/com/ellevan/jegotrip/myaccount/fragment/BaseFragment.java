/*
 * Base for the account fragments: it keeps the host activity as a Context and one ProgressDialog.
 * The dialog is created in onCreate and dropped in onDetach, so subclasses may show progress only
 * between those two calls. Each showProgress variant ends in the String version, which does
 * nothing while the fragment is not added.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.ellevan.jegotrip.R;

public abstract class BaseFragment extends Fragment {
    protected View mRootView = null;
    protected Context mContext = null;
    protected ProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismiss before nulling the reference, otherwise a showing dialog would outlive the
        // fragment with nothing left to close it.
        dismissProgress();
        mProgressDialog = null;
    }

    protected void showProgress() {
        showProgress(R.string.progress_tip_default);
    }

    protected void showProgress(String message) {
        if (!isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            showProgress();
        } else {
            // A dialog already on screen is left as it is, so a second call does not change its
            // message.
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.setMessage(message);
                mProgressDialog.show();
            }
        }
    }

    protected void showProgress(@StringRes int resId) {
        showProgress(getString(resId));
    }

    protected void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
