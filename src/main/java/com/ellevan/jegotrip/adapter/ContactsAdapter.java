/*
 * Backs a list of mixed objects in which only Contacts items are drawn as real rows, with a letter
 * index header, a name and a number. Every other item is drawn as an empty contact_none row and
 * cannot be clicked. getItemViewType picks the row type from the item's class, and isEnabled,
 * getView and the binding step all branch on that value. The constructor and setItems copy the
 * caller's list into the adapter's own list. The letter header shows only when a contact starts a
 * new initial after the previous Contacts row, and only in the full (SearchByNull) list.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.contact.CallLogTitle;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.contact.ContactsCallLog;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter {
	private static final String TAG = "ContactsAdapter";
	/**
	 * ListView needs every view type to be below this count, so 5 covers types 0, 1 and 3.
	 */
	private static final int MAX_COUNT = 5;

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<Object> items;

	public ContactsAdapter(Context context, ArrayList<Object> data) {
		mContext = context;
		// Copying means later changes to the caller's list have no effect until setItems is
		// called.
		items = new ArrayList<Object>();
		items.addAll(data);

		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean isEnabled(int position) {
		// Only Contacts rows (type 3) respond to clicks; title, call log and unknown rows are
		// disabled.
		int itemType = getItemViewType(position);
		switch (itemType) {
		case -1:
			return false;
		case 3:
			return true;
		default:
			return false;
		}
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null == items ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// 0 通话记录标题, 1 通话记录, 3 联系人, -1 无
		Object item = getItem(position);
		if (item instanceof CallLogTitle) {
			return 0;
		} else if (item instanceof ContactsCallLog) {
			return 1;
		} else if (item instanceof Contacts) {
			return 3;
		} else {
			// -1 is AdapterView's ignore type, so these rows are never recycled.
			return -1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return MAX_COUNT;
	}

	private class HolderNone {
	}

	private class HolderConItem {
		private TextView letter; // 拼音
		private TextView conName;
		private TextView tvNumber;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder;
		int type = getItemViewType(position);
		// ListView only hands back a recycled view of the same type, so the holder in its tag
		// matches the type computed above.
		if (null == convertView) {
			switch (type) {
			case -1:

				convertView = mLayoutInflater.inflate(R.layout.contact_none,
						parent, false);
				holder = new HolderNone();
				break;
			case 3:

				convertView = mLayoutInflater.inflate(
						R.layout.contact_con_row_viewone, parent, false);
				holder = new HolderConItem();
				((HolderConItem) holder).letter = (TextView) convertView
						.findViewById(R.id.conPy);
				((HolderConItem) holder).conName = (TextView) convertView
						.findViewById(R.id.conName);
				((HolderConItem) holder).tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
				break;
			default:
				convertView = mLayoutInflater.inflate(R.layout.contact_none,
						parent, false);
				holder = new HolderNone();
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = convertView.getTag();
		}

		Object item = getItem(position);
		// Only Contacts rows get data bound; placeholder rows keep their layout unchanged.
		switch (type) {
		case -1:
			setUpNone();
			break;
		case 3:
			setUpConItem(holder, item, position);
			break;
		default:
			break;
		}

		return convertView;
	}

	private void setUpNone() {
	}

	/**
	 * 获取拼音首字母
	 */
	private String getAlphabet(String keyValue) {
		// A null or empty sort key falls into the "#" group.
		if (keyValue == null || keyValue.length() <= 0) {
			return String.valueOf('#');
		} else {
			char firstChar = keyValue.charAt(0);
			String key;
			if (firstChar >= 'A' && firstChar <= 'Z') {
				key = String.valueOf(firstChar);
			} else if (firstChar >= 'a' && firstChar <= 'z') {
				// Lowercase ASCII is shifted to uppercase: 'c' (99) gives 99 - 97 + 65 = 67, which
				// is 'C'.
				key = String.valueOf((char) (firstChar - 97 + 65));
			} else {
				// Digits, symbols and non-Latin initials all share the "#" group.
				key = String.valueOf('#');
			}
			return key;
		}
	}

	/**
	 * 设置联系人信息
	 */
	private void setUpConItem(Object holder, Object obj, int position) {
		HolderConItem holderConItem = (HolderConItem) holder;// 总列表的条目viewHolder
		Contacts con = (Contacts) obj;// 总列表的条目
		showAlphabetIndex(holderConItem.letter, position, con);
		String conName = con.getName();
		String conPhone = con.getNumber();
		// Both fields are cleared when the name is empty, so a recycled row never keeps the
		// previous contact's text.
		if(!TextUtils.isEmpty(conName)){
			holderConItem.conName.setText(conName);
			// Spaces are removed first, then an 11-character number is split 3-4-4: "12345678901"
			// becomes "123 4567 8901".
			conPhone = conPhone.replaceAll(" ", "");
			if(conPhone.length() == 11){
				conPhone = conPhone.substring(0, 3)+" "+conPhone.substring(3, 7)+" "+conPhone.substring(7, 11);
				holderConItem.tvNumber.setText(conPhone);
			}else{
				 holderConItem.tvNumber.setText(conPhone);
			}
		}else{
			holderConItem.conName.setText("");
			holderConItem.tvNumber.setText("");
		}
	}

	/**
	 * 根据要显示的内容把相同的拼音字母放在一起
	 */
	private void showAlphabetIndex(TextView letter, int position,
			Contacts con) {
		// The text is always set, even when hidden, so a recycled row never holds a stale letter.
		if (letter != null && position >= 0 && con != null) {
			String currentLetter = getAlphabet(con.getSortKey());// 当前字母
			if (position > 0) {
				// A header shows only at the first contact of a new letter, and search results
				// never show one.
				if (getItem(position - 1) instanceof Contacts) {
					String preLetter = getAlphabet(((Contacts) getItem(position - 1)).getSortKey());
					if (currentLetter.equals(preLetter)) {
						letter.setVisibility(View.GONE);
						letter.setText(currentLetter);
					} else {
						if (Contacts.SearchByType.SearchByNull == con.getSearchByType()) {
							letter.setVisibility(View.VISIBLE);
							letter.setText(currentLetter);
						} else {
							letter.setVisibility(View.GONE);
							letter.setText(currentLetter);
						}
					}
					// Returning here skips the first-row handling below.
					return;
				}
			}
			// Reached for position 0 or when the previous item is not a Contacts, which starts a
			// new section.
			String textStr = "";
			if (Contacts.SearchByType.SearchByNull == con.getSearchByType()) {// 全部列表
				letter.setVisibility(View.VISIBLE);
				textStr = currentLetter;
				letter.setText(textStr);
			} else {
				letter.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Matches isEnabled, which disables every non-contact row.
		return false;
	}

	/**
	 * Replaces the contents in place and redraws the list.
	 */
	public void setItems(ArrayList<Object> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}
}
