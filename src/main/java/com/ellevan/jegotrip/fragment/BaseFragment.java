/*
 * Keeps the attaching activity as mContext and lazily builds one WaitingDialog for it.
 * showProgress only shows the dialog while the fragment is added, and onDetach dismisses and drops
 * it.
 */
package com.ellevan.jegotrip.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.netease.nim.uikit.common.ui.dialog.WaitingDialog;

public class BaseFragment extends Fragment {

	protected Context mContext = null;
	protected WaitingDialog waitingDialog;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = getActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		dismissProgress();
		// Dropped so a later attach builds a dialog for its new context.
		waitingDialog = null;
	}
	
	protected void showProgress() {
		if (isAdded()) {
			if (waitingDialog == null) {
				waitingDialog = new WaitingDialog(mContext);
			}
			waitingDialog.show();
		}
	}

	protected void dismissProgress() {
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
	}

}
