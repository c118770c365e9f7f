/*
 * Shows a bottom-anchored dialog that offers QQ, Sina and Jegotrip login choices plus a cancel
 * row. onCreate builds the views, and each row gets its own listener class, constructed with this
 * dialog. The caller installs an ItemClickCallback, which takes an int type, through
 * setItemClickCallback.
 */
package com.ellevan.jegotrip.ui.login2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class OtherLoginDialog extends Dialog {


    public static final int TYPE_QQ = 0;
    public static final int TYPE_SINA = 1;
    public static final int TYPE_JEGOTRIP = 2;

    /**
     * Package-private and not read in this class. It stays null until setItemClickCallback is
     * called.
     */
    ItemClickCallback itemClickCallback;

    public OtherLoginDialog(@NonNull Context context) {
        this(context, R.style.Theme_CDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews(getContext());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // No cancel settings are changed here, so back and outside taps keep the Dialog defaults.
        params.gravity = Gravity.BOTTOM;


    }

    /**
     * This constructor does not keep the context. setupViews takes a context parameter but looks
     * views up on the dialog itself.
     */
    public OtherLoginDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private void setupViews(Context context) {

        setContentView(R.layout.view_other_login_dialog);
        TextView qq = findViewById(R.id.view_other_login_qq);
        qq.setOnClickListener(new QqLoginClickListener(this));

        TextView sina = findViewById(R.id.view_other_login_sina);
        sina.setOnClickListener(new SinaLoginClickListener(this));

        TextView jegotrip = findViewById(R.id.view_other_login_jegotrip);
        jegotrip.setOnClickListener(new JegotripLoginClickListener(this));

        TextView cancel = findViewById(R.id.view_cancel_btn);
        cancel.setOnClickListener(new OtherLoginCancelClickListener(this));


    }


    public interface ItemClickCallback {

        void onClick(int type);

    }


    public void setItemClickCallback(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }
}
