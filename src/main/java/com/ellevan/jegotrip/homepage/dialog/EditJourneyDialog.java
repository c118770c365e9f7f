/*
 * Shows a small edit/delete popup for one journey, placed at a given screen point. onCreate
 * inflates and binds the layout, positions the window and creates an EditJourneyPresenter, which
 * registers itself back through setPresenter. Edit closes the popup and opens the itinerary screen
 * for the journey's agenda id. Delete closes it and opens a DeleteJourneyDialog; that dialog's
 * confirm comes back to toDeleteJourney, which notifies the listener and, when the network is up,
 * asks the presenter to delete.
 */
package com.ellevan.jegotrip.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.JourneyPlanResp;
import com.ellevan.jegotrip.rn.RnActivity;
import com.ellevan.jegotrip.rn.StartRnEntity;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

public class EditJourneyDialog extends Dialog
	implements EditJourneyContract.View, DeleteJourneyDialog.DeleteJourneyListener {
	@Bind(R.id.tv_edit)
	TextView tvEdit;
	@Bind(R.id.tv_delete)
	TextView tvDelete;
	@Bind(R.id.linear_root)
	LinearLayout linearRoot;
	private int position;
	private Context context;
	private String status;
	private int mx;
	private int my;
	private JourneyPlanResp journeyPlanResp;
	private EditJourneyListener editJourneyListener;
	private EditJourneyContract.Presenter presenter;
	private NetUtil netUtil;
	private View convertView;

	/**
	 * mx and my become the window's x and y, measured from the top-left corner. position is passed
	 * to the presenter unchanged.
	 */
	public EditJourneyDialog(Context context, int mx, int my,
		String status, JourneyPlanResp journeyPlanResp, int position, EditJourneyListener editJourneyListener) {
		super(context, R.style.dialog3);
		this.context = context;
		this.mx = mx;
		this.my = my;
		this.status = status;
		this.journeyPlanResp = journeyPlanResp;
		this.position = position;
		this.convertView = convertView;
		this.editJourneyListener = editJourneyListener;
		netUtil = new NetUtil(context);
	}

	private void dissmissDilaog() {
		EditJourneyDialog.this.dismiss();
	}

	private void goToEdit() {
		StartRnEntity startRnEntity = new StartRnEntity();
		// A null journeyPlanResp still opens the screen, only without an agenda id in the JSON
		// payload.
		if (journeyPlanResp != null) {
			startRnEntity.setAgendaId(journeyPlanResp.getAgendaId());
		}
		RnActivity.start(context, "itineraryscene",
			new Gson().toJson(startRnEntity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_journey);
		ButterKnife.bind(this);
		// An alpha of 204 out of 255 gives the menu background about 80% opacity.
		linearRoot.getBackground().setAlpha(204);
		setCanceledOnTouchOutside(true);
		windowDeploy();
		// The presenter's constructor calls setPresenter on this dialog, so presenter stays null
		// until onCreate has run.
		new EditJourneyPresenter(this, context);
	}

	@OnClick(R.id.tv_delete)
	void toDelete() {
		// This popup is dismissed before the confirmation opens, but it remains the confirmation's
		// listener, so toDeleteJourney still runs on it afterwards.
		dissmissDilaog();
		DeleteJourneyDialog deleteJourneyDialog = new DeleteJourneyDialog(context, this);
		deleteJourneyDialog.show();
	}

	@Override
	public void toDeleteJourney(Dialog dialog) {
		dialog.dismiss();
		if (journeyPlanResp == null) {
			return;
		}

		// The listener is told before the network check, so it is notified even when no request is
		// sent.
		editJourneyListener.toEditJournryDelete();
		if (netUtil.isNetworkAvailable()) {
			presenter.deleteJourney(this.context, journeyPlanResp.getAgendaId(),
				String.valueOf(journeyPlanResp.getStatus()), position);
		} else {
			ToastUtil.showToast(context, context.getString(R.string.cannot_connect_network));
		}
	}

	@OnClick(R.id.tv_edit)
	void toEdit() {
		dissmissDilaog();
		goToEdit();
	}

	public void windowDeploy() {
		Window window = getWindow(); //得到对话框的窗口．
		window.setGravity(
			Gravity.LEFT | Gravity.TOP);  //对话框window在父窗口的位置设置


		WindowManager.LayoutParams wl = window.getAttributes();
		//wl.y是相对父窗口水平线的距离，wl.x是相对父窗口左侧边的距离．

		wl.x = mx;
		// Adds a 5 dp gap to the given y, so the popup sits slightly below that point.
		wl.y = my + DensityUtil.dpToPx(5, context);
		window.setAttributes(wl);
	}

	@Override
	public void setPresenter(EditJourneyContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void dismissLoading() {

	}

	@Override
	public void showError(String error) {

	}

	public interface EditJourneyListener {
		void toEditJournryDelete();
	}
}
