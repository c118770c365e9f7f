/*
 * Shows a location message as its address line; a tap hands the stored coordinates and address to
 * the app's location provider. The base holder drives the sequence: it inflates getContentResId,
 * then calls inflateContentView once to find the view, and bindContentView for each message.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

/**
 * 位置消息: 显示地址, 点开在地图上看并可导航 (地图页由应用的 LocationProvider 打开)
 */
public class MsgViewHolderLocation extends MsgViewHolderBase {

    private TextView addressView;

    public MsgViewHolderLocation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_location;
    }

    @Override
    protected void inflateContentView() {
        addressView = (TextView) findViewById(R.id.message_item_location_address);
    }

    @Override
    protected void bindContentView() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        // Only the address is shown; the coordinates are read only on click.
        addressView.setText(attachment.getAddress());
    }

    @Override
    protected void onItemClick() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        // With no provider registered the tap does nothing. Note the argument order: longitude
        // comes before latitude.
        if (NimUIKit.getLocationProvider() != null) {
            NimUIKit.getLocationProvider().openMap(context, attachment.getLongitude(), attachment.getLatitude(),
                    attachment.getAddress());
        }
    }
}
