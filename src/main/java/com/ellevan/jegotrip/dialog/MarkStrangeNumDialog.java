/*
 * Presents a fixed menu of mark categories and reports the choice to a MarkStrangeListener. Five
 * rows send a localized label through setMarkType, and the other row calls otherType. The cancel
 * row dismisses the dialog. The category rows leave the dialog open, so closing after a choice is
 * up to the caller.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;

import butterknife.Bind;

/**
 * 标记骚扰电话
 */

public class MarkStrangeNumDialog extends Dialog {

    @Bind(R.id.harass)
    RelativeLayout harass;
    @Bind(R.id.house)
    RelativeLayout house;
    @Bind(R.id.express)
    RelativeLayout express;
    @Bind(R.id.swindle)
    RelativeLayout swindle;
    @Bind(R.id.advertising)
    RelativeLayout advertising;
    @Bind(R.id.other)
    RelativeLayout other;
    @Bind(R.id.cancle_mark)
    RelativeLayout cancleMark;
    /**
     * Receives every category tap. The cancel row never reaches it.
     */
    private MarkStrangeListener listener;
    private Context context;

    public MarkStrangeNumDialog(Context context, MarkStrangeListener markStrangeListener) {
        super(context, R.style.PortableDialogTheme);
        this.listener = markStrangeListener;
        this.context = context;

    }

    public interface MarkStrangeListener {
        void otherType();

        void setMarkType(String type);

    }

    @butterknife.OnClick({R.id.harass, R.id.house, R.id.express, R.id.swindle, R.id.advertising, R.id.other, R.id.cancle_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.harass:
                // The label sent is the mark_type_harass string resolved for the current locale,
                // so the listener receives display text, not a resource id.
                listener.setMarkType("" + context.getString(R.string.mark_type_harass));
                break;
            case R.id.house:
                listener.setMarkType("" + context.getString(R.string.mark_type_house));
                break;
            case R.id.express:
                listener.setMarkType("" + context.getString(R.string.mark_type_express));
                break;
            case R.id.swindle:
                listener.setMarkType("" + context.getString(R.string.mark_type_swindle));
                break;
            case R.id.advertising:
                listener.setMarkType("" + context.getString(R.string.mark_type_ad));
                break;
            case R.id.other:
                // No label is sent here. otherType hands control to the caller, and the dialog
                // stays open.
                listener.otherType();
                break;
            case R.id.cancle_mark:
                // Only this row closes the dialog itself, and the listener is not told.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mark_strange_num_dialog);
        butterknife.ButterKnife.bind(this);


    }

}
