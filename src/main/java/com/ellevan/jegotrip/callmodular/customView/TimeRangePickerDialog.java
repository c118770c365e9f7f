/*
 * Shows a dialog with two 24-hour time pickers for a do-not-disturb range and reports the choice
 * through ConfirmAction. The constructor only stores the two "H:mm"/"HH:mm" strings and the
 * callback. The pickers are found and filled in onCreate, so they exist before any button can be
 * clicked. onClick reads both pickers back as zero-padded strings for the confirm button, treats
 * any other click as cancel, and then always closes the dialog.
 */
package com.ellevan.jegotrip.callmodular.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ellevan.jegotrip.R;

import java.util.Locale;

/**
 * 免打扰时段选择: 开始和结束时间("HH:mm"), 点确定时交给 ConfirmAction.onRightClick, 点取消时 onLeftClick.
 */
public class TimeRangePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the dialog's result; either method may be skipped when the dialog was built with a
     * null action.
     */
    public interface ConfirmAction {
        void onLeftClick();

        void onRightClick(String startTime, String endTime);
    }

    private final String mStartTime;
    private final String mEndTime;
    private final ConfirmAction mConfirmAction;
    /**
     * Assigned in onCreate; onClick reads it, which only happens after the layout is shown.
     */
    private TimePicker mStartPicker;
    private TimePicker mEndPicker;

    public TimeRangePickerDialog(Context context, String startTime, String endTime, ConfirmAction confirmAction) {
        super(context);
        mStartTime = startTime;
        mEndTime = endTime;
        mConfirmAction = confirmAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_range_picker);
        mStartPicker = (TimePicker) findViewById(R.id.time_picker_start);
        mEndPicker = (TimePicker) findViewById(R.id.time_picker_end);
        mStartPicker.setIs24HourView(true);
        mEndPicker.setIs24HourView(true);
        setTime(mStartPicker, mStartTime);
        setTime(mEndPicker, mEndTime);
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(this);
    }

    private static void setTime(TimePicker picker, String time) {
        // An empty string or one not shaped like digits, colon, two digits (for example "7:5" or
        // "07-30") leaves the picker at the time it already shows.
        if (TextUtils.isEmpty(time) || !time.matches("\\d{1,2}:\\d{2}")) {
            return;
        }
        // Example: "7:05" splits into "7" and "05", setting hour 7 and minute 5.
        String[] parts = time.split(":");
        picker.setHour(Integer.parseInt(parts[0]));
        picker.setMinute(Integer.parseInt(parts[1]));
    }

    private static String getTime(TimePicker picker) {
        // Pads both fields to two digits, so hour 7 and minute 5 give "07:05"; Locale.US keeps the
        // digits ASCII whatever the device language is.
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }

    @Override
    public void onClick(View v) {
        if (mConfirmAction != null) {
            // Only the confirm view is told apart; every other clicked view, including the cancel
            // text, goes to onLeftClick.
            if (v.getId() == R.id.tv_confirm) {
                mConfirmAction.onRightClick(getTime(mStartPicker), getTime(mEndPicker));
            } else {
                mConfirmAction.onLeftClick();
            }
        }
        // Runs even when no action was given, so either button always closes the dialog.
        dismiss();
    }
}
