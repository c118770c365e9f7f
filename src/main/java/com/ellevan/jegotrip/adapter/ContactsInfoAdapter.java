/*
 * Shows one contact's phone numbers followed by its call history in a single ListView. The options
 * list mixes JegoPhones and CallLog objects. getType tells them apart by class, getView inflates
 * or recycles the matching row layout, and setJegoPhone or setCallLog fills it in. A number row
 * shows a phone-type label from the device contact or, if there is none, a mark name saved in the
 * local database for the signed-in user. A call-log row shows direction, time and a formatted
 * duration, with a date header only above the first of consecutive call-log rows.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.database.JegotripDao;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.huawei.rcs.call.CallLog;
import com.huawei.rcs.contact.Contact;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;

import java.util.ArrayList;
import java.util.List;

public class ContactsInfoAdapter extends BaseAdapter {
	/**
	 * The reported view-type count; the two types used are 1 and 2, which stay below 3, as
	 * ListView requires of getItemViewType.
	 */
	private final static int MAX_COUNT = 3;
	private final static int TYPE_JEGOPHONE = 1;
	private final static int TYPE_CALLLOG = 2;
	private List<Object> options;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private final String TAG = "ContactsInfoAdapter";

	public ContactsInfoAdapter(Context mContext) {
		this.mContext = mContext;
		mLayoutInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new ArrayList<Object>();
	}

	/**
	 * Starts with the given numbers copied into the adapter's own list, so later edits to
	 * jegophones do not reach it.
	 */
	public ContactsInfoAdapter(Context mContext, List<JegoPhones> jegophones) {
		this.mContext = mContext;
		mLayoutInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new ArrayList<Object>();
		options.clear();
		options.addAll(jegophones);
	}

	/**
	 * Copies the new items into the existing list instead of keeping the caller's list, then asks
	 * the view to redraw.
	 */
	public void setOptions(List<Object> options) {
		this.options.clear();
		this.options.addAll(options);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return options == null ? 0 : options.size();
	}

	@Override
	public Object getItem(int position) {
		return options == null ? null : options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return getType(position);
	}

	@Override
	public int getViewTypeCount() {
		return MAX_COUNT;
	}

	/**
	 * Call-log rows report themselves as disabled, so only number rows respond to clicks.
	 */
	@Override
	public boolean isEnabled(int position) {
		int type = getItemViewType(position);
		return (type != TYPE_CALLLOG);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;
		CallLogHolder callLogHolder = null;
		int type = getItemViewType(position);
		// The tag cast for a recycled view relies on ListView handing back a view of the same
		// type, which it does per getItemViewType.
		if (convertView == null) {
			switch (type) {
			case TYPE_JEGOPHONE:
				view = mLayoutInflater.inflate(R.layout.contacts_info_listitem,
						parent, false);
				viewHolder = new ViewHolder();
				viewHolder.phone = (TextView) view.findViewById(R.id.phone);
				viewHolder.call = (ImageView) view.findViewById(R.id.call);
				viewHolder.phoneType = (TextView) view.findViewById(R.id.tv_phone_type);
				viewHolder.split = view.findViewById(R.id.split_view);
				viewHolder.rlStrange = (RelativeLayout)view.findViewById(R.id.rl_strange_type);
				viewHolder.strangeType = (TextView)view.findViewById(R.id.strange_type);


				view.setTag(viewHolder);
				break;
			// Any type other than TYPE_JEGOPHONE uses the call-log layout, which matches getType's
			// two outcomes.
			default:
				view = mLayoutInflater.inflate(
						R.layout.contacts_info_history_listitem, parent, false);
				callLogHolder = new CallLogHolder();
				callLogHolder.hisSpace = (Space) view
						.findViewById(R.id.history_title_space);
				callLogHolder.titleLayout = (LinearLayout) view
						.findViewById(R.id.history_title_layout);
				callLogHolder.historyDate = (TextView) view
						.findViewById(R.id.history_date);
				callLogHolder.type = (TextView) view
						.findViewById(R.id.calling_type);
				callLogHolder.time = (TextView) view.findViewById(R.id.time);
				callLogHolder.duration = (TextView) view
						.findViewById(R.id.duration);
				view.setTag(callLogHolder);
			}
		} else {
			view = convertView;
			switch (type) {
			case TYPE_JEGOPHONE:
				viewHolder = (ViewHolder) view.getTag();
				break;
			default:
				callLogHolder = (CallLogHolder) view.getTag();
				break;
			}
		}

		switch (type) {
		case TYPE_JEGOPHONE:
			setJegoPhone(viewHolder, position);
			break;
		case TYPE_CALLLOG:
			setCallLog(callLogHolder, position);
			break;
		}

		return view;
	}

	public void setJegoPhone(ViewHolder holder, int position) {
		Log.d(TAG, "setJegoPhone ");
		JegoPhones jegoPhones = (JegoPhones) getItem(position);
		String phoneNum = jegoPhones.getPhoneNumber();
		// A number such as "123@domain" is shown as "123"; the full string is still used below for
		// the contact and mark lookups.
		if(!TextUtils.isEmpty(phoneNum) && phoneNum.contains("@")){
			String pNum = phoneNum.substring(0, phoneNum.indexOf("@"));
			Log.d(TAG, "displayName num "+pNum);
			holder.phone.setText(pNum);
		}else{
			holder.phone.setText(jegoPhones.getPhoneNumber());
		}


		Contact contact = ContactApi.getContact(jegoPhones.getPhoneNumber());
		// With no device contact, or one without a display name, the row shows the user's own mark
		// for this number instead of a phone type.
		if (null == contact || TextUtils.isEmpty(contact.getDisplayName())){
			holder.phoneType.setVisibility(View.GONE);
			JegotripDao jegotripDao = new JegotripDao(mContext);

			// Marks are stored per signed-in user, so the lookup is keyed by that user's mobile
			// and the full number.
			String phone = SysApplication.getInstance().getCurrentUser().getMobile();
			Cursor cursor = jegotripDao.findMark(phone,jegoPhones.getPhoneNumber());
			try {
				// Only the first matching row is read. A null cursor, no rows or an empty mark
				// name hide the mark area.
				if(cursor != null && cursor.moveToFirst()){
						String markName = cursor.getString(cursor.getColumnIndex("mark_name"));
						String marknum = cursor.getString(cursor.getColumnIndex("mark_num"));
						UIHelper.info("markname + "+ markName);
						UIHelper.info("marknum + "+ marknum);
						if(TextUtils.isEmpty(markName)){
							holder.rlStrange.setVisibility(View.GONE);
							holder.strangeType.setVisibility(View.GONE);
						}else{
							holder.strangeType.setText(markName);
							holder.rlStrange.setVisibility(View.VISIBLE);
							holder.strangeType.setVisibility(View.VISIBLE);
						}

				}else{
					holder.rlStrange.setVisibility(View.GONE);
					holder.strangeType.setVisibility(View.GONE);
				}
			}finally {
				if(cursor != null){
					cursor.close();
				}
			}



		} else {

			// For a known contact, the mark area is hidden and the type label starts empty, so it
			// stays blank if no number matches below.
			holder.rlStrange.setVisibility(View.GONE);
			holder.strangeType.setVisibility(View.GONE);
			holder.phoneType.setVisibility(View.VISIBLE);
			holder.phoneType.setText("");
			List<Phone> list = contact.getPhones();
			Log.d(TAG, "list = " + list);
			if (null == list)
				return;
			for (int i = 0; i < list.size(); i++) {
				Log.d(TAG,
						"list,num = "
								+ list.get(i).getNumber()
								+ "phoneNum = "
								+ phoneNum
								+ "isEQULE = "
								+ TextUtils.equals("+86" + phoneNum, list
								.get(i).getNumber()));
				// Matches only when phoneNum equals "+86" plus the contact's number, e.g. "+86123"
				// against "123". If several numbers match, the last one wins. If none does, the
				// label stays empty.
				if (TextUtils.equals(phoneNum, "+86" + list.get(i).getNumber())) {
					Log.d(TAG,
							"list.get(i).getType() = "
									+ list.get(i).getType());
					// The numeric type is turned into a string for the switch. Types 1, 2 and 3
					// get their own labels, and every other value gets the fallback label.
					switch (list.get(i).getType() + "") {
						case "1":
							holder.phoneType.setText("家庭");
							break;
						case "2":
							holder.phoneType.setText("手机");
							break;
						case "3":
							holder.phoneType.setText("工作");
							break;
						default:
							holder.phoneType.setText("其他");
							break;
					}

				}
			}

		}
		// The divider above a number row is hidden only for the first row of the list.
		if (position == 0) {
			holder.split.setVisibility(View.GONE);
		} else {
			holder.split.setVisibility(View.VISIBLE);
		}
		

	}

	/**
	 * Fills a call-log row. The date header and the hour-minute time both come from the entry's
	 * begin time. The header is made visible here and then narrowed by showTitleLayout.
	 */
	private void setCallLog(CallLogHolder holder, int position) {
		CallLog entity = (CallLog) getItem(position);
		holder.hisSpace.setVisibility(View.VISIBLE);
		holder.titleLayout.setVisibility(View.VISIBLE);

		String dateTime = entity.getBeginTime();
		holder.historyDate.setText(DateFormatUtil.toYearMonth(dateTime));
		holder.time.setText(DateFormatUtil.formatHourMinute(dateTime));
		String duration = String.valueOf(entity.getDuration());
		// 1: incoming, 2: outgoing, 3: missed
		holder.type.setVisibility(View.VISIBLE);
		if (entity.getType() == 1) {
			holder.type.setText("呼入");
			holder.type.setTextColor(mContext.getResources().getColor(
					R.color.color_flow_title));
			holder.duration.setVisibility(View.VISIBLE);
			holder.duration.setText(getDuration(duration));
		} else if (entity.getType() == 2) {
			holder.type.setText("呼出");
			holder.type.setTextColor(mContext.getResources().getColor(
					R.color.color_flow_title));
			holder.duration.setVisibility(View.VISIBLE);
			holder.duration.setText(getDuration(duration));
		} else if (entity.getType() == 3) {
			holder.type.setText("未接");
			holder.type.setTextColor(mContext.getResources().getColor(
					R.color.calllog_missing));
			// Missed calls hide the duration; any other type hides both the type and the duration.
			holder.duration.setVisibility(View.GONE);
		} else {
			holder.type.setVisibility(View.GONE);
			holder.duration.setVisibility(View.GONE);
		}

		showTitleLayout(holder, position);
	}

	/**
	 * Anything that is not a JegoPhones is treated as a call log.
	 */
	private int getType(int position) {
		if (getItem(position) instanceof JegoPhones) {
			return TYPE_JEGOPHONE;
		} else {
			return TYPE_CALLLOG;
		}
	}

	/**
	 * Hides the header when the previous row is also a CallLog, so a run of call logs shares one
	 * header dated by its first entry. Row 0 and a call log right after a number row show the
	 * header.
	 */
	private void showTitleLayout(CallLogHolder holder, int position) {
		if (position == 0) {
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.hisSpace.setVisibility(View.VISIBLE);
		} else {
			int previous = position - 1;
			if ((previous >= 0) && (previous <= getCount())) {
				if ((getItem(previous) instanceof CallLog)) {
					holder.titleLayout.setVisibility(View.GONE);
					holder.hisSpace.setVisibility(View.GONE);
				} else {
					holder.hisSpace.setVisibility(View.VISIBLE);
					holder.titleLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private class ViewHolder {
		private TextView phone, phoneType,strangeType;
		private ImageView call;
		private View split;
		private RelativeLayout rlStrange;
	}

	private class CallLogHolder {
		private Space hisSpace;
		private LinearLayout titleLayout;
		private TextView historyDate;
		private TextView type;
		private TextView time;
		private TextView duration;
	}

	/**
	 * Turns a count of seconds into hour, minute and second text: 3725 gives "1时2分5秒", 125 gives
	 * "2分5秒" and 45 gives "0分45秒". Text that is not a number has its error printed and is returned
	 * unchanged.
	 */
	private String getDuration(String duration) {
		String strTime = "";
		try {
			long time = Long.parseLong(duration);
			if (time >= 60 * 60) {
				strTime = (int) (time / (60 * 60)) + "时";
				strTime = strTime
						+ (int) ((time % (60 * 60)) / 60) + "分";
				strTime = strTime + (int) ((time % (60 * 60)) % 60) + "秒";
				duration = strTime;
			} else if (time < 60 * 60 && time >= 60) {
				strTime = (int) (time / 60) + "分";
				strTime = strTime + (int) (time % 60) + "秒";
				duration = strTime;
			} else {
				strTime = "0分" + time + "秒";
				duration = strTime;
			}
		} catch (NumberFormatException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return duration;
	}
}
