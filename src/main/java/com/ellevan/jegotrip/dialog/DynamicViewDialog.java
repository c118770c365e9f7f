/*
 * Builds a dialog from the base_dialog layout and reports every tap to a BaseDialogListener. The
 * dialog has an optional title row, one button per string in items and a bottom button. Both
 * constructors set the content view before calling initViews, because that method looks up views
 * in the layout. The four-argument form uses the dialog3 style, leaves the title hidden and
 * stretches the window to full display width at the bottom. The five-argument form uses
 * PortableDialogTheme, shows the title and keeps the window's default size and position.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;

/**
 * Des：动态添加对话框
 */

public class DynamicViewDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; every click path checks it, so taps then do nothing. The dialog never dismisses
     * itself, so closing it is left to the listener.
     */
    private BaseDialogListener listener;
    private Context context;
    /**
     * Container that the item buttons are appended to, in the order of items.
     */
    private LinearLayout linearLayout;
    private ArrayList<String> items;
    private String title;
    private String bottomText;
    private int currentPosition;

    public DynamicViewDialog(Context context, BaseDialogListener listener, String buttomText, ArrayList<String> items) {
        super(context, R.style.dialog3);
        setContentView(R.layout.base_dialog);

        this.context = context;
        this.listener = listener;
        this.items = items;
        this.bottomText = buttomText;
        setCancelable(true);
        getWindow().setWindowAnimations(R.style.BottomInDialogAnimation);
        initViews();
        setWindowLayout();
    }

    /**
     * Width comes from the default display, and BOTTOM gravity anchors the dialog to the lower
     * edge of the screen.
     */
    public void setWindowLayout() {
        Window win = getWindow();

        WindowManager.LayoutParams params = win.getAttributes();
        params.width = win.getWindowManager().getDefaultDisplay().getWidth(); // 设置窗口宽度

        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    public DynamicViewDialog(Context context, BaseDialogListener listener, String title, String buttomText, ArrayList<String> items) {
        super(context, R.style.PortableDialogTheme);
        setContentView(R.layout.base_dialog);

        this.context = context;
        this.listener = listener;
        this.items = items;
        this.title = title;
        this.bottomText = buttomText;
        setCancelable(true);
        getWindow().setWindowAnimations(R.style.BottomInDialogAnimation);
        initViews();
    }

    private void initViews() {
        final LinearLayout linear_title = (LinearLayout) findViewById(R.id.linear_title);
        final TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
        Button getBomtab = (Button) findViewById(R.id.getBomtab);
        // Only the five-argument constructor sets title, so the four-argument form always hides
        // the title row; a null title passed to the five-argument form hides it too.
        if (title == null) {
            linear_title.setVisibility(View.GONE);
        } else {
            dialog_title.setText(title);
            dialog_title.setOnClickListener(this);
        }
        linearLayout = (LinearLayout) findViewById(R.id.linear_inflate);
        getBomtab.setText(bottomText);
        getBomtab.setOnClickListener(this);

        // items must be non-null; an empty list leaves only the title and bottom button. Example:
        // items ["Camera", "Album"] adds two buttons in that order.
        for (int i = 0; i < items.size(); i++) {
            View itemView = View.inflate(context, R.layout.item_layout, null);
            final Button itemView_bt = (Button) itemView.findViewById(R.id.linear_itemview);
            itemView_bt.setText(items.get(i));
            linearLayout.addView(itemView);
            currentPosition = i;
            itemView_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Log.i("********", "itemPosition :" + currentPosition);
                        // The listener receives the tapped Button, not an index, so it tells items
                        // apart by the button's text or identity.
                        listener.onclickItem(DynamicViewDialog.this, itemView_bt);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title text and the bottom button are routed here; item buttons have their own
        // listeners set in initViews.
        switch (v.getId()) {
            case R.id.dialog_title:
                if (listener != null) {
                    listener.onclickTitle(DynamicViewDialog.this);
                }
                break;
            case R.id.getBomtab:
                if (listener != null) {
                    listener.onclickBomText(DynamicViewDialog.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each callback gets the dialog itself, so the handler can dismiss it.
     */
    public interface BaseDialogListener {
        /**
         * 点击item选项
         *
         * @param dialog
         * @param v
         */
        public void onclickItem(Dialog dialog, Button v);

        /**
         * bomTab
         *
         * @param dialog
         */
        public void onclickBomText(Dialog dialog);

        public void onclickTitle(Dialog dialog);
    }
}
