/*
 * Lists order activity entries as a vertical timeline. getView reuses rows through a ViewHolder
 * stored as the row's tag. bindView picks the connector images above and below each dot from the
 * row's position, so the first row has no line above and the last row has no line below and uses
 * the focus images. Each row also shows the entry's description and time.
 */
package com.ellevan.jegotrip.myaccount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.model.OrderActivityResp;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

	private List<OrderActivityResp> activities = new ArrayList<OrderActivityResp>();
	private Context context;

	public OrderDetailAdapter(Context context, List<OrderActivityResp> activities) {
		this.context = context;
		this.activities = activities;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return activities != null ? activities.size() : 0;
	}

	@Override
	public OrderActivityResp getItem(int position) {
		return activities != null ? activities.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderActivityResp activity = getItem(position);
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.layout_order_detail_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(holder, activity, convertView, position);
		return convertView;
	}

	private void bindView(ViewHolder holder, OrderActivityResp activity, View view, int position) {

		// The first-row test runs before the last-row test. With a single entry, position 0 is
		// also size - 1, but the row gets the first-row look: a dot and a line below, nothing
		// above. With three entries, row 0 takes this branch, row 2 the next one and row 1 the
		// last.
		if (position == 0) {
			holder.middleIcon.setImageResource(R.drawable.circular_2x);
			holder.bottomIcon.setImageResource(R.drawable.line_2x);
			// The top image is left unset because it is hidden. Each branch still sets all three
			// visibilities, because a recycled row may come from another branch with other icons
			// hidden.
			holder.topIcon.setVisibility(View.INVISIBLE);
			holder.middleIcon.setVisibility(View.VISIBLE);
			holder.bottomIcon.setVisibility(View.VISIBLE);
		} else if (position == activities.size() - 1) {
			holder.topIcon.setImageResource(R.drawable.focusline_2x);
			holder.middleIcon.setImageResource(R.drawable.foucscircular_2x);
			holder.topIcon.setVisibility(View.VISIBLE);
			holder.middleIcon.setVisibility(View.VISIBLE);
			holder.bottomIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.topIcon.setImageResource(R.drawable.line_2x);
			holder.middleIcon.setImageResource(R.drawable.circular_2x);
			holder.bottomIcon.setImageResource(R.drawable.line_2x);
			holder.topIcon.setVisibility(View.VISIBLE);
			holder.middleIcon.setVisibility(View.VISIBLE);
			holder.bottomIcon.setVisibility(View.VISIBLE);
		}

		// Concatenating with "" turns the value into a String for setText; null shows as empty
		// text.
		holder.statusView.setText(activity.getDescrib() == null ? "" : "" + activity.getDescrib());
		holder.timeView.setText(activity.getOper_time() != null ? activity.getOper_time() : "");
	}

	public class ViewHolder {
		public TextView statusView, timeView;
		public ImageView topIcon, middleIcon, bottomIcon;

		public ViewHolder(View view) {
			statusView = (TextView) view.findViewById(R.id.tv_status);
			timeView = (TextView) view.findViewById(R.id.tv_time);
			topIcon = (ImageView) view.findViewById(R.id.ig_time_top);
			middleIcon = (ImageView) view.findViewById(R.id.ig_time_middle);
			bottomIcon = (ImageView) view.findViewById(R.id.ig_time_bottom);
		}
	}
}
