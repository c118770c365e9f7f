/*
 * Shows payment channels as rows with an icon, name, detail and radio image, and marks the
 * last-used channel as checked. Each bind first resets the radio to the drawable captured at
 * inflation and then checks it again where the channel data calls for it, because a recycled row
 * can carry a checked image from another channel. The public map records the row view each channel
 * was last bound to. A row bound later can then put the check on the first channel's row instead
 * of its own. isFirstRowChecked decides whether row 0 gets the check when row 0 itself is bound.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.PayChannelEntity;
import com.ellevan.jegotrip.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayWayAdapter extends BaseAdapter
{
	private List<PayChannelEntity> PayChannelEntitys;
	/**
	 * Entries are never removed, so a view here may by now show another channel. Readers compare
	 * the holder's stored position before using it.
	 */
	public Map<PayChannelEntity,View> map = new HashMap<PayChannelEntity,View>();
	private Context mContext;
	/**
	 * Boxed, and unboxed in getView and isFirstRowChecked, so it must not be null when a channel
	 * with id "5" is marked last used.
	 */
	private Boolean isExitBankCard;

	public PayWayAdapter(Context context,List<PayChannelEntity> payChannelEntitys,Boolean isExitBankCard) {
		mContext = context;
		PayChannelEntitys = payChannelEntitys;
		this.isExitBankCard = isExitBankCard;
	}
	@Override
	public int getCount() {
		return PayChannelEntitys.size();
	}

	@Override
	public Object getItem(int position) {
		return PayChannelEntitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ImageView imageView = null;
		TextView pay_name = null;
		TextView pay_detail = null;
		View lineView = null;
		ImageView mRadioButton = null;
		if(convertView != null)
		{
			ViewHolder viewHolder = (ViewHolder)convertView.getTag();
			view = convertView;
			imageView = viewHolder.imageView;
			pay_name = viewHolder.pay_name;
			pay_detail = viewHolder.pay_detail;
			lineView = viewHolder.lineView;
			mRadioButton = viewHolder.mRadioButton;
		}
		else
		{
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.pay_way_item, null);
			imageView = (ImageView) view.findViewById(R.id.pay_icon);
			pay_name = (TextView) view.findViewById(R.id.pay_name);
			pay_detail = (TextView) view.findViewById(R.id.pat_detail);
			lineView = view.findViewById(R.id.lineView);
			mRadioButton = (ImageView)view.findViewById(R.id.check_radioButton);
			ViewHolder holder = new ViewHolder();
			
			holder.imageView = imageView;
			holder.pay_name = pay_name;
			holder.pay_detail = pay_detail;
			holder.lineView = lineView;
			holder.mRadioButton = mRadioButton;
			// The radio and background drawables as first inflated are saved so that later binds
			// can restore them after a checked state or the last-row background changed them.
			holder.radioDrawable = mRadioButton.getDrawable();
			holder.background = view.getBackground();
			
			view.setTag(holder);
		}
		pay_name.setText(PayChannelEntitys.get(position).getPayName());
		pay_detail.setText(PayChannelEntitys.get(position).getPayDetail());
		ViewHolder boundHolder = (ViewHolder)view.getTag();
		// Stored so that a lookup through the map can tell whether this view still shows this
		// position.
		boundHolder.position = position;
		mRadioButton.setImageDrawable(boundHolder.radioDrawable);
		// Handles row 0 being bound after the marked channel. For example, with isExitBankCard
		// true and channel 3 marked with id "5", binding row 0 checks row 0 directly. Binding row
		// 3 checks row 0 through the map only if row 0's view is still at position 0.
		if(position == 0 && isFirstRowChecked())
		{
			mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_checked));
		}
		
		ImageLoader.getInstance().displayImage(Tools.getImageUrl(PayChannelEntitys.get(position).getImageSrc()), imageView);
		
		// getIsLastUsed and getId must be non-null here, because equals is called on them.
		if(PayChannelEntitys.get(position).getIsLastUsed().equals("1") && (PayChannelEntitys.get(position).getId().equals("5")))
		{
			// isExitBankCard must be non-null, because it is unboxed here. When true, the check
			// goes on the first channel's row, looked up in map when that row is currently shown.
			if(isExitBankCard)
			{
				View firstView = map.get(PayChannelEntitys.get(0));
				if(firstView != null && ((ViewHolder)firstView.getTag()).position == 0)
				{
					ImageView firstRadioButton =  (ImageView)firstView.findViewById(R.id.check_radioButton);
					firstRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_checked));
				}
			}
			else
			{
				mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_checked));
			}
		}
		else if(PayChannelEntitys.get(position).getIsLastUsed().equals("1"))
		{
			mRadioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_checked));
		}
		
		// The last row hides its divider and gets the white2rdown background. Every other row
		// restores its saved background, which undoes this on a recycled former last row.
		if(position == PayChannelEntitys.size()-1)
		{
			lineView.setVisibility(View.GONE);
			view.setBackgroundResource(R.drawable.white2rdown);
		}
		else
		{
			lineView.setVisibility(View.VISIBLE);
			view.setBackgroundDrawable(boundHolder.background);
		}
		// Overwrites any earlier entry for this channel, so the map holds the view from its most
		// recent bind.
		map.put(PayChannelEntitys.get(position),view);
		return view;
	}

	/**
	 * Returns isExitBankCard as soon as any channel is last used with id "5", and false when none
	 * is, including for an empty list.
	 */
	private boolean isFirstRowChecked()
	{
		for(PayChannelEntity entity : PayChannelEntitys)
		{
			if(entity.getIsLastUsed().equals("1") && entity.getId().equals("5"))
			{
				return isExitBankCard;
			}
		}
		return false;
	}

	static class ViewHolder
	{
		Drawable radioDrawable ;
		Drawable background ;
		int position ;
		ImageView imageView ;
		TextView pay_name ;
		TextView pay_detail ;
		View lineView ;
		ImageView mRadioButton ;
	}

}
