/*
 * Shows the image of each AdvBean in a cell of fixed size. getView inflates or reuses a cell and
 * sizes each new one from the screen width given to the constructor. loadContent then loads the
 * image URL with Glide, center-cropped and then rounded; an empty URL or a null entry clears the
 * image instead.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.AdvBean;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class JourneyAdvOneAdpter extends BaseAdapter {
	private List<AdvBean> list = new ArrayList<AdvBean>();
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Pixel width supplied by the caller; it is read only when a new cell is sized in getView.
	 */
	private int screenWidth;

	public JourneyAdvOneAdpter(Context context, List<AdvBean> list, int screenWidth) {
		this.mContext = context;
		this.list = list;
		this.screenWidth=screenWidth;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public AdvBean getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_adapter_journey_adv_one, null, false);
			// Inflating with a null parent drops the layout root's own size, so it is set here to
			// width (screenWidth − dip2px(50)) / 2 and height dip2px(105); with screenWidth 1080
			// and dip2px(50) returning 150, a cell is 465 px wide.
			AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams((screenWidth-DensityUtil.dip2px(50, mContext))/2, DensityUtil.dip2px(105, mContext));
			convertView.setLayoutParams(layoutParams);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Null entries are not bound; their cell's image is cleared instead.
		if(list.get(position)!=null){
			loadContent(holder, list.get(position), convertView, position);
		} else {
			Glide.with(mContext).clear(holder.imgHome);
			holder.imgHome.setImageDrawable(null);
		}
		return convertView;
	}

	private void loadContent(ViewHolder holder, AdvBean advBean, View convertView, int position) {
		if (!TextUtils.isEmpty(advBean.getImageurl())) {
			// Each non-empty URL is logged through UIHelper.info before its load starts.
			UIHelper.info("==JourneyAdvOneAdpter =advBean.getImageurl="+advBean.getImageurl());
			// MultiTransformation applies its transformations in order, so 4dp rounding on all
			// corners runs after CenterCrop.
			Glide
					.with(mContext)
					.load(advBean.getImageurl())
					.apply(RequestOptions
							.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(4, mContext), 0, RoundedCornersTransformation.CornerType.ALL))))
					.into(holder.imgHome);
		} else {
			Glide.with(mContext).clear(holder.imgHome);
			holder.imgHome.setImageDrawable(null);
		}
	}

	/**
	 * Holds the single image view of a cell, found once when the cell is inflated.
	 */
	public class ViewHolder {
		//图片
		ImageView imgHome;

		public ViewHolder(View view) {
			imgHome=view.findViewById(R.id.img_home);
		}
	}
}
