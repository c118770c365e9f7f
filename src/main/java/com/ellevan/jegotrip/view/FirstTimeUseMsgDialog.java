/*
 * Wraps an AlertDialog built from an inflated layout whose close button dismisses the dialog and
 * then notifies an optional listener. The constructor inflates the layout, wires the button and
 * creates the dialog up front, so show and dismiss only forward to it. setListener can be called
 * at any point before the button is tapped.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ellevan.jegotrip.R;

public class FirstTimeUseMsgDialog implements View.OnClickListener {
    private Context mContext;
    private MsgDialogListener mListener;
    private Button closeBtn;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;

    public FirstTimeUseMsgDialog(Context context){
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        // Inflated with a null parent because the builder, not a view group, hosts the layout.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_first_time_use_msg, null);
        mBuilder.setView(layout);
        closeBtn = (Button) layout.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this);
        mAlertDialog = mBuilder.create();
    }
    public void show(){
        if(mAlertDialog != null){
            mAlertDialog.show();
        }
    }
    public void dismiss(){
        if(mAlertDialog != null){
            mAlertDialog.dismiss();
        }
    }

    public void setListener(FirstTimeUseMsgDialog.MsgDialogListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                // The dialog is dismissed before onConfirm runs, so the listener sees it already
                // gone; with no listener set, a tap only closes the dialog.
                mAlertDialog.dismiss();
                if(mListener != null){
                    mListener.onConfirm();
                }
                break;
            default:
                break;
        }

    }
    /**
     * Single callback, raised after the close button has dismissed the dialog.
     */
    public interface MsgDialogListener {
        public void onConfirm();
    }
}
