/*
 * The title bar's menu is a dropdown popup under the anchor view, built from a layout whose two
 * items both click into this object. A tap closes the popup and then forwards refresh or settings
 * to the listener. release closes it and drops the listener.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velreria.xcurrency.sdk.R;

/**
 * The title bar's menu: refresh the rates, or open the settings.
 */
public class CurrencyPopupMenu implements View.OnClickListener {

    public interface MenuListener {

        void onRefreshRequested();

        void onSettingsRequested();
    }

    private final View anchor;
    private final PopupWindow popupWindow;
    private MenuListener listener;

    public CurrencyPopupMenu(Context context, View anchor) {
        this.anchor = anchor;
        View content = LayoutInflater.from(context).inflate(R.layout.xcr_popup_menu, null);
        content.findViewById(R.id.menu_refresh).setOnClickListener(this);
        content.findViewById(R.id.menu_setting).setOnClickListener(this);
        // The popup is focusable and has a background and outside touch enabled, so a touch
        // outside it or the back key closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * After release, taps still close the popup but reach no listener.
     */
    public void release() {
        popupWindow.dismiss();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the listener check, so it closes even with no listener.
        popupWindow.dismiss();
        if (listener == null) {
            return;
        }
        // Any other view id closes the menu and does nothing else.
        if (v.getId() == R.id.menu_refresh) {
            listener.onRefreshRequested();
        } else if (v.getId() == R.id.menu_setting) {
            listener.onSettingsRequested();
        }
    }
}
