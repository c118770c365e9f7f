/*
 * Drives one city's photo grid, showing at most nine thumbnails and turning the ninth into a "+N"
 * overlay when there are more. setPersonalPagePhotosInfoList keeps the full list, derives the
 * displayed sublist and the overflow count, and refreshes the grid. getView then binds thumbnails
 * from the displayed list through a PhotoesHolder cached in each view's tag.
 * setPersonalPagePhotosCityInfo must be called before any thumbnail is tapped, because setOnclick
 * reads year, month, city and the first image from that info. It uses them, after sending a click
 * statistic, to open the "photolist" React Native page. zoomBitmap is a standalone static helper
 * that shares no state with the rest.
 */
package com.ellevan.jegotrip.personalpage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosCityInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosInfo;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.example.lemonimagelibrary.cache.CacheStrategy;
import com.example.lemonimagelibrary.loader.ImageLoader;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class PersonalPagePhotosCitiyPhotosAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Number shown after "+" on the ninth cell. It is set to total minus 8, and only when total
	 * reaches 9.
	 */
	private int count = 0;
	/**
	 * Displayed list: either the first nine entries or the whole supplied list.
	 */
	private List<PersonalPagePhotosInfo> personalPagePhotosInfoList;
	/**
	 * Full list as supplied; getView checks its size to decide on the overlay.
	 */
	private List<PersonalPagePhotosInfo> personalPagePhotosInfos;
	private int itemHeigh = 0;
	private PersonalPagePhotosCityInfo personalPagePhotosCityInfo;

	public PersonalPagePhotosCitiyPhotosAdapter(Context mContext) {
		this.mContext = mContext;
		// Starting value from the margin_85 dimension. getView replaces it with the thumbnail's
		// measured width once that width is non-zero.
		itemHeigh = (int) mContext.getResources().getDimension(R.dimen.margin_85);

	}

	/**
	 * Scales uniformly by the larger of the two ratios, so the result covers at least w by h. For
	 * a 600 by 400 bitmap and a 300 by 300 target the ratios are 0.5 and 0.75, so 0.75 is used and
	 * the result is 450 by 300.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		UIHelper.info("w : " + w + "    h: " + h);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		UIHelper.info("width : " + width + "    height: " + height);
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		if ((scaleHeight >= scaleWidht)) {
			matrix.postScale(scaleHeight, scaleHeight);
		} else {
			matrix.postScale(scaleWidht, scaleWidht);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

	}

	@Override
	public int getCount() {
		if (personalPagePhotosInfoList == null) {
			return 0;
		}
		return personalPagePhotosInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		if (personalPagePhotosInfoList == null) {
			return null;
		}
		return personalPagePhotosInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoesHolder photoesHolder = null;
		// Inflates a cell and looks up its child views only when there is no view to recycle;
		// recycled cells get their holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.item_home_page_photos_photos, parent, false);
			photoesHolder = new PhotoesHolder();
			photoesHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_item_photos);
			photoesHolder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
			photoesHolder.ivbg = (ImageView) convertView.findViewById(R.id.iv_bg_photos);

			convertView.setTag(photoesHolder);
		} else {
			photoesHolder = (PhotoesHolder) convertView.getTag();
		}
		UIHelper.info("PersonalPagePhotosCitiyPhotosAdapter position= " + position);
		UIHelper.info("PersonalPagePhotosCitiyPhotosAdapter getCount= " + getCount());

		// The overlay appears only at position 8, and only when the full list has nine or more
		// items. Every other cell hides it explicitly, because a recycled view may still be
		// showing it.
		if (personalPagePhotosInfos != null && personalPagePhotosInfos.size() >= 9 && 8 == position) {
			photoesHolder.ivbg.setMinimumWidth(photoesHolder.ivPhoto.getWidth());
			photoesHolder.tvMore.setVisibility(View.VISIBLE);
			photoesHolder.ivbg.setVisibility(View.VISIBLE);
			photoesHolder.tvMore.setText("+" + count);
		} else {
			photoesHolder.tvMore.setVisibility(View.GONE);
			photoesHolder.ivbg.setVisibility(View.GONE);
		}
		if (photoesHolder.ivPhoto.getWidth() != 0) {
			itemHeigh = photoesHolder.ivPhoto.getWidth();

		}
		// Caps the thumbnail height at its current width, so once laid out a cell is never taller
		// than it is wide.
		photoesHolder.ivPhoto.setMaxHeight(photoesHolder.ivPhoto.getWidth());

		final PersonalPagePhotosInfo personalPagePhotosInfo = personalPagePhotosInfoList.get(position);
		UIHelper.info("personalPagePhotosInfo : " + personalPagePhotosInfo);
		// Passes 300 and 300 as size arguments for the image URL, shows a placeholder while
		// loading and keeps results in an in-memory LRU cache.
		ImageLoader.with(mContext).load(HttpRequestUitls.getAliSmallJPG(personalPagePhotosInfo.getImag(), "300", "300")).placeholder(R.drawable.image_defalte).cacheStrategy(CacheStrategy.MEMORY_LRU_CACHE).into(photoesHolder.ivPhoto);
		photoesHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOnclick(personalPagePhotosCityInfo, position);
			}
		});

		return convertView;
	}


	/**
	 * Builds the analytics JSON with the column and the tapped photo as target, then branches on
	 * ownership. If the photo belongs to the current user, it adds a path and sends the own-page
	 * event. Otherwise it adds the photo's owner as context and sends the other-page event.
	 * Exceptions in this part are caught and printed, so the navigation below still runs.
	 */
	public void setOnclick(PersonalPagePhotosCityInfo personalPagePhotosCityInfo, int position) {
		JSONObject json = new JSONObject();
		try {
			json.put("column", "照片");
			JSONObject target = new JSONObject();
			PersonalPagePhotosInfo personalPagePhotosInfo = personalPagePhotosInfoList.get(position);
			target.put("type", "照片");
			target.put("id", personalPagePhotosInfo.getId());
			json.put("target", target);
			if (SysApplication.getInstance().getCurrentUserId().equals(personalPagePhotosInfo.getUserId())) {
				json.put("path", "photolist");
				JSONObject another = new JSONObject();
				another.put("index", position);
				AliDatasTatisticsUtil.sendClickEvent("我的个人主页", AliDatasTatisticsUtil.doType, "我的个人主页分类栏位item点击", json.toString());
			} else {

				JSONObject context = new JSONObject();
				context.put("type", "用户");
				context.put("id", personalPagePhotosInfo.getUserId());
				json.put("context", context);
				AliDatasTatisticsUtil.sendClickEvent("个人主页", AliDatasTatisticsUtil.doType, "个人主页分类栏位item点击", json.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Navigation ignores the tapped position and always uses the city's first image. As in the
		// city header, the month loses one leading zero.
		String year = personalPagePhotosCityInfo.getYear();
		String month = personalPagePhotosCityInfo.getMonth();
		String monthStr = month;
		if (!TextUtils.isEmpty(month)) {
			if (month.startsWith("0")) {
				monthStr = month.substring(1);
			}
		}
		String cityCode = personalPagePhotosCityInfo.getImagList().get(0).getCityCode();
		String userId = personalPagePhotosCityInfo.getImagList().get(0).getUserId();
		String targetId = personalPagePhotosCityInfo.getImagList().get(0).getId();

		String title = year + "年" + monthStr + "月" + "·" + personalPagePhotosCityInfo.getCity();
		OpenRnParam openRnParam = new OpenRnParam(targetId, cityCode, userId, year + monthStr, title);
		OpenRnActivity.OpenRn(mContext, "photolist", openRnParam.toString());
	}

	class PhotoesHolder {
		ImageView ivPhoto, ivbg;
		TextView tvMore;

	}

	public void setPersonalPagePhotosCityInfo(PersonalPagePhotosCityInfo personalPagePhotosCityInfo) {
		this.personalPagePhotosCityInfo = personalPagePhotosCityInfo;
	}

	/**
	 * When total is 9 or more, the displayed list is the first nine entries of the supplied list,
	 * so that list must then hold at least nine items. For example, total 20 gives count 12 and
	 * nine cells, the ninth labelled "+12".
	 */
	public void setPersonalPagePhotosInfoList(List<PersonalPagePhotosInfo> personalPagePhotosInfoList, int total) {
		this.personalPagePhotosInfos = personalPagePhotosInfoList;
		UIHelper.info("PersonalPagePhotosCitiyPhotosAdapter personalPagePhotosInfoList= " + personalPagePhotosInfoList.size());
		UIHelper.info("PersonalPagePhotosCitiyPhotosAdapter total= " + total);
		if (total >= 9) {
			count = total - 8;
			this.personalPagePhotosInfoList = personalPagePhotosInfos.subList(0, 9);
		} else {
			this.personalPagePhotosInfoList = personalPagePhotosInfos;
		}

		notifyDataSetChanged();
	}

	/**
	 * Same JSON payload as the city adapter's: Gson serializes the public fields, with type fixed
	 * to "photo" and targetType fixed to "6".
	 */
	public class OpenRnParam {
		public String cityCode;
		public String userId;
		public String month;
		public String type;
		public String title;
		public String targetId;
		public String targetType;

		public OpenRnParam(String targetId, String cityCode, String userId, String month, String title) {
			this.cityCode = cityCode;
			this.userId = userId;
			this.month = month;
			this.type = "photo";
			this.title = title;
			this.targetId = targetId;
			this.targetType = "6";
		}

		@Override
		public String toString() {
			return new Gson().toJson(this, OpenRnParam.class);
		}
	}
}
