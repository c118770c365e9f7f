/*
 * Feeds a sectioned ListView with rows wrapped in YellowPagePracticalPhonesList. A row holding a
 * contact is drawn as a name row with an optional index letter, and a row holding a non-empty
 * yellow-page list is drawn as a card of up to three entries plus a "more" link. getItemViewType
 * classifies each row, and both isEnabled and getView branch on that type. getView binds a contact
 * row through setUpConItem and showAlphabetIndex, which reads the previous row to decide whether
 * the letter header shows. getPositionForSection lets an index bar jump to the first contact whose
 * sort key starts with a given character, and clearSelectedContacts resets selection across every
 * row before redrawing.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.contact.CallLogTitle;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.contact.ContactsCallLog;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhonesList;
import com.ellevan.jegotrip.ui.YellowPageActivity;
import com.ellevan.jegotrip.ui.YellowPageDetailActivity;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.CallLimitDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuickFindContactsAdapter extends BaseAdapter implements SectionIndexer {
    private final static String TAG = "ContactsAdapter";
    private com.ellevan.jegotrip.view.AlertDialog dialog;
    private CallLimitDialog limitDialog;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows live in an adapter-owned list: the constructor and setItems copy the caller's elements
     * into it, so later changes to the caller's list are not seen until setItems runs again.
     */
    private ArrayList<YellowPagePracticalPhonesList> items;
    private OnContactsIndexAdapter mOnContactsIndexAdapter;

    /**
     * ListView requires each view type to lie in 0..getViewTypeCount()-1, so this must stay above
     * the highest type getItemViewType returns, which is 4.
     */
    private static final int MAX_COUNT = 5;

    public QuickFindContactsAdapter(Context context, List<YellowPagePracticalPhonesList> results) {
        mContext = context;
        items = new ArrayList<YellowPagePracticalPhonesList>();
        items.addAll(results);
        limitDialog = new CallLimitDialog(mContext);
        mLayoutInflater =
                (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnContactsIndexAdapter(OnContactsIndexAdapter onContactsIndexAdapter) {
        mOnContactsIndexAdapter = onContactsIndexAdapter;
    }

    /**
     * Replaces the rows in place rather than swapping the list, then notifyDataSetChanged makes
     * the ListView re-query getCount and getView.
     */
    public void setItems(List<YellowPagePracticalPhonesList> results) {
        items.clear();
        items.addAll(results);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        // A row with a contact gets type 3 even if it also carries yellow-page entries, because
        // getContacts() is tested first; a row with neither, or with an empty yellow-page list,
        // gets -1.
        int ret = -1;
        if (object instanceof CallLogTitle) {
            ret = 0;
        } else if (object instanceof ContactsCallLog) {
            ret = 1;
        } else if (object instanceof YellowPagePracticalPhonesList) {
            if (((YellowPagePracticalPhonesList) object).getContacts() != null) {
                ret = 3;
            } else if (((YellowPagePracticalPhonesList) object).getYellowPagePracticalPhones() != null && ((YellowPagePracticalPhonesList) object).getYellowPagePracticalPhones().size() > 0) {
                ret = 4;
            } else {
                // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView keeps these rows out of
                // its view recycling.
                ret = -1;
            }
        }
        return ret;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false because isEnabled accepts only types 3 and 4, so ListView has to ask
        // isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Object holder = null;
        // The row's yellow-page list and contact are read up front and held as finals so the click
        // listeners created below can capture them.
        final YellowPagePracticalPhonesList listItem = (YellowPagePracticalPhonesList) getItem(position);
        final List<YellowPagePracticalPhones> yellowPagePracticalPhonesList = listItem.getYellowPagePracticalPhones();
        final Contacts contacts = listItem.getContacts();
        // Type 4 rebuilds its holder on every call, even when a recycled view is passed in, so the
        // card's texts, images, visibility and click targets always match the current row. Other
        // types build a holder only for a fresh view and otherwise reuse the tag.
        if (convertView == null || type == 4) {
            switch (type) {
                case 3:
                    convertView = mLayoutInflater.inflate(R.layout.contact_con_row_view, parent, false);
                    holder = new HolderConItem();
                    ((HolderConItem) holder).letter = (TextView) convertView.findViewById(R.id.conPy);
                    ((HolderConItem) holder).conName = (TextView) convertView.findViewById(R.id.conName);
                    convertView.setTag(holder);
                    break;
                case 4:
                    // A recycled card layout is kept, and only a missing one is inflated.
                    if (convertView == null) {
                        convertView = mLayoutInflater.inflate(R.layout.contacts_yellow, parent, false);
                    }
                    holder = new HolderConItem();
                    convertView.setTag(holder);
                    ((HolderConItem) holder).mLlYellow = (LinearLayout) convertView.findViewById(R.id.ll_yellow);
                    ((HolderConItem) holder).letter = (TextView) convertView.findViewById(R.id.tv_title);
                    ((HolderConItem) holder).mTvMore = (TextView) convertView.findViewById(R.id.tv_more);
                    ((HolderConItem) holder).mLlNational = (LinearLayout) convertView.findViewById(R.id.ll_national);
                    ((HolderConItem) holder).mNameItem = (TextView) convertView.findViewById(R.id.name_item);
                    ((HolderConItem) holder).mPicItem = (CircleImageView) convertView.findViewById(R.id.pic_item);
                    ((HolderConItem) holder).mLlNational1 = (LinearLayout) convertView.findViewById(R.id.ll_national1);
                    ((HolderConItem) holder).mNameItem1 = (TextView) convertView.findViewById(R.id.name_item1);
                    ((HolderConItem) holder).mPicItem1 = (CircleImageView) convertView.findViewById(R.id.pic_item1);
                    ((HolderConItem) holder).mLlNational2 = (LinearLayout) convertView.findViewById(R.id.ll_national2);
                    ((HolderConItem) holder).mNameItem2 = (TextView) convertView.findViewById(R.id.name_item2);
                    ((HolderConItem) holder).mPicItem2 = (CircleImageView) convertView.findViewById(R.id.pic_item2);


                    // Slot visibility follows the list size. With 3 or more entries all three
                    // slots are filled and entries past index 2 are not shown; 2 hides the third
                    // slot; 1 hides the last two. Example: a list of size 2 shows entries 0 and 1
                    // and sets mLlNational2 to GONE.
                    if (yellowPagePracticalPhonesList != null && yellowPagePracticalPhonesList.size() > 0) {
                        ((HolderConItem) holder).mLlYellow.setVisibility(View.VISIBLE);
                        if (yellowPagePracticalPhonesList.size() >= 3) {
                            ((HolderConItem) holder).mLlNational.setVisibility(View.VISIBLE);
                            setImage(yellowPagePracticalPhonesList.get(0).getLogo(), ((HolderConItem) holder).mPicItem);
                            ((HolderConItem) holder).mNameItem.setText(yellowPagePracticalPhonesList.get(0).getName());

                            ((HolderConItem) holder).mLlNational1.setVisibility(View.VISIBLE);
                            setImage(yellowPagePracticalPhonesList.get(1).getLogo(), ((HolderConItem) holder).mPicItem1);
                            ((HolderConItem) holder).mNameItem1.setText(yellowPagePracticalPhonesList.get(1).getName());

                            ((HolderConItem) holder).mLlNational2.setVisibility(View.VISIBLE);
                            setImage(yellowPagePracticalPhonesList.get(2).getLogo(), ((HolderConItem) holder).mPicItem2);
                            ((HolderConItem) holder).mNameItem2.setText(yellowPagePracticalPhonesList.get(2).getName());
                        } else if (yellowPagePracticalPhonesList.size() == 2) {
                            ((HolderConItem) holder).mLlNational.setVisibility(View.VISIBLE);
                            setImage(yellowPagePracticalPhonesList.get(0).getLogo(), ((HolderConItem) holder).mPicItem);
                            ((HolderConItem) holder).mNameItem.setText(yellowPagePracticalPhonesList.get(0).getName());

                            ((HolderConItem) holder).mLlNational1.setVisibility(View.VISIBLE);
                            setImage(yellowPagePracticalPhonesList.get(1).getLogo(), ((HolderConItem) holder).mPicItem1);
                            ((HolderConItem) holder).mNameItem1.setText(yellowPagePracticalPhonesList.get(1).getName());

                            ((HolderConItem) holder).mLlNational2.setVisibility(View.GONE);
                        } else if (yellowPagePracticalPhonesList.size() == 1) {
                            ((HolderConItem) holder).mLlNational.setVisibility(View.VISIBLE);
                            setImage(yellowPagePracticalPhonesList.get(0).getLogo(), ((HolderConItem) holder).mPicItem);
                            ((HolderConItem) holder).mNameItem.setText(yellowPagePracticalPhonesList.get(0).getName());

                            ((HolderConItem) holder).mLlNational1.setVisibility(View.GONE);
                            ((HolderConItem) holder).mLlNational2.setVisibility(View.GONE);
                        } else {
                            ((HolderConItem) holder).mLlYellow.setVisibility(View.GONE);
                        }

                        ((HolderConItem) holder).mLlNational.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, YellowPageDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // Each slot opens the detail screen with its own entry under the
                                // key "YellowPagePracticalPhones", as a Serializable extra.
                                bundle.putSerializable("YellowPagePracticalPhones", yellowPagePracticalPhonesList.get(0));
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                        ((HolderConItem) holder).mLlNational1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, YellowPageDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("YellowPagePracticalPhones", yellowPagePracticalPhonesList.get(1));
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                        ((HolderConItem) holder).mLlNational2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, YellowPageDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("YellowPagePracticalPhones", yellowPagePracticalPhonesList.get(2));
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                        ((HolderConItem) holder).mTvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The "more" link opens YellowPageActivity with no extras.
                                mContext.startActivity(new Intent(mContext, YellowPageActivity.class));
                            }
                        });
                    } else {
                        ((HolderConItem) holder).mLlYellow.setVisibility(View.GONE);
                    }

                    break;
                default:
                    convertView = mLayoutInflater.inflate(R.layout.contact_none, parent, false);
                    holder = new HolderNone();
                    convertView.setTag(holder);
                    break;
            }
        } else {
            // Reached for a recycled non-card row, where the tag set when that view was inflated
            // is reused as the holder.
            holder = convertView.getTag();
        }

        switch (type) {
            case 3:

                Log.d(TAG, "position : " + position);
                // A contact row is bound only when it carries no yellow-page entries. Cards were
                // fully bound in the first switch, and rows of type -1 go to setUpNone.
                if (contacts != null) {
                    if (yellowPagePracticalPhonesList == null || yellowPagePracticalPhonesList.size() == 0)
                        setUpConItem(holder, contacts, position);
                }
                break;


            case -1:
                setUpNone();
                break;
            default:
                break;
        }


        return convertView;
    }

    /**
     * Logos load through the shared ImageLoader instance, with merchant_logo_default passed to the
     * options builder twice. The URL goes through Tools.getFullUrl first.
     */
    private void setImage(String url, ImageView view) {
        // The options are rebuilt on every call. Images are cached both in memory and on disk, and
        // considerExifParams makes the loader apply the image's EXIF orientation.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.merchant_logo_default)
                .showImageOnFail(R.drawable.merchant_logo_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        ImageLoader.getInstance().displayImage(Tools.getFullUrl(url), view, options);
    }

    @Override
    public Object[] getSections() {
        // getSections yields null and getSectionForPosition yields 0 for every row, so lookups by
        // character go through getPositionForSection alone.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Section 'A' always maps to the first row
        if (65 == sectionIndex) {
            return 0;
        } else {
            // A linear scan returns the first row whose contact getSortKey() starts with exactly
            // the char value of sectionIndex. The match is case-sensitive: 66 matches a key
            // beginning with "B", not "b". Rows without a contact are skipped, and -1 means no
            // match. Every contact's getSortKey() must be non-empty, or charAt(0) throws.
            int count = getCount();
            for (int i = 0; i < count; i++) {
                YellowPagePracticalPhonesList it = (YellowPagePracticalPhonesList) getItem(i);
                if (it != null) {
                    Contacts c = it.getContacts();
                    if (it.getContacts() != null && c.getSortKey().charAt(0) == sectionIndex) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Shared by both layouts. Contact rows fill letter (conPy) and conName, and card rows fill
     * letter (tv_title), mTvMore and the three slot groups; fields a layout does not use remain
     * null.
     */
    private class HolderConItem {
        private LinearLayout lettterLayout;
        private TextView letter;
        private TextView conName;
        private CircleImageView conSrc;

        LinearLayout mLlYellow;
        LinearLayout mLlNational;
        LinearLayout mLlNational1;
        LinearLayout mLlNational2;

        TextView mNameItem;
        TextView mNameItem1;
        TextView mNameItem2;

        TextView mTvMore;

        CircleImageView mPicItem;
        CircleImageView mPicItem1;
        CircleImageView mPicItem2;

    }

    /**
     * Empty marker tag for contact_none rows, which bind no data.
     */
    private class HolderNone {
    }

    public interface OnContactsAdapter {
        public void onContactsSms(Contacts c);

        public void onContactsCall(Contacts c);

        public void onContactsRefreshView();

        public void onAddContactsSelected(Contacts c);

        public void onRemoveContactsSelected(Contacts c);

    }

    public interface OnContactsIndexAdapter {
        public void onIndexKeyClick(Contacts key);
    }

    private void setUpNone() {

    }

    /**
     * Shows the contact's getName(), falling back to getNumber() when the name is null or empty.
     */
    private void setUpConItem(Object holder, Contacts c, int position) {
        HolderConItem hold = (HolderConItem) holder;

        if (c != null) {
            showAlphabetIndex(hold.letter, position, c);
            String name = c.getName();
            if (!TextUtils.isEmpty(name)) {
                hold.conName.setText(name);
            } else {
                String number = c.getNumber();
                hold.conName.setText(number);
            }
        }
    }

    /**
     * Position 0 always shows its letter. Later rows show it only when their initial differs from
     * the previous contact row's and getSearchByType() is SearchByNull. After a row with no
     * contact, the letter shows whenever getSearchByType() is SearchByNull. When hidden, the text
     * is still updated, except in the last branch.
     */
    private void showAlphabetIndex(TextView indexView, int position,
                                   Contacts item) {
        // An early return leaves the letter view untouched, which on a recycled row means it keeps
        // the previous row's visibility and text.
        if (indexView == null || position < 0 || item == null) {
            return;
        }
        // getAlphabet folds the sort key to an uppercase letter or '#', so "apple" and "Avocado"
        // share the header A.
        String curAlphabet = getAlphabet(item.getSortKey());

        Log.d(TAG, "position : " + position);
        Log.d(TAG, "contacts : " + item.getSortKey() + "***" + item.getSearchByType() + "***" + item.getNumber());
        if (position == 0) {
            indexView.setVisibility(View.VISIBLE);
            indexView.setText(curAlphabet);
        }

        if (position > 0) {
            YellowPagePracticalPhonesList previousItems = (YellowPagePracticalPhonesList) getItem(position - 1);
            Contacts previous = previousItems.getContacts();
            // The comparison uses folded letters. With a previous key "anna" and a current key
            // "Bob", the headers are A and B, so the letter shows if the current contact's search
            // type is SearchByNull. With "anna" then "Adam", both give A and the letter hides.
            if (previous != null) {
                String preAlphabet = getAlphabet(previous.getSortKey());

                Log.d(TAG, "preAlphabet : " + preAlphabet);
                Log.d(TAG, "curAlphabet : " + curAlphabet);

                if (!curAlphabet.equals(preAlphabet)
                        && Contacts.SearchByType.SearchByNull == item.getSearchByType()) {
                    indexView.setVisibility(View.VISIBLE);
                    indexView.setText(curAlphabet);
                } else {
                    indexView.setVisibility(View.GONE);
                    indexView.setText(curAlphabet);
                }
            } else if (Contacts.SearchByType.SearchByNull == item.getSearchByType()) {
                indexView.setVisibility(View.VISIBLE);
                indexView.setText(curAlphabet);
            } else {
                indexView.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Maps the key's first character to a header. 'A'..'Z' are kept, 'a'..'z' are shifted by 'A' -
     * 'a', and anything else, including a null or empty key, gives '#'. Example: 'd' is 100, and
     * 65 + (100 - 97) = 68 gives "D". Letters outside ASCII also give '#'.
     */
    private String getAlphabet(String str) {
        String result = null;

        if (str != null && str.length() > 0) {
            int c = (int) str.charAt(0);
            if (c >= (int) 'A' && c <= (int) 'Z') {
                result = String.valueOf((char) c);
            } else if (c >= (int) 'a' && c <= (int) 'z') {
                c = ((int) 'A' + (c - (int) 'a'));
                result = String.valueOf((char) c);
            } else {
                result = String.valueOf('#');
            }
        } else {
            result = String.valueOf('#');
        }
        return result;
    }


    /**
     * Clears the selected flag on every contact and on each contact reached through the getNext()
     * chain, then redraws. A cycle in the getNext() links would never end.
     */
    public void clearSelectedContacts() {
        for (YellowPagePracticalPhonesList item : items) {
            Contacts contact = item.getContacts();
            if (contact != null) {
                contact.setSelected(false);
                if (contact.getNext() != null) {
                    Contacts multiselected = contact.getNext();
                    while (multiselected != null) {
                        multiselected.setSelected(false);
                        multiselected = multiselected.getNext();
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
