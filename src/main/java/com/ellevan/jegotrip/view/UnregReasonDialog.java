/*
 * Shows unsubscribe reasons from a response as a single-choice list, checking the row whose index
 * equals checkItem. Tapping a different row records its index, redraws the checks, and 50 ms later
 * reports the index to ReasonCheckListener and dismisses. Tapping the row already checked does
 * nothing.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.UnregReasonResponse;

public class UnregReasonDialog extends Dialog {

    private Context mContext;
    private ListView mListView;
    private UnregAdapter mAdapter;
    /**
     * Index into the response's reason list of the checked row. -1 means no row is checked.
     */
    private int checkItem = -1;
    private UnregReasonResponse unregReasonResponse;
    private ReasonCheckListener listener;

    /**
     * checkitem preselects a row. Pass -1 for none, or an index within the reason list.
     */
    public UnregReasonDialog(Context cotext, UnregReasonResponse unregReasonResponse, int checkitem) {
        super(cotext, R.style.NoBorderNoTitleDialogTheme);
        mContext = cotext;
        this.unregReasonResponse = unregReasonResponse;
        checkItem = checkitem;
        setContentView(R.layout.dialog_unreg_reson);
        mListView = (ListView) findViewById(R.id.listview_unreg);
        mAdapter = new UnregAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the already checked row is ignored, so the dialog stays open and no
                // callback fires.
                if (checkItem != position) {
                    checkItem = position;
                    toggle(checkItem);
                }
            }
        });

        mListView.setDivider(new ColorDrawable(cotext.getResources().getColor(R.color.content_string)));
        mListView.setDividerHeight(1);
        setCanceledOnTouchOutside(true);

    }

    public void setReasonCheckListener(ReasonCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the checked row and redraws it without calling the listener or dismissing.
     */
    public void setCheckItem(int item) {
        checkItem = item;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The 50 ms delay lets the redrawn check mark show before the dialog closes. The Handler posts
     * to the looper of the calling thread, which here is the item click thread.
     */
    private void toggle(int checkPosition) {
        checkItem = checkPosition;
        mAdapter.notifyDataSetChanged();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    // checkItem is read when the runnable runs, not when it is posted.
                    listener.onCheck(checkItem);
                }
                UnregReasonDialog.this.dismiss();
            }
        }, 50);
    }

    private class UnregAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public UnregAdapter(Context context) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count comes straight from the response, so its reason list must be non-null.
            return unregReasonResponse.getReason().size();
        }

        @Override
        public UnregReasonResponse.ReasonEntity getItem(int position) {
            return unregReasonResponse.getReason().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row gets id 0, so callers go by position rather than id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the tag, so each call sets both the text
            // and the checked state.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_unreg, null);
                holder = new ViewHolder();
                holder.reason = (TextView) convertView.findViewById(R.id.reason_uitem);
                holder.sel = (CheckedTextView) convertView.findViewById(R.id.check_uitem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UnregReasonResponse.ReasonEntity item = getItem(position);
            holder.reason.setText(item.getDesc());
            if (checkItem == position) {
                holder.sel.setChecked(true);
            } else {
                holder.sel.setChecked(false);
            }

            return convertView;
        }
    }

    /**
     * Caches one row's text and check views so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        public TextView reason;
        public CheckedTextView sel;
    }

    public interface ReasonCheckListener {
        public void onCheck(int pos);

    }
}
