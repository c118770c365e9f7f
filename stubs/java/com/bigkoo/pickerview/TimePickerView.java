// Stand-in for Android-PickerView (com.bigkoo.pickerview): a dialog with year, month, day, hour and
// minute wheels; OK hands the picked time to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds its picker from platform NumberPicker wheels in an AlertDialog, not from the library's
 * own wheel views and popup.
 */
public class TimePickerView {

    /**
     * Only ALL exists here, while Android-PickerView's Type also has values for pickers with fewer
     * wheels.
     */
    public enum Type {
        ALL
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context mContext;
    private final Calendar mTime = Calendar.getInstance();
    private int mStartYear = 1900;
    private int mEndYear = 2100;
    private boolean mCyclic;
    private boolean mCancelable = true;
    private OnTimeSelectListener mListener;

    /**
     * The type is ignored, so the year, month, day, hour and minute wheels always all show; in
     * Android-PickerView the type chooses which wheels appear.
     */
    public TimePickerView(Context context, Type type) {
        mContext = context;
    }

    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    public void setTime(Date date) {
        mTime.setTime(date != null ? date : new Date());
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int year = Math.max(mStartYear, Math.min(mEndYear, mTime.get(Calendar.YEAR)));
        final NumberPicker years = wheel(wheels, mStartYear, mEndYear, year);
        final NumberPicker months = wheel(wheels, 1, 12, mTime.get(Calendar.MONTH) + 1);
        final NumberPicker days = wheel(wheels, 1, mTime.getActualMaximum(Calendar.DAY_OF_MONTH),
                mTime.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hours = wheel(wheels, 0, 23, mTime.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minutes = wheel(wheels, 0, 59, mTime.get(Calendar.MINUTE));
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(years.getValue(), months.getValue() - 1, 1);
                days.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        years.setOnValueChangedListener(monthLength);
        months.setOnValueChangedListener(monthLength);
        new AlertDialog.Builder(mContext)
                .setView(wheels)
                .setCancelable(mCancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTime.clear();
                        mTime.set(years.getValue(), months.getValue() - 1, days.getValue(),
                                hours.getValue(), minutes.getValue(), 0);
                        if (mListener != null) {
                            mListener.onTimeSelect(mTime.getTime());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(mCyclic);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }
}
