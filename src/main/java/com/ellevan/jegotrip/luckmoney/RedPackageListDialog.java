/*
 * Dialog that lists the awards in a LuckMoney list. The constructor sizes the window, then
 * populateDialog sets a count title, a RecyclerView backed by RedPackageItemsAdapter, an optional
 * share button and a close icon. The window is 60dp narrower than the screen and gets a fixed
 * height only for more than three items. Click listeners built with this dialog go to the share
 * button, the close icon and the adapter, and an EventCallback is stored through setEventCallback.
 */
package com.ellevan.jegotrip.luckmoney;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import java.util.List;

/**
 * 这是弹出红包列表的Dialog
 */
public class RedPackageListDialog extends Dialog {

    public interface EventCallback {
        void onShare(String shareText);
        void onRedeem();
        void onConfirm();
        void close();
    }

    EventCallback callback;

    public RedPackageListDialog(@NonNull Context context, List<LuckMoney> list, boolean hasShare, String shareText) {
        this(context, R.style.dialog_standard, list, hasShare, shareText);
    }

    public RedPackageListDialog(@NonNull Context context, @StyleRes int themeResId, List<LuckMoney> list, boolean hasShare, String shareText) {
        super(context, themeResId);

        // A null list dismisses the dialog and returns before any content or window size is set.
        if (list == null) {
            dismiss();
            return;
        }

        setCanceledOnTouchOutside(false);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_redpackage_list, null);

        setContentView(rootView);

        // 设置window的大小
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context,60);
        // Otherwise the height stays as the layout defines it; with more than three items it is
        // 454dp with a share button and 396dp without.
        if (list.size() > 3) {
            if (hasShare) {
                params.height = dpToPx(context,454);
            } else {
                params.height = dpToPx(context,396);
            }
        }
        window.setAttributes(params);


        populateDialog(context, rootView, list, hasShare, shareText);

    }

    private void populateDialog(Context context, View rootView, List<LuckMoney> list, boolean hasShare, String shareText) {
        TextView titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        // E.g. four items give "恭喜获得4个奖励".
        titleView.setText("恭喜获得"+list.size()+"个奖励");

        RecyclerView itemsView = rootView.findViewById(R.id.items_view);
        itemsView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20, android.R.color.transparent));

        RedPackageItemsAdapter adapter = new RedPackageItemsAdapter(context, list);
        adapter.setEventCallback(new DelayedShareListener(this));
        itemsView.setLayoutManager(new LinearLayoutManager(context));
        itemsView.setAdapter(adapter);

        Button shareBtn = rootView.findViewById(R.id.share_btn);
        if (!hasShare) {
            shareBtn.setVisibility(View.GONE);
        } else {
            // Null or empty shareText keeps the layout's label; the click listener below is set
            // even when the button is hidden.
            if (!TextUtils.isEmpty(shareText)) {
                shareBtn.setText(shareText);
            }
        }
        shareBtn.setOnClickListener(new ShareCallbackListener(this));

        ImageView closeBtn = rootView.findViewById(R.id.close_view);
        closeBtn.setOnClickListener(new RecommendAddressListener(this));

    }

    public void setEventCallback(EventCallback callback) {
        this.callback = callback;
    }

    public int dpToPx(Context context,float dp) {
        // Adds 0.5 before truncating, to round; e.g. 396dp at density 2.625 is 1039.5, and with
        // the 0.5 it becomes 1040 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


}
