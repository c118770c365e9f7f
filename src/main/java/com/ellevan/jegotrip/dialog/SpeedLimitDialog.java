/*
 * Shows a roaming speed-limit summary in a dialog that back-press and outside touches cannot
 * close. onCreate sizes the root layout and fills the header text views from the wrapper entity's
 * describe, country and remark strings. It then inflates one row per SpeedLimitEntity into a
 * container. The wrapper given to the constructor is the only state, and it is read once in
 * onCreate, so later changes to it are not shown. Only the close icon dismisses the dialog.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.traffic.entity.SpeedLimitEntity;
import com.ellevan.jegotrip.traffic.entity.SpeedLimitWrapEntity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class SpeedLimitDialog extends Dialog {

    /**
     * Source of every text shown; its speedLimitEntities list is used without a null check, so it
     * must be non-null by the time onCreate runs.
     */
    private SpeedLimitWrapEntity wrapEntity;

    public SpeedLimitDialog(Context context, SpeedLimitWrapEntity wrapEntity) {
        super(context,R.style.tips_dialog);
        this.wrapEntity=wrapEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speed_limit);
        LinearLayout root = findViewById(R.id.root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = ScreenUtil.getDialogWidth();
        // With more than six rows the height is fixed at 500dp, so a long list is capped rather
        // than growing the dialog; six or fewer rows keep the layout's own height.
        if (wrapEntity.speedLimitEntities.size() > 6) {
            layoutParams.height = dpToPx(getContext(), 500);
        }
        root.setLayoutParams(layoutParams);
        TextView tv_content = findViewById(R.id.content);
        // Each header view is overwritten only when its string is non-null and non-empty;
        // otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(wrapEntity.describe)) {
            tv_content.setText(wrapEntity.describe);
        }

        TextView tv_country_cname = findViewById(R.id.country_cname);
        if (!TextUtils.isEmpty(wrapEntity.countryCname)) {
            tv_country_cname.setText(wrapEntity.countryCname);
        }

        TextView tv_country_name = findViewById(R.id.country_name);
        if (!TextUtils.isEmpty(wrapEntity.countryName)) {
            tv_country_name.setText(wrapEntity.countryName);
        }

        TextView tv_roaming_speed_limit = findViewById(R.id.roaming_speed_limit);
        if (!TextUtils.isEmpty(wrapEntity.roamingSpeedLimit)) {
            tv_roaming_speed_limit.setText(wrapEntity.roamingSpeedLimit);
        }
        TextView tips = findViewById(R.id.tips);
        if (!TextUtils.isEmpty(wrapEntity.remark)) {
            tips.setText(wrapEntity.remark);
        }

        ImageView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout speed_limit_item_container = findViewById(R.id.speed_limit_item_container);
        // Clearing first means the container ends up with exactly one row per entity, even if the
        // layout already had children in it.
        speed_limit_item_container.removeAllViews();
        int position=0;
        for (SpeedLimitEntity speedLimitEntity : wrapEntity.speedLimitEntities) {
            // Inflated with a null parent, so the item root's XML layout params are not applied;
            // the next line sets match-parent width and wrap-content height explicitly.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_speed_limit_item, null);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // position stripes the rows: indexes 0, 2, 4 get the tinted color and 1, 3, 5 get
            // white.
            if (position % 2 == 0){
                linearLayout.setBackgroundColor(Color.parseColor("#20D63C83"));
            }else {
                linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            ((TextView) linearLayout.findViewById(R.id.view_cname)).setText(speedLimitEntity.countryCname);
            ((TextView) linearLayout.findViewById(R.id.view_name)).setText(speedLimitEntity.countryName);
            ((TextView) linearLayout.findViewById(R.id.view_speed)).setText(speedLimitEntity.roamingSpeedLimit);
            speed_limit_item_container.addView(linearLayout);
            position++;
        }
        // Both flags are cleared, so only the cancel icon's listener closes the dialog from the
        // user side.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Converts dp to pixels rounded to nearest; for example, 500dp at density 2.75 gives
     * 500*2.75+0.5 = 1375.5, which the int cast truncates to 1375.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
