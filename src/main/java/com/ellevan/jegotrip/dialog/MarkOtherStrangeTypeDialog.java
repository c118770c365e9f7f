/*
 * Lets the user type a custom mark label and reports it, or a cancel, to the MarkOtherListener the
 * caller supplies. onCreate sets the layout, binds the views and attaches a text watcher to the
 * input. The close icon, the confirm button and the back key all report through the listener and
 * never dismiss the dialog themselves, so the caller decides when it closes.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;

import butterknife.Bind;

public class MarkOtherStrangeTypeDialog extends Dialog {

    @Bind(R.id.iv_cancle)
    ImageView ivCancle;
    @Bind(R.id.edit_mark_type)
    EditText editMarkType;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.rl_edit_mark_type)
    RelativeLayout rlEditMarkType;
    Context context;
    private MarkOtherListener listener;
    /**
     * Created with this dialog as its argument and attached to the input field in onCreate.
     */
    TextWatcher textWatcher = new MarkOtherTextWatcher(this);

    public MarkOtherStrangeTypeDialog(Context context, MarkOtherListener markOtherListener) {
        super(context, R.style.dialog3);
        this.context = context;
        this.listener = markOtherListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mark_other_dialog);
        butterknife.ButterKnife.bind(this);
        editMarkType.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default cancel does not run and
        // listener.cancle is the only effect.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener.cancle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface MarkOtherListener {
        void submit(String content);

        void cancle();
    }

    @butterknife.OnClick({R.id.iv_cancle, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle:
                listener.cancle();
                break;
            case R.id.btn_sure:
                // An empty field still submits, passing an empty string to the listener.
                if (editMarkType.getText() != null) {
                    String content = editMarkType.getText().toString();
                    listener.submit(content);
                }
                break;
        }
    }

}
