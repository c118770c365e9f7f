/*
 * Shows a tab page listing help entries taken from the "help_list" array of a JSON object, in a
 * ListView that fills the page. The list adapter is built lazily when the tab pager activates the
 * page, not in the constructor. Each row shows an icon, a title and an index. The isLoadExternal
 * flag chooses whether icons load through ImageLoader from the external helper image folder or
 * come from raw resources in the app package. Tapping a row starts a detail screen through an
 * implicit intent that carries the title, URL and the same flag.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.Log;
import com.renvoria.utils.view.TabViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicHelperPage extends LinearLayout implements TabViewPager.Activatable {

	private static final String TAG = "DynamicHelperPage";

	private ListView listView;
	private HelperAdapter helperAdapter;
	/**
	 * Source JSON for the list; it is read only when onActivate builds the adapter.
	 */
	private JSONObject item;
	private DisplayImageOptions displayImageOptions;
	private ApplicationInfo applicationInfo;
	private boolean isLoadExternal;

	public DynamicHelperPage(Context context, JSONObject item,
			boolean isLoadExternal) {
		super(context);
		this.item = item;
		this.isLoadExternal = isLoadExternal;
		displayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(false).build();
		initViews();
	}

	private void initViews() {
		// Its packageName scopes the raw-resource lookup in getResId.
		applicationInfo = getContext().getApplicationInfo();
		listView = new ListView(getContext());
		listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(listView);
		setBackgroundColor(getResources().getColor(R.color.foreground_windows_dark));
	};

	@Override
	public void onActivate() {
		Log.d(TAG, "onActivate");
		// A new adapter is built when none exists or the last one had zero rows, as when help_list
		// was absent, so such a page retries on each activation; a filled adapter is kept as is.
		if (helperAdapter == null || helperAdapter.getCount() <= 0) {
			helperAdapter = new HelperAdapter(getContext(), item);
			listView.setAdapter(helperAdapter);
		}
	}

	@Override
	public void onDeactivate() {
		Log.d(TAG, "onDeactivate");
	};

	private class HelperAdapter extends BaseAdapter {

		/**
		 * Null when the item has no "help_list" array; getCount then reports 0 rows.
		 */
		private JSONArray help_list;
		private LayoutInflater layoutInflater;

		public HelperAdapter(Context context, JSONObject item) {
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			help_list = item.optJSONArray("help_list");
		}
		
		// Looks up the raw resource named by help_photo, without its ".png" extension
		private int getResId(JSONObject item){
			// getIdentifier returns 0 when no raw resource matches; every ".png" in the name is
			// removed, so "a.png" looks up "a".
			return getResources().getIdentifier(item.optString("help_photo").replace(".png", ""), "raw", applicationInfo.packageName);
		}

		@Override
		public int getCount() {
			return help_list == null ? 0 : help_list.length();
		}

		@Override
		public JSONObject getItem(int position) {
			try {
				// A non-object entry makes this return null; getView then throws on the null item
				// and lands in its catch block.
				return help_list.getJSONObject(position);
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up once per inflated row and cached in the tag; recycled rows
			// reuse that holder.
			if (null == view) {
				holder = new ViewHolder();
				view = layoutInflater.inflate(
						R.layout.helper_list_item, null);
				holder.icon = (ImageView) view
						.findViewById(R.id.helper_list_item_icon);
				holder.title = (TextView) view
						.findViewById(R.id.helper_list_item_title);
				holder.index = (TextView) view
						.findViewById(R.id.helper_list_item_index);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final JSONObject item = getItem(position);
			// Each entry needs help_title, help_index and help_url. If any is missing, the catch
			// below clears the row's icon, text and click listener.
			try {

				final String help_title = item.getString("help_title");
				final String helpIndex = item.getString("help_index");
				final String help_url = item.getString("help_url");
				if (isLoadExternal){
					ImageLoader.getInstance().displayImage(
							"file://"
									+ SysApplication
											.getExternalHelperImgFloderPath(getContext())
									+ item.optString("help_photo"),
							holder.icon, displayImageOptions,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									super.onLoadingCancelled(imageUri, view);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									super.onLoadingFailed(imageUri, view,
											failReason);
								}

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									super.onLoadingStarted(imageUri, view);
								}
							});
				}else{
					holder.icon.setImageResource(getResId(item));
				}

				holder.title.setText(help_title);
				holder.index.setText(helpIndex);
				// The listener is reset on every bind because the row view may be recycled; it
				// captures this row's title and URL.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								"action.com.cmi.jegotrip.HELPER_DETAIL");
						intent.putExtra("title", help_title);
						intent.putExtra("url", help_url);
						intent.putExtra("load_external_image", isLoadExternal);
						getContext().startActivity(intent);
					}
				});
			} catch (Exception e) {
				Log.d(TAG, "invalid help entry at " + position + ": " + e);
				// Cancels any ImageLoader task still running for this recycled ImageView, so an
				// earlier row's image cannot appear after the icon is cleared.
				ImageLoader.getInstance().cancelDisplayTask(holder.icon);
				holder.icon.setImageDrawable(null);
				holder.title.setText("");
				holder.index.setText("");
				// Removes the listener left from the view's previous binding, so an invalid row
				// does nothing on tap.
				view.setOnClickListener(null);
			}
			return view;
		}

	}

	/**
	 * Caches the three child views of one inflated row.
	 */
	private class ViewHolder {
		private ImageView icon;
		private TextView title;
		private TextView index;
	}
}
