/*
 * Shows a shop message as a card with title, content text and an optional thumbnail loaded through
 * Universal Image Loader. Tapping it passes the attachment's link to DeepLinkUtil.skipToPage. All
 * instances share one static DisplayImageOptions, built once when the class loads, with memory and
 * disk caching, RGB_565 bitmaps and corners rounded by cornerRadius on all four sides.
 */
package com.ellevan.jegotrip.im.session.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.view.CornorBitmapDisplayer;
import com.netease.nim.uikit.business.session.extension.JegotripPoiAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 店铺消息
 * 
 */
public class MsgViewHolderJegotripPoi extends MsgViewHolderBase {
	
	private TextView titleView;
	private TextView contentView;
	private ImageView thumbnailView;
	private static int cornerRadius=8;
	/**
	 * RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving bitmap memory at the
	 * cost of any transparency.
	 */
	private static DisplayImageOptions options;
	
	static{
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new CornorBitmapDisplayer(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
		.build();
	}

	public MsgViewHolderJegotripPoi(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void bindContentView() {
		JegotripPoiAttachment attachment = (JegotripPoiAttachment) message.getAttachment();
		if (attachment == null) {
			return;
		}
		titleView.setText(attachment.getTitle());
		contentView.setText(attachment.getContent());
		
		// With no thumbnail URL no load starts, and the image view is cleared.
		if(!TextUtils.isEmpty(attachment.getThumbnail()))
			ImageLoader.getInstance().displayImage(attachment.getThumbnail(), thumbnailView, options,null);
		else {
			// Cancelling any pending load for this view stops an image requested by an earlier
			// bind from arriving after the view has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(thumbnailView);
			thumbnailView.setImageDrawable(null);
		}
	}

	@Override
	protected void inflateContentView() {
		titleView = (TextView) view.findViewById(R.id.view_title);
		contentView = (TextView) view.findViewById(R.id.view_content);
		thumbnailView = (ImageView) view.findViewById(R.id.view_thumbnail);
	}

	@Override
	protected void onItemClick() {
		// With a null attachment a tap does nothing.
		JegotripPoiAttachment attachment = (JegotripPoiAttachment) message.getAttachment();
		if(attachment!=null)
			DeepLinkUtil.skipToPage(context,attachment.getLink());
	}
	
	@Override
	protected int getContentResId() {
		return R.layout.nim_message_item_jegotrip_poi;
	}
	
}
