/*
 * Renders call-time packages as cards in a FancyCoverFlow carousel. getCoverFlowItem inflates or
 * recycles a card and keeps its child views in a ViewHolderLimit stored as the view's tag. It then
 * calls setValue, which binds one CallTimeVoiceBaseInfo onto that holder: a background chosen from
 * the package code, the name, region, expiry and status, and either an unlimited label or a
 * remaining and total figure with a progress bar. The adapter reads the caller's list directly, so
 * setList or outside edits change what later calls return. getImageSetting and format are
 * standalone helpers that never touch the list.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.RoundBGRelativeLayout;
import com.ellevan.jegotrip.widget.FancyCoverFlow;
import com.ellevan.jegotrip.widget.FancyCoverFlowAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CallTimeDetailFlowFcfAdapter extends FancyCoverFlowAdapter {

	private String TAG = CallTimeDetailFlowFcfAdapter.class
			.getSimpleName();
	private LayoutInflater inflater;
	private List<CallTimeVoiceBaseInfo> mylistFlowCardBean = new ArrayList<>();
	private Context mContext;

	public CallTimeDetailFlowFcfAdapter(
			List<CallTimeVoiceBaseInfo> listFlowCardBean, Context context) {
		super();
		// The list reference is kept as given, not copied, so later changes the caller makes to it
		// show up here.
		this.mylistFlowCardBean = listFlowCardBean;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);

	}

	/**
	 * Only swaps the reference; nothing in this class asks the carousel to redraw afterwards.
	 */
	public void setList(List<CallTimeVoiceBaseInfo> listFlowCardBean) {
		mylistFlowCardBean = listFlowCardBean;
	}

	@Override
	public int getCount() {
		return (mylistFlowCardBean != null) ? mylistFlowCardBean.size() : 0;
	}

	@Override
	public CallTimeVoiceBaseInfo getItem(int position) {
		return (mylistFlowCardBean != null) ? mylistFlowCardBean.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getCoverFlowItem(int position, View reuseableView,
			ViewGroup viewGroup) {

		ViewHolderLimit holder = null;
		CallTimeVoiceBaseInfo entity = mylistFlowCardBean.get(position);

		// A null reuseableView means there is no card to recycle, so a new one is inflated and its
		// children are looked up once; a recycled card reuses the holder from its tag.
		if (reuseableView == null) {
			// Inflated without a parent, so the card is given explicit FancyCoverFlow layout
			// params below instead of ones from a parent.
			reuseableView = inflater.inflate(
					R.layout.layout_miniter_card, null, false);
			holder = new ViewHolderLimit();

			holder.mCardLayout = (RoundBGRelativeLayout) reuseableView
					.findViewById(R.id.rl_card_limit);
			
			holder.mBGRelativeLayout = (RoundBGRelativeLayout) reuseableView
					.findViewById(R.id.rbrl_background);
			
			holder.tvFlowDescribeLimit = (TextView) reuseableView
					.findViewById(R.id.tv_flow_describe_limit);

			holder.tv_desrc = (TextView) reuseableView
					.findViewById(R.id.tv_desrc);

			holder.tvFlowValueLimit = (TextView) reuseableView
					.findViewById(R.id.tv_flow_value_limit);
			holder.tvTimeLimit = (TextView) reuseableView
					.findViewById(R.id.tv_time_limit);
			holder.tvFlowStatus = (TextView) reuseableView
					.findViewById(R.id.tv_flow_status);
			holder.pbFlow = (ProgressBar) reuseableView
					.findViewById(R.id.pb_flow);
			holder.tvLimit = (TextView) reuseableView.findViewById(R.id.tv_limit);
			holder.tvUsedLabel = (TextView) reuseableView.findViewById(R.id.tv_hava_use);

			reuseableView.setTag(holder);
			// Fixes each card at 315 by 184 dp, converted to pixels for the device density.
			reuseableView.setLayoutParams(new FancyCoverFlow.LayoutParams(
					DensityUtil.dip2px(mContext, 315),
					DensityUtil.dip2px(mContext, 184)));
		} else {
			holder = (ViewHolderLimit) reuseableView.getTag();

		}
		

		// Binding runs for new and recycled cards alike, so a recycled card is overwritten with
		// the item at this position.
		setValue(mylistFlowCardBean.get(position), holder);

			// The card is made non-clickable, disabled and non-focusable, so it only displays data
			// and takes no touches or focus itself.
			reuseableView.setClickable(false);
			reuseableView.setEnabled(false);
			reuseableView.setFocusable(false);

		return reuseableView;
	}

	private void setValue(CallTimeVoiceBaseInfo cardBean, ViewHolderLimit holder) {

		if (cardBean != null) {
			String package_code = cardBean.getPackage_code();
			Log.d(TAG, "package_code : " + package_code);

			// The background is reset only when the package code is non-empty; with an empty code,
			// a recycled card keeps the background it had before.
			if (!TextUtils.isEmpty(package_code)) {
				Log.d(TAG, "package_code : " + package_code.toLowerCase());
				// Both sides are lower-cased, so "wyx_default_30min_cn" and "WYX_Default_30Min_CN"
				// match alike. Two daily codes get the default card, three fixed-minute codes get
				// the exchange card, and any other code gets the generic detail card.
				if ("WYX_Default_30Min_CN".toLowerCase().equals(package_code.toLowerCase())
						|| "CN-JegoTrip-Daily-30min".toLowerCase().equals(package_code.toLowerCase())) {

					holder.mCardLayout.setBGResource(R.drawable.default_bg);
				} else if ("WYX_SKU_10Min_CN".toLowerCase().equals(package_code.toLowerCase())
						||"WYX_Usual_50min_CN".toLowerCase().equals(package_code.toLowerCase())
						||"WYX_Max_100min_CN".toLowerCase().equals(package_code.toLowerCase()) ) {

					holder.mCardLayout.setBGResource(R.drawable.exchange_bg);

				}else{
					holder.mCardLayout.setBGResource(R.drawable.bg_random_0_detail);
				}
			}

			holder.mBGRelativeLayout.setBGResource(R.drawable.card_mask);
			holder.tvFlowDescribeLimit.setText(cardBean.getCommodity_name());
			// The remaining time drives progress and the total voice value the maximum.
			String remainingTime = cardBean.getRemaining_time();
			String totalTime = cardBean.getVoice();
			
			
			// An empty remaining time becomes "0", so the value text and progress fall back to
			// zero instead of showing only the unit.
			if(TextUtils.isEmpty(remainingTime)){
				remainingTime = "0";
			}

			holder.tv_desrc.setText(cardBean.getRegion());

			holder.tvTimeLimit.setText(String.format(Locale.US, mContext.getString(R.string.lose_effective_time), cardBean.getEnd_time()));
			holder.tvFlowStatus.setText(cardBean.getStatus());
			// If either field carries the 不限时长 marker, the card uses the unlimited layout: the
			// marker is the value, the total and used labels are removed, and the progress bar is
			// made invisible but keeps its space.
			if ("不限时长".equals(remainingTime) || "不限时长".equals(totalTime)) {
				holder.tvFlowValueLimit.setText("不限时长");
				holder.tvLimit.setVisibility(View.GONE);
				holder.pbFlow.setVisibility(View.INVISIBLE);
				holder.tvUsedLabel.setVisibility(View.GONE);
			}else {

				// The value is the remaining figure followed by the unit; the total label is
				// formatted from the raw voice field.
				holder.tvFlowValueLimit.setText(remainingTime + cardBean.getUnit());
				holder.tvLimit.setText(String.format(Locale.US, mContext.getString(R.string.total_time), cardBean.getVoice()));
				holder.tvLimit.setVisibility(View.VISIBLE);
				holder.pbFlow.setVisibility(View.VISIBLE);
				holder.tvUsedLabel.setVisibility(View.VISIBLE);
				
				// Example: remaining "12" and total "30" give max 30 and progress 12; an empty
				// total gives max 0.
				try {
					int progress_time = Integer.parseInt(remainingTime);
					int max_time = 0;
					if(!TextUtils.isEmpty(totalTime)){
						max_time = Integer.parseInt(totalTime);
					}
					holder.pbFlow.setMax(max_time);
					holder.pbFlow.setProgress(progress_time);
				} catch (NumberFormatException e) {
					Log.e(TAG, "e :" + e);
				}

				
			}

		}
	}
	
	/**
	 * Maps a phone code to a drawable id. It adds a leading "+" if missing, looks up the country
	 * by that code and builds "bg_<country id>_detail" for the listed ids. It falls back to
	 * "bg_random_0_detail" when no country is found or the id is not listed. getIdentifier yields
	 * 0 when no drawable has that name.
	 */
	private int getImageSetting(String tel) {
		if (!tel.startsWith("+")) {
			tel = "+" + tel;
		}
		String countryId = null;
		RoamingCountryEntity bean = new WoXingQueryViews(mContext).queryCountryByTelCode(tel);

		ApplicationInfo appInfo = mContext.getApplicationInfo();
		int resID = 0;
		if (bean == null) {
			int random = 0;
			resID = mContext.getResources().getIdentifier(
					"bg_random" + "_" + random + "_detail", "drawable",
					appInfo.packageName);
			return resID;
		} else {
			countryId = bean.getCountry_id();
		}

		// For example, country id "12" resolves "bg_12_detail", while "7" takes the fallback.
		if (countryId == null || countryId.isEmpty() || !countryId.equals("1") && !countryId.equals("2")
				&& !countryId.equals("3") && !countryId.equals("4") && !countryId.equals("5")
				&& !countryId.equals("12") && !countryId.equals("14") && !countryId.equals("37")
				&& !countryId.equals("39") && !countryId.equals("57")) {
			resID = mContext.getResources().getIdentifier(
					"bg_random" + "_" + 0 + "_detail", "drawable",
					appInfo.packageName);
			return resID;
		}

		resID = mContext.getResources().getIdentifier(
				"bg_" + countryId + "_detail", "drawable",
				appInfo.packageName);
		return resID;

	}
	
	/**
	 * Rounds to two decimals by formatting with the pattern "0.00" and parsing the text back, so
	 * 3.14159 becomes "3.14" and then 3.14. US symbols keep the decimal separator a ".", so the
	 * parse does not fail on locales that use a comma.
	 */
	public static Double format(double dPrice) {
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String price = df.format(dPrice).toString();
        return new Double(price);

    }

	/**
	 * Child views are looked up once per inflated card and kept in its tag, so recycled cards skip
	 * findViewById.
	 */
	class ViewHolderLimit {

		RoundBGRelativeLayout mCardLayout;
		RoundBGRelativeLayout mBGRelativeLayout;
		TextView tvFlowDescribeLimit;
		TextView tv_desrc;
		TextView tvFlowValueLimit;
		TextView tvTimeLimit;
		TextView tvFlowStatus;
		TextView tvLimit;
		TextView tvUsedLabel;
		ProgressBar pbFlow;
	}
}
