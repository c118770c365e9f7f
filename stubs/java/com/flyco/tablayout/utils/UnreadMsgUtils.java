// Stand-in for FlycoTabLayout (com.flyco.tablayout): fills an unread badge (a plain dot for 0, the
// count up to 99, then "99+") and sizes it.
package com.flyco.tablayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.widget.MsgView;

public class UnreadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        float density = msgView.getResources().getDisplayMetrics().density;
        int padding = (int) (5 * density);
        msgView.setVisibility(View.VISIBLE);
        if (num <= 0) {
            msgView.setText("");
            msgView.setPadding(0, 0, 0, 0);
            setSize(msgView, (int) (5 * density));
            return;
        }
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
        msgView.setPadding(num > 9 ? padding : 0, 0, num > 9 ? padding : 0, 0);
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        if (lp != null) {
            lp.height = (int) (18 * density);
            lp.width = num > 9 ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            msgView.setLayoutParams(lp);
        }
    }

    public static void setSize(MsgView msgView, int size) {
        if (msgView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        if (lp != null) {
            lp.width = size;
            lp.height = size;
            msgView.setLayoutParams(lp);
        }
    }
}
