/*
 * Drop-down popup menu of help-desk options. PopAdapter renders rows from the parallel itemList
 * and iconList. Tapping a row dismisses the popup and then acts by position: row 0 starts an
 * activity through an intent action, and row 1 opens a QQ group link. When no app can take the QQ
 * link, an in-package AlertDialog reports it.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

import java.util.ArrayList;
import java.util.List;

public class HelpDeskMenu {

    private final Context            context;
    private       PopupWindow        popupWindow;
    private final ArrayList<String>  itemList;
    private final ArrayList<Integer> iconList;
    private       ListView           listView;

    public HelpDeskMenu(Context context) {
        this.context = context;
        // getView reads itemList and iconList at the same position. Rows past the end of iconList
        // are shown without an icon.
        itemList = new ArrayList<>(2);
        itemList.add(context.getString(R.string.phone_helpdesk));
        itemList.add(context.getString(R.string.qq_consult));

        iconList = new ArrayList<>(2);
        iconList.add(R.drawable.ic_phone);
        iconList.add(R.drawable.ic_qq);

        // The row list is inflated with no parent, so its size comes from the PopupWindow below.
        View view = LayoutInflater.from(context).inflate(R.layout.helpdesk_pop_menu, null);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new PopAdapter());
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        popupWindow = new PopupWindow(view, 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width comes from a dimension resource and the height wraps the rows; this window
        // replaces the one made on the line before.
        popupWindow = new PopupWindow(view, context.getResources().getDimensionPixelSize(R.dimen.popmenu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set because PopupWindow needs one for outside touches to
        // dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Appended items get no icon and no action beyond closing the popup, since the click switch
     * handles only positions 0 and 1.
     */
    public void addItems(List<String> items) {
        for (String s : items) {
            itemList.add(s);
        }
    }

    public void addItem(String item) {
        itemList.add(item);
    }

    public void showAsDropDown(View view) {

        // The popup is anchored 10 px to the right of the view's left edge, and its vertical
        // offset comes from a dimension resource.
        popupWindow.showAsDropDown(view, 10, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        //使其聚集
        popupWindow.setFocusable(true);
        // Focus and outside-touch flags are set after showing, so update() is needed to apply them
        // to the window already on screen.
        popupWindow.setOutsideTouchable(true);
        //刷新状态
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Holds the last dialog created by joinQQGroup when the QQ link could not be opened.
     */
    private AlertDialog mAlertDialog;

    class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no identity of their own, so the id is just the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and given a holder only when no recycled view is passed in; a
            // recycled row keeps its holder in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(HelpDeskMenu.this.context).inflate(R.layout.helpdesk_pop_menu_item, null);

                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (position < iconList.size()) {
                viewHolder.mIcon.setImageResource(iconList.get(position));
            } else {
                viewHolder.mIcon.setImageDrawable(null);
            }
            viewHolder.mTextView.setText(itemList.get(position));
            // The divider is hidden on the last row only; with the two default items, row 1 has no
            // divider.
            if (position == itemList.size() - 1) {
                viewHolder.mPopMenuDivider.setVisibility(View.GONE);
            } else {
                viewHolder.mPopMenuDivider.setVisibility(View.VISIBLE);
            }
            convertView.setBackgroundResource(android.R.color.transparent);

            // A fresh listener is attached on every bind, so a recycled row acts for its current
            // final position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HelpDeskMenu.this.dismiss();
                    switch (position) {
                        case 0:
                            Intent i = new Intent("action.com.cmi.jegotrip.PHONE_HELP_DESK");
                            context.startActivity(i);
                            break;
                        case 1:
                            joinQQGroup("DpJoAXtKRy6fqlJfq4w_ZAnDNddcZgr_");
                            break;
                    }
                }
            });

            return convertView;
        }

        /**
         * 打开QQ加群，QQ不可用时弹出提示
         */
        public boolean joinQQGroup(String key) {
            // The group key is appended to a fixed deep-link URI. startActivity throws when no
            // installed app handles it; the catch shows a dialog and returns false, and a
            // successful start returns true.
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                mAlertDialog = new AlertDialog(context, context.getResources().getString(R.string.qq_unavailable), true);
                mAlertDialog.setBtnOkText(context.getResources().getString(R.string.roger));
                mAlertDialog.show();
                return false;
            }
        }

        /**
         * Fields are filled by the generated ViewBinder through ButterKnife.bind in the
         * constructor.
         */
        class ViewHolder {
            @Bind(R.id.icon)
            ImageView mIcon;
            @Bind(R.id.textView)
            TextView  mTextView;
            @Bind(R.id.pop_menu_divider)
            View      mPopMenuDivider;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
