/*
 * Shows a chat message whose attachment is an order, as a full-width card with title, order
 * number, expandable description and the message date. inflateContentView must run before
 * bindContentView, because it assigns the view fields that bindContentView fills from the
 * attachment. A tap opens NewOrderDetailActivity with the order id under the "number_code" extra.
 * The remaining overrides hide the standard time label, head image, bubble and read receipt, and
 * return zero for backgrounds and container padding.
 */
package com.ellevan.jegotrip.im.session.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.view.ExpandableTextView;
import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;
import com.netease.nim.uikit.business.session.extension.JegotripOrderAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

/**
 * 订单消息
 * 
 */
public class MsgViewHolderJegotripOrder extends MsgViewHolderBase {
	
	private TextView titleView;
	private TextView orderIdView;
	private TextView timeView;
	private ExpandableTextView expandableTextView;
	private LinearLayout containerayout;
	private LinearLayout expandCollapseHolderLayout;

	public MsgViewHolderJegotripOrder(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void bindContentView() {
		JegotripOrderAttachment attachment = (JegotripOrderAttachment) message.getAttachment();
		// A null attachment returns before any view is touched, so the views keep whatever text
		// they already held.
		if (attachment == null) {
			return;
		}
		titleView.setText(attachment.getOrderTitle());
		orderIdView.setText("订单号: " + attachment.getOrderId());
		expandableTextView.setText(attachment.getOrderDesc());
		
		// Only the day is formatted, with no time of day.
		String timestamp = TimeUtil.getDateTimeString(message.getTime(),"yyyy-MM-dd");
		timeView.setText(timestamp);
	}

	@Override
	protected void inflateContentView() {
		containerayout = (LinearLayout) view.findViewById(R.id.view_item_container_layout);
		titleView = (TextView) view.findViewById(R.id.view_order_title);
		orderIdView = (TextView) view.findViewById(R.id.view_order_id);
		timeView = (TextView) view.findViewById(R.id.view_time);
		expandableTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
		expandCollapseHolderLayout=(LinearLayout) view.findViewById(R.id.view_expand_collapse_holder_layout);
		// The expandable text reports whether its toggle should show. On show, the holder layout
		// appears and the container gets 20dp padding on the left, top and right and none at the
		// bottom. On hide, only the holder is hidden and the padding stays as it was.
		expandableTextView.setOnToggleViewVisiableListener(new ExpandableTextView.OnToggleViewVisiableListener(){

			@Override
			public void visibility(boolean isShow) {
				if (isShow) {	
					expandCollapseHolderLayout.setVisibility(View.VISIBLE);
					containerayout.setPadding(ScreenUtil.dip2px(20),ScreenUtil.dip2px(20),ScreenUtil.dip2px(20),ScreenUtil.dip2px(0));
				} else {
					expandCollapseHolderLayout.setVisibility(View.GONE);
				}
			}
			
		});
		
		view.findViewById(R.id.view_expand_collapse_holder_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Consumes clicks on the expand/collapse area
			}
		});
	}

	@Override
	protected void onItemClick() {
		// A wrong attachment type, a null attachment (which fails at getOrderId) or a failing
		// startActivity is caught and printed, so a tap never throws out of this method.
		try {
			JegotripOrderAttachment attachment = (JegotripOrderAttachment) message.getAttachment();
			Intent intent=new Intent(context, NewOrderDetailActivity.class);
			intent.putExtra("number_code", attachment.getOrderId());
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void setTimeTextView(){
		// The card shows its own date, so the shared time label is hidden.
		timeTextView.setVisibility(View.GONE);
	}
	
	@Override
	protected int setItemContainerLayoutWidth() {
		// Both width overrides use MATCH_PARENT so the card spans the whole row instead of
		// wrapping its content.
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	protected int setItemBodyLayoutWidth() {
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	protected boolean shouldDisplayReceipt() {
		return false;
	}
	
	@Override
	protected int getContentResId() {
		return R.layout.nim_message_item_jegotrip_order;
	}
	@Override
	protected int leftBackground() {
		return 0;
	}

	@Override
	protected int rightBackground() {
		return 0;
	}
	
	@Override
	protected int containerPadding() {
		return 0; 
	}
	
	@Override
	protected boolean isShowHeadImage() {
		return false;
	}
	
	@Override
	protected boolean isShowBubble() {
		return false;
	}
}
