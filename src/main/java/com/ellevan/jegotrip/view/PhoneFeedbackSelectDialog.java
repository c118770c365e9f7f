/*
 * Lets the user pick one feedback question from the performances of a single TypesBean and reports
 * the choice through OnSelectQuestion. setData copies the list into the private adapter. A tap
 * records the row in currentIndex and redraws the list so that row shows the selected icon. It
 * then calls the callback and closes the dialog 100 ms later.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.PhoneFeedBackQuestionRespon;

import java.util.ArrayList;
import java.util.List;

public class PhoneFeedbackSelectDialog extends Dialog {

    private Context mContext;
    private TextView mTitle;
    private ListView mListView;
    private FeedbackAdapter mAdaprer;
    private OnSelectQuestion mOnSelectQuestion;
    /**
     * -1 means no row is selected; the adapter compares each position against this value to choose
     * between the selected and unselected icon.
     */
    private int currentIndex = -1;

    public PhoneFeedbackSelectDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_phone_feedback_select);
        // Only outside touches are blocked; back still cancels, and the callback is then never
        // called.
        setCanceledOnTouchOutside(false);
        mTitle = (TextView) findViewById(R.id.phone_feedback_title);
        mListView = (ListView) findViewById(R.id.feedback_listview);


        mAdaprer = new FeedbackAdapter(mContext);
        mListView.setAdapter(mAdaprer);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                currentIndex = position;
                // Refreshing before the callback redraws every visible row, so the old selection
                // loses its icon and the new one gains it.
                mAdaprer.notifyDataSetChanged();
                PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean question = (PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean) mAdaprer.getItem(position);
                if (mOnSelectQuestion != null) {
                    mOnSelectQuestion.onItemClicked(question);
                }
                // The dialog stays up for about 100 ms so the redrawn selected icon is visible
                // before it closes. The Handler posts to the thread that ran onItemClick.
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
     * A null TypesBean or null performance list shows an empty list rather than failing.
     * currentIndex is not reset, so a new list opened with an earlier index still marks that row.
     */
    public void setData(PhoneFeedBackQuestionRespon.TypesBean beans) {
        if (beans == null || beans.getPerformances() == null) {
            mAdaprer.setBeans(new ArrayList<PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean>());
        } else {
            mAdaprer.setBeans(beans.getPerformances());
        }
    }

    public void setOnSelectQuestion(OnSelectQuestion on) {
        mOnSelectQuestion = on;
    }

    /**
     * The adapter keeps its own list, so changes to the caller's list after setData do not appear
     * until setData is called again.
     */
    private class FeedbackAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;
        private List<PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean> beans;

        public FeedbackAdapter(Context context) {
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            beans = new ArrayList<PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean>();
        }

        /**
         * list must not be null; its elements are copied in, and notifyDataSetChanged redraws the
         * ListView with the new count.
         */
        public void setBeans(List<PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean> list) {
            beans.clear();
            beans.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0, so the id passed to onItemClick carries no information; only the
            // position identifies the row.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView keeps its old icon, so getView must set the selected or
            // unselected image on every call, as the branch below does.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.dialog_phone_feedback_select_item, parent, false);
            }
            PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean question = (PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean) getItem(position);
            TextView questionText = (TextView) convertView.findViewById(R.id.phone_feedback_text);
            ImageView istatus = (ImageView) convertView.findViewById(R.id.phone_feedback_sel_status);
            questionText.setText(question.getPerformance_name());
            if (currentIndex == position) {
                istatus.setImageResource(R.drawable.icon_question_sel);
            } else {
                istatus.setImageResource(R.drawable.icon_circle_unsel);
            }
            return convertView;
        }
    }

    public interface OnSelectQuestion {
        public void onItemClicked(PhoneFeedBackQuestionRespon.TypesBean.PerformancesBean question);
    }
}
