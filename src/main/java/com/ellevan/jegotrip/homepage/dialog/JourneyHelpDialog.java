/*
 * Full-screen dialog that shows the user's flow cards and offers shortcuts that open a map,
 * translation, an exchange web page, the help desk screen and the phone tab. onCreate inflates the
 * layout, binds the views, sizes the window and creates a JourneyHelpPresenter, which sets itself
 * as this dialog's presenter before the data query runs. The presenter answers through the
 * JourneyHelpContract.View callbacks: card results fill rlFlowCardAdd, and country-code results
 * decide whether the map opens, using map state shared app-wide in GlobalVariable.mapState.
 */
package com.ellevan.jegotrip.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.homepage.Bean.CardFlowResp;
import com.ellevan.jegotrip.homepage.WyxHelpDeskActivity;
import com.ellevan.jegotrip.homepage.view.FlowCardBannerView;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.GoogleMapActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;

import java.util.List;

public class JourneyHelpDialog extends Dialog implements JourneyHelpContract.View {

    private Context context;
    private int x;
    private int y;
    @Bind(R.id.ig_journey_help)
    ImageView igJourneyHelp;
    /**
     * Set only through setPresenter, which the presenter constructor calls during onCreate, so it
     * is non-null by the time any bound click can run.
     */
    private JourneyHelpContract.Presenter presenter;
    private JourneyHelpDialogListener journeyHelpDialogListener;
    @Bind(R.id.rl_flow_card_add)
    LinearLayout rlFlowCardAdd;
    @Bind(R.id.rl_map)
    RelativeLayout rlMap;
    @Bind(R.id.rl_translate)
    RelativeLayout rlTranslate;
    @Bind(R.id.rl_exchange)
    RelativeLayout rlExchange;
    @Bind(R.id.rl_help)
    RelativeLayout rlHelp;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.rl_root)
    FrameLayout rlRoot;

    public JourneyHelpDialog(Context context, JourneyHelpDialogListener journeyHelpDialogListener, int x, int y) {
        super(context, R.style.dialog3);
        this.context = context;
        this.journeyHelpDialogListener = journeyHelpDialogListener;
        this.x = x;
        this.y = y;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_journey_help_dialog);
        // Must follow setContentView because the binder finds views in the dialog's content;
        // rlRoot on the next line is null until this runs.
        ButterKnife.bind(this);
        // slightly translucent background
        rlRoot.getBackground().setAlpha(242);
        setCanceledOnTouchOutside(false);
        windowDeploy(x, y);
        // the presenter registers itself through setPresenter
        new JourneyHelpPresenter(this, context);
        // A logged-in user gets the network query; without a user the presenter answers at once
        // with one advertisement placeholder and makes no request.
        if (SysApplication.getInstance().getCurrentUser() != null) {
            presenter.queryCardFlowList(context);
        } else {
            presenter.queryUnLoginFlow(context);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void dismissLoading() {

    }


    @Override
    public void getCardFlowListSuccessful(List<CardFlowResp> cardFlowRespLists) {
        LayoutInflater inflater = LayoutInflater.from(context);
        FlowCardBannerView flowCardBannerView = new FlowCardBannerView(context, true, inflater, 2000, this);
        rlFlowCardAdd.addView(flowCardBannerView.initView(cardFlowRespLists));
    }

    @Override
    public void getCodeSuccessful(String mapState_) {
        // An empty value keeps the last stored state, so an empty reply after an earlier "1" still
        // opens the map.
        if (!TextUtils.isEmpty(mapState_)) {
            GlobalVariable.mapState = mapState_;
        }
        // "0" only shows a toast, "1" or "2" starts GoogleMapActivity with the state passed as
        // state_code, and any other value does nothing.
        if (GlobalVariable.mapState.equals("0")) {
            ToastUtil.showToast(context, context.getString(R.string.map_use_outside));
        } else if (GlobalVariable.mapState.equals("1") || GlobalVariable.mapState.equals("2")) {
            Intent intent = new Intent();
            intent.putExtra("state_code", GlobalVariable.mapState);
            intent.putExtra("map_url", "https://maps.google.com");
            intent.setClass(context, GoogleMapActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void getCodeFail() {
        if (GlobalVariable.mapState.equals("0")) {
            ToastUtil.showToast(context, context.getString(R.string.map_use_outside));
        } else if (GlobalVariable.mapState.equals("1") || GlobalVariable.mapState.equals("2")) {
            Intent intent = new Intent();
            intent.putExtra("state_code", GlobalVariable.mapState);
            intent.putExtra("map_url", "https://maps.google.com");
            intent.setClass(context, GoogleMapActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void setPresenter(JourneyHelpContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.rl_map)
    void toGoMap() {
        // Only starts the request; the map opens later, from getCodeSuccessful or getCodeFail,
        // once the presenter answers.
        presenter.getCountryCode(context);
    }

    @OnClick(R.id.rl_translate)
    void toTranslate() {
        // Matched by action alone; if no installed activity declares this action, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent("action.intent.jegotrip.ACTIVITY_ONLINE_TRANSLATION");
        context.startActivity(intent);
    }

    @OnClick(R.id.rl_exchange)
    void toExchange() {
        Intent intent = new Intent();
        // The address is the global base URL joined directly to the configured path, with no
        // separator added.
        intent.putExtra("URL_FLAG", GlobalVariable.HTTP.baseUrl + GlobalVariable.CONFIGURL.esUrl);
        intent.putExtra("TITLE_FLAG", context.getString(R.string.homepage_exchange));
        intent.setClass(context, NewWebViewActivity.class);
        Log.e("toExchange", GlobalVariable.HTTP.baseUrl + GlobalVariable.CONFIGURL.esUrl);
        context.startActivity(intent);
    }

    @OnClick(R.id.rl_help)
    void toHelp() {
        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.setClass(context, WyxHelpDeskActivity.class);
        // The dialog is dismissed first, then the help desk activity is started from the stored
        // context.
        dismiss();
        context.startActivity(intent);

    }

    @OnClick(R.id.rl_phone)
    void toPhone() {
        toPhonePage();
    }

    protected void toPhonePage() {
        // Sends a broadcast rather than starting an activity, carrying the phone tab index and
        // this class's name as the source. Protected, so a subclass can change what toPhone does.
        final Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.putExtra("tab_change_source", JourneyHelpDialog.class.getName());
        intent.putExtra("tab_index", BottomTabsActivity.TAB_PHONE);
        dismiss();
        context.sendBroadcast(intent);
    }

    public void windowDeploy(int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = window.getWindowManager().getDefaultDisplay();
        // Pins the window to the top edge and sizes it to the full width and height of the default
        // display.
        lp.gravity = Gravity.TOP;
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        window.setAttributes(lp);
    }

    @OnClick(R.id.ig_journey_help)
    void hideHistoryJourney() {
        // The dialog is dismissed before the listener is told. The listener passed to the
        // constructor must not be null, or this click throws.
        dismiss();
        journeyHelpDialogListener.hideDialog(this, true);
    }

    /**
     * Callback for whoever owns the dialog, called when the journey help image is clicked; this
     * class always passes true as the flag.
     */
    public interface JourneyHelpDialogListener {
        void hideDialog(Dialog dialog, boolean isShowWindows);
    }
}
