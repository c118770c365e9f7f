/*
 * Shows the newer shop card: name, an optional district line, at most three tag chips built from a
 * space-separated tag string, and a thumbnail. The thumbnail uses the shared
 * DisplayImageOptionsUtil.options, which also shows a fallback drawable when loading fails. The
 * tag chips are rebuilt on each bind, and a tap opens the attachment's link through DeepLinkUtil.
 */
package com.ellevan.jegotrip.im.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.utils.DisplayImageOptionsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.netease.nim.uikit.business.session.extension.JegotripPoiNewAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 店铺消息--new
 * 
 */
public class MsgViewHolderJegotripPoiNew extends MsgViewHolderBase {
	
	private TextView titleView;
	private LinearLayout tagsView;
	private ImageView thumbnailView;
	private TextView districtView;
	
	public MsgViewHolderJegotripPoiNew(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void bindContentView() {
		JegotripPoiNewAttachment attachment = (JegotripPoiNewAttachment) message.getAttachment();
		if (attachment == null) {
			return;
		}
		titleView.setText(attachment.getName());
		
		// An empty district hides the view with GONE, so it takes no layout space.
		if(!TextUtils.isEmpty(attachment.getDistrict())){
			districtView.setVisibility(View.VISIBLE);
			districtView.setText(attachment.getDistrict());
		}else{
			districtView.setVisibility(View.GONE);
		}
		
		// Clearing before the empty check means a message with no tags shows no chips left over
		// from an earlier bind.
		tagsView.removeAllViews();
		if(!TextUtils.isEmpty(attachment.getTags())){
			// Repeated spaces give empty pieces, e.g. "a  b" splits into "a", "", "b", and the
			// empty piece is skipped below.
			String[] tagsArray=attachment.getTags().split(" ");
			if(tagsArray !=null && tagsArray.length>0){
				tagsView.removeAllViews();
				int tagCount=0;
				for(String tag:tagsArray){
					if (!TextUtils.isEmpty(tag)) {
						// tagCount counts only the tags added, so at most three are shown, e.g.
						// "a b c d" shows a, b, c.
						if(tagCount>2)
							break;
						TextView tvTag= new TextView(context);
						tvTag.setBackgroundResource(R.drawable.tag_bg);
						tvTag.setText(tag);
						tvTag.setTextColor(Color.parseColor("#666666"));
						tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
						tvTag.setPadding(ScreenUtil.dip2px(4),0,ScreenUtil.dip2px(4),0);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						// This margin is 4 raw pixels, while the side padding above is converted
						// from dp.
						lp.rightMargin=4;
						tvTag.setLayoutParams(lp);
						tagsView.addView(tvTag);
						tagCount = tagCount+1;
					}
				}
			}
		}
		// Same thumbnail handling as the older shop card: load when a URL exists, otherwise cancel
		// any pending load and clear the image.
		if(!TextUtils.isEmpty(attachment.getThumbnail()))
			ImageLoader.getInstance().displayImage(attachment.getThumbnail(), thumbnailView, DisplayImageOptionsUtil.options,null);
		else {
			ImageLoader.getInstance().cancelDisplayTask(thumbnailView);
			thumbnailView.setImageDrawable(null);
		}
	}

	@Override
	protected void inflateContentView() {
		titleView = (TextView) view.findViewById(R.id.view_title);
		tagsView=(LinearLayout) view.findViewById(R.id.view_tags);
		thumbnailView = (ImageView) view.findViewById(R.id.view_thumbnail);
		districtView = (TextView) view.findViewById(R.id.view_district);
	}

	@Override
	protected void onItemClick() {
		JegotripPoiNewAttachment attachment = (JegotripPoiNewAttachment) message.getAttachment();
		if(attachment!=null)
			DeepLinkUtil.skipToPage(context,attachment.getLink());
	}
	
	@Override
	protected int getContentResId() {
		return R.layout.nim_message_item_jegotrip_poi_new;
	}
	
}
