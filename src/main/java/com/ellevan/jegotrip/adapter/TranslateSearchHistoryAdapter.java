/*
 * Backs a list of translation history rows, each showing a source text and its translation on one
 * line, with the search query highlighted. getView reuses rows through a ViewHolder kept in the
 * view's tag, joins src and dst, and, when the search string given at construction is not empty,
 * finds it case-insensitively in the joined text. On a match it applies four text-appearance
 * spans: source style before the match, search style over it, source style after it up to the end
 * of src, and destination style over dst. With no search string or no match, the row shows the
 * joined text unstyled.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.BaiduTranslationInfo;

import java.util.List;

public class TranslateSearchHistoryAdapter extends BaseAdapter {
    /**
     * Holds the row's single TextView so a recycled row skips findViewById.
     */
    static class ViewHolder {
        public TextView src;
    }

    public interface OnRemoveListener {
        void onRemoveItem(int index);
    }

    private List<BaiduTranslationInfo> list;
    private LayoutInflater mInflater;
    private Context mContext;
    private String searchstr;
    private OnRemoveListener mRemoveListener;

    public TranslateSearchHistoryAdapter(Context context,
                                         List<BaiduTranslationInfo> list, String searchstr) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.searchstr = searchstr;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private int itemtype = 1;

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row layout's root layout params are not applied
            // against the list.
            convertView = mInflater.inflate(R.layout.lv_searchhistoryline, null);

            holder = new ViewHolder();
            holder.src = (TextView) convertView.findViewById(R.id.lvhistory_first);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The search runs over this whole joined string, so a query can match inside the
        // translation as well as the source.
        String tem = list.get(position).getSrc() + "  " + list.get(position).getDst();
        SpannableString ss = new SpannableString(tem);
        // A null or empty search string skips all spans.
        if (!TextUtils.isEmpty(searchstr)) {

            // Lowercasing both sides lets "Hel" match "hello"; index is the position of the first
            // match only.
            int index = tem.toLowerCase().indexOf(searchstr.toLowerCase());
            //标出搜索结果
            if (index >= 0) {
                TextAppearanceSpan span = new TextAppearanceSpan(mContext, R.style.styleSearchHistorySrc);
                // Styles the text before the match; when the match starts at 0 this span is empty.
                ss.setSpan(span, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan span2 = new TextAppearanceSpan(mContext, R.style.styleSearchHistorySearchStr);
                ss.setSpan(span2, index, searchstr.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan span3 = new TextAppearanceSpan(mContext, R.style.styleSearchHistorySrc);
                // This span ends at the end of src, and is empty when the match ends past src. For src
                // "hello" and search "ll", index is 2, and the spans are [0,2), [2,4) and [4,5).
                ss.setSpan(span3, index + searchstr.length(), Math.max(index + searchstr.length(), list.get(position).getSrc().length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan span4 = new TextAppearanceSpan(mContext, R.style.styleSearchHistoryDes);
                // The translation span starts where dst text first occurs in tem and runs to the
                // end.
                ss.setSpan(span4, tem.indexOf(list.get(position).getDst()), tem.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // SPANNABLE keeps the spans as set.
        holder.src.setText(ss, TextView.BufferType.SPANNABLE);
        return convertView;
    }

    public void setRemoveListener(OnRemoveListener mRemoveListener) {
        this.mRemoveListener = mRemoveListener;
    }
}
