/*
 * Builds a plain list dialog from labels added in order, each paired with its own callback; every
 * call to show creates a new AlertDialog.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项列表对话框: 每项一个文字和它的点击处理
 */
public class CustomAlertDialog {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final Context context;
    /**
     * items and listeners grow together with the same index, so the tapped row number selects its
     * callback.
     */
    private final List<String> items = new ArrayList<String>();
    private final List<onSeparateItemClickListener> listeners = new ArrayList<onSeparateItemClickListener>();

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void addItem(String item, onSeparateItemClickListener listener) {
        items.add(item);
        listeners.add(listener);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // which is the tapped row's index; a null listener added for that row throws here
                // when it is tapped.
                listeners.get(which).onClick();
            }
        });
        AlertDialog dialog = builder.create();
        // A touch outside dismisses the dialog without calling any item callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
