/*
 * Builds a full-width sheet of options anchored at the bottom from a list of OptionBean. It has
 * one tappable row per bean, thin grey dividers between rows and a cancel row at the end. The rows
 * are created in code by init, which onCreate calls, so the list must be given through the list
 * constructor before the dialog is first shown. Tapping a row hands its bean to the callback but
 * does not close the dialog. Only the cancel row dismisses it.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import java.util.List;

public class OptionsDialog extends Dialog {
    /**
     * Null when the dialog is built through the theme-only constructor; in that case init adds no
     * option rows and no cancel row.
     */
    private List<OptionBean> items;
    private ItemClickCallback itemClickCallback;

    public interface ItemClickCallback{
        void onClick(OptionBean bean);
    }

    public OptionsDialog(@NonNull Context context, List<OptionBean> items) {
        // Delegates to the theme constructor first, since a this() call must come first, and then
        // stores the list.
        this(context, R.style.Theme_CDialog);
        this.items = items;
    }

    public OptionsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private TextView createCancelTextView(final Context context){
        TextView tv_cancel = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context,54));
        // The 5dp top margin separates the cancel row from the last option row.
        layoutParams.setMargins(0,dip2px(context,5),0,0);
        tv_cancel.setLayoutParams(layoutParams);
        tv_cancel.setTextColor(Color.parseColor("#333333"));
        tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv_cancel.setGravity(Gravity.CENTER);
        tv_cancel.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        tv_cancel.setText(R.string.bottom_cancel_text);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return tv_cancel;
    }

    private TextView createItemTextView(Context context,OptionBean bean){
        TextView tv_item = new TextView(context);
        tv_item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context,54)));
        tv_item.setTextColor(Color.parseColor("#333333"));
        tv_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setText(bean.textResId);
        tv_item.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        // The bean is kept on the view as its tag so the click handler can recover which option
        // was tapped.
        tv_item.setTag(bean);
        tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickCallback != null){
                    OptionBean optionBean = (OptionBean) v.getTag();
                    itemClickCallback.onClick(optionBean);
                }
            }
        });
        return tv_item;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 54dp at density 2 gives 108.5, which
     * truncates to 108.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void init(Context context){
        setContentView(R.layout.dialog_bottom_options);
        LinearLayout container = findViewById(R.id.contents);
        if(items != null){
            for (int i = 0; i < items.size(); i++){
                container.addView(createItemTextView(context,items.get(i)));
                // Adds a divider after every row but the last, so three options give two dividers.
                // At density 1 or more the 0.5dp height rounds to at least 1px, e.g. 0.5*1.5+0.5 =
                // 1.25, which gives 1.
                if(i != items.size() - 1){
                    View view = new View(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip2px(context,0.5f)));
                    view.setBackgroundColor(Color.parseColor("#CCCCCC"));
                    container.addView(view);
                }
            }
            // The cancel row is added whenever a list was given, even an empty one.
            container.addView(createCancelTextView(context));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
        // Reads the window attributes after the content is set and asks for full width, content
        // height and bottom gravity.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }
}
