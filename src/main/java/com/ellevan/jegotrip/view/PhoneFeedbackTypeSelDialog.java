/*
 * Lets the user pick one feedback type from a PhoneFeedBackQuestionRespon and reports the chosen
 * TypesBean through OnSelectType. It works like the question picker but lists the response's
 * types, labelled by type name. A tap records the row, redraws the selection icons and calls the
 * callback, then closes the dialog after 100 ms.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.PhoneFeedBackQuestionRespon;

import java.util.ArrayList;
import java.util.List;

public class PhoneFeedbackTypeSelDialog extends Dialog {

    private Context mContext;
    private TextView mTitle;
    private ListView mListView;
    private FeedbackAdapter mAdaprer;
    private OnSelectType mOnSelectType;
    /**
     * -1 means no type is selected yet; getView marks only the row whose position equals this
     * value.
     */
    private int currentIndex = -1;
    private PhoneFeedBackQuestionRespon mRespon;

    public PhoneFeedbackTypeSelDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_phone_feedback_select);
        setCanceledOnTouchOutside(false);
        mTitle = (TextView) findViewById(R.id.phone_feedback_title);
        mListView = (ListView) findViewById(R.id.feedback_listview);


        mAdaprer = new FeedbackAdapter(mContext);
        mListView.setAdapter(mAdaprer);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                currentIndex = position;
                mAdaprer.notifyDataSetChanged();
                // The item comes from the ListView's own adapter, which is mAdaprer, so this
                // matches getItem on the private adapter.
                Adapter adapter = parent.getAdapter();
                PhoneFeedBackQuestionRespon.TypesBean item = (PhoneFeedBackQuestionRespon.TypesBean) adapter.getItem(position);
                if (mOnSelectType != null) {
                    mOnSelectType.onItemClicked(item);
                }
                // The delay keeps the dialog visible for about 100 ms after the callback, so the
                // newly selected icon shows before it closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * respon itself must not be null, but null or empty types both give an empty list; a
     * previously chosen currentIndex is kept across calls.
     */
    public void setData(PhoneFeedBackQuestionRespon respon) {
        List<PhoneFeedBackQuestionRespon.TypesBean> types = respon.getTypes();
        if (types == null || types.size() <= 0) {
            mAdaprer.setBeans(new ArrayList<PhoneFeedBackQuestionRespon.TypesBean>());
        } else {
            mAdaprer.setBeans(types);
        }
    }

    public void setOnSelectType(OnSelectType on) {
        mOnSelectType = on;
    }

    /**
     * Back still cancels the dialog, since the constructor only blocks cancelling by an outside
     * touch.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private class FeedbackAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;
        private List<PhoneFeedBackQuestionRespon.TypesBean> beans;

        public FeedbackAdapter(Context context) {
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            beans = new ArrayList<PhoneFeedBackQuestionRespon.TypesBean>();
        }

        /**
         * list must be non-null; its entries are copied, so the adapter never shares the
         * response's own list.
         */
        public void setBeans(List<PhoneFeedBackQuestionRespon.TypesBean> list) {
            beans.clear();
            beans.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return beans == null ? 0 : beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans == null ? null : beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is fixed at 0, so only the position identifies which type was tapped.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused when the ListView passes one in, and both the label and the icon
            // are reset for the current row.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.dialog_phone_feedback_select_item, parent, false);
            }
            PhoneFeedBackQuestionRespon.TypesBean question = (PhoneFeedBackQuestionRespon.TypesBean) getItem(position);
            TextView questionText = (TextView) convertView.findViewById(R.id.phone_feedback_text);
            ImageView istatus = (ImageView) convertView.findViewById(R.id.phone_feedback_sel_status);
            questionText.setText(question.getType_name());
            if (currentIndex == position) {
                istatus.setImageResource(R.drawable.icon_question_sel);
            } else {
                istatus.setImageResource(R.drawable.icon_circle_unsel);
            }
            return convertView;
        }
    }

    public interface OnSelectType {
        public void onItemClicked(PhoneFeedBackQuestionRespon.TypesBean question);
    }
}
