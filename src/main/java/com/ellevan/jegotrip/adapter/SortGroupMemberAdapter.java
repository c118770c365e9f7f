/*
 * Backs an alphabetically grouped member list, showing each member's name, number, a status label
 * or icon, and either the contact photo or a default bitmap with the name's first character on
 * top. The sort letter of each row doubles as its section: getView asks getSectionForPosition for
 * the row's letter and getPositionForSection for the first row with that letter, and shows the
 * letter header only when the two positions match. Rows are recycled through a ViewHolder kept as
 * the view tag, and updateListView swaps the list and refreshes the view.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.GroupMemberBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SortGroupMemberAdapter extends BaseAdapter implements SectionIndexer {

	private List<GroupMemberBean> list = null;
	private Context mContext;
	/**
	 * Default avatar decoded once in the constructor and shared by every row that has no contact
	 * photo.
	 */
	private Bitmap bitmap;

	public SortGroupMemberAdapter(Context mContext, List<GroupMemberBean> list) {
		this.mContext = mContext;
		this.list = list;
		Log.e("SortGroupMemberAdapter", ""+list);
		bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.address_link_bg);
	}

	// First letter of the string in upper case, or "#" if it is not A-Z
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		}
		return "#";
	}

	public int getCount() {
		return this.list != null ? this.list.size() : 0;
	}

	public GroupMemberBean getItem(int position) {
		return this.list != null ? this.list.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public Object[] getSections() {
		return null;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final GroupMemberBean member = list.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.activity_group_member_item, null);
			viewHolder = new ViewHolder();

			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) convertView
					.findViewById(R.id.catalog);
			viewHolder.number = (TextView) convertView.findViewById(R.id.number);

			viewHolder.igUser = (CircleImageView) convertView
					.findViewById(R.id.ig_user);
			viewHolder.tvFirstName = (TextView) convertView
					.findViewById(R.id.tv_first_name);
			viewHolder.tvStatus = (TextView) convertView
					.findViewById(R.id.tv_status);
			viewHolder.imgIsshow = (ImageView) convertView
					.findViewById(R.id.ig_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(member.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.number.setText(member.getNumber() == null ? "" : member.getNumber());
		viewHolder.tvTitle.setText(this.list.get(position).getName()==null?"":this.list.get(position).getName());
		// Status 1 shows the registered label, 3 shows the cannot-register label, and 2 hides the
		// label and shows the icon only when member.isShow() is true; an empty status or any other
		// value leaves both views as the recycled row had them.
		if (!TextUtils.isEmpty(member.getStatus())) {

			String status = member.getStatus();
			if (status.equals("1")) {
				viewHolder.tvStatus.setVisibility(View.VISIBLE);
				viewHolder.tvStatus.setText(mContext.getString(R.string.have_reg));
				viewHolder.imgIsshow.setVisibility(View.GONE);
			} else if (status.equals("2")) {

				viewHolder.tvStatus.setVisibility(View.GONE);

				if (!member.isShow()) {
					viewHolder.imgIsshow.setVisibility(View.GONE);
				} else {
					viewHolder.imgIsshow.setVisibility(View.VISIBLE);
				}


			}else if (status.equals("3")) {

				viewHolder.imgIsshow.setVisibility(View.GONE);

				viewHolder.tvStatus.setVisibility(View.VISIBLE);
				viewHolder.tvStatus.setText(mContext.getString(R.string.can_not_reg));
			}

		}

		// Without a photo, the first character of the name is drawn over the default bitmap; an
		// empty or null name gives an empty string.
		if (member.getContactPhoto() == null) {

			viewHolder.tvFirstName.setVisibility(View.VISIBLE);
			String s = TextUtils.isEmpty(list.get(position).getName()) ? "" : list.get(position).getName().substring(0, 1);
			viewHolder.tvFirstName.setText(s + "");
			viewHolder.igUser.setImageBitmap(bitmap);

		} else {

			viewHolder.tvFirstName.setVisibility(View.GONE);
			viewHolder.igUser.setImageBitmap(list.get(position).getContactPhoto());
		}

		return convertView;

	}

	final static class ViewHolder {

		TextView tvTitle;

		TextView tvLetter;
		TextView tvFirstName;
		TextView tvStatus;
		CircleImageView igUser;
		ImageView imgIsshow;
		TextView number;
	}

	public void updateListView(List<GroupMemberBean> list) {
		this.list = list;
		Log.e("SortGroupMemberAdapter", ""+list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the first character of the row's sort letters as an int, e.g. 'B' gives 66; an empty
	 * list gives 0.
	 */
	public int getSectionForPosition(int position) {
		if (list.size() > 0)
			return list.get(position).getSortLetters().charAt(0);
		return 0;
	}

	/**
	 * Linear scan for the first row whose upper-cased sort letter equals the section value,
	 * returning -1 when no row matches. Because getView calls this for every row drawn, each row
	 * costs a pass over up to the whole list.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

}
