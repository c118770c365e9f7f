/*
 * Shows a bottom-sheet style dialog with a roaming-hotline button, one row per emergency and
 * embassy number of the given country, and a cancel button. The constructor picks the hotline
 * number from the country code. It then asks a HotLineAdapter for each number row and adds those
 * views straight into a LinearLayout. Tapping the hotline button opens a confirmation AlertDialog;
 * confirming starts an ACTION_CALL intent for that number.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.HotLineAdapter;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.util.Log;

/**
 * The dialog is its own click listener for the hotline and cancel buttons; the number rows get
 * their views, and any behavior, from HotLineAdapter.
 */
public class PhoneCallDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "PhoneCallDialog";
    private Button mRoamingPhone;
    private Button mCancel;
    /**
     * Holds the number that is both shown on the button and dialed on confirmation, so the label
     * and the call always agree.
     */
    private String cmccPhone;

    private LinearLayout mNumberLayout;

    private Context mContext;

    /**
     * entity and its country code, SOS and embassy strings must all be non-null, since each is
     * dereferenced without a check.
     */
    public PhoneCallDialog(Context context, RoamingCountryEntity entity) {
        super(context, R.style.PortableDialogTheme);
        setContentView(R.layout.dialog_phonecall_24);
        this.mContext = context;
        mNumberLayout = (LinearLayout) findViewById(R.id.number_layout);
        mRoamingPhone = (Button) findViewById(R.id.roaming_phone);
        mCancel = (Button) findViewById(R.id.dialog_cancelBtn);
        // The match is case-sensitive: only exactly "CN" gets the domestic short number, and any
        // other code, including "cn", gets the international number.
        if (entity.getIso_country_code().equals("CN")) {
            mRoamingPhone.setText(context.getString(R.string.international_roaming) + context.getString(R.string.national_cost) + "10086");
            cmccPhone = "10086";
        } else {
            mRoamingPhone.setText(context.getString(R.string.international_roaming) + context.getString(R.string.national_cost) + "+8613800100186");
            cmccPhone = "+8613800100186";

        }
        // Numbers are slash-separated; "110/119" yields two entries. An empty string still yields
        // one empty entry, so it still counts as one row.
        String[] sos_phone = entity.getSos_phone().trim().split("/");
        String[] embassy_phone = entity.getEmbassy_phone().trim().split("/");
        HotLineAdapter adapter = new HotLineAdapter(mContext, entity);
        // The row count is the sum of both arrays; for example, SOS "110/119" and embassy "123"
        // build three rows, with positions 0 to 2 passed to the adapter.
        for (int i = 0; i < sos_phone.length + embassy_phone.length; i++) {
            // Each row is inflated with no convertView and added directly, so every number keeps
            // its own view and none is recycled as in a ListView.
            View view = adapter.getView(i, null, mNumberLayout);
            mNumberLayout.addView(view);
        }
        setCancelable(true);
        // Window animations can only be set once the dialog has a window, which the super
        // constructor has already created here.
        getWindow().setWindowAnimations(R.style.BottomInDialogAnimation);
        mRoamingPhone.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    /**
     * Dialog gets touch events that no view in its window consumed, so any such touch dismisses
     * the dialog before the default handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.roaming_phone:
                // The confirmation is built on mContext, so it appears as a separate dialog above
                // this one, which stays open behind it.
                new android.app.AlertDialog.Builder(mContext).setTitle(mContext.getString(R.string.dial_confirm)).setMessage(
                        mContext.getString(R.string.current_dial) + mContext.getString(R.string.international_roaming) + ":" + cmccPhone) .setIcon(
                        android.R.drawable.ic_dialog_info).setPositiveButton(mContext.getString(R.string.dial_confirm_ok),
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG, "embassy_phone");
                                String url = "tel:" + cmccPhone.trim();
                                // ACTION_CALL places the call without stopping in the dialer,
                                // which needs the CALL_PHONE permission; startActivity throws if
                                // it is not granted.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse(url);
                                intent.setData(data);
                                mContext.startActivity(intent);
                            }
                        }).setNegativeButton(mContext.getString(R.string.dial_confirm_ng),
                        new android.content.DialogInterface.OnClickListener() {

                            // The listener is empty because AlertDialog closes itself when any of
                            // its buttons is pressed.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                break;
            case R.id.dialog_cancelBtn:
                // cancel runs any cancel listener and then dismisses, so callers can tell a cancel
                // apart from other closes.
                this.cancel();
                break;
        }

    }

}
