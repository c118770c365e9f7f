/*
 * Shows translation history in a ListView through a HistoryRecordListAdapter, whose records come
 * from the presenter's getHistoryRecords. setPresenter must be called before onCreateView runs;
 * otherwise no adapter or click listener is attached, and the inflated layout is returned empty.
 * Tapping a row marks that record selected and clears every other record. The adapter is then
 * refreshed, so the tapped row is redrawn in its expanded detail layout while the rest stay
 * compact.
 */
package com.ellevan.jegotrip2.translate.onlinetranslation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.translate.data.model.HistoryRecordListItemBean;

import java.util.ArrayList;

public class HistoryRecordFragment extends Fragment {

    private View view = null;
    private Context context;

    private OnlineTranslationContract.Presenter presenter;
    private ListView mHistoryRecordListView;
    private HistoryRecordListAdapter mHistoryRecordListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for building the adapter and for reporting
        // events on each tap.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_online_translation_history, container, false);
        // Everything below reads from the presenter, so the list is wired only when one was set
        // beforehand.
        if (presenter != null) {
            mHistoryRecordListAdapter = new HistoryRecordListAdapter(context);
            mHistoryRecordListAdapter.setPresenter(presenter);
            mHistoryRecordListAdapter.setHistoryRecordDataList(presenter.getHistoryRecords());
            mHistoryRecordListView = (ListView) view.findViewById(R.id.fragment_online_translation_listView);
            mHistoryRecordListView.setAdapter(mHistoryRecordListAdapter);
            mHistoryRecordListView.setOnItemClickListener(listener);
        }
        return view;
    }

    /**
     * Selection is kept on the beans rather than in the view, because the adapter picks each row's
     * layout from the bean's isSelected flag.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UMTimesUtil.countEvent(context, "点击翻译历史记录");
            HWXUtil.reportHwxEvent(context, "Translation", "E_TRANSLATE", "PV-Translate-ClickHistory");
            // This is the same list reference the adapter was given, so flags set here are exactly
            // what getItemViewType reads.
            ArrayList<HistoryRecordListItemBean> historyRecordDataList = mHistoryRecordListAdapter.getHistoryRecordDataList();
            // The whole list is walked, including records past the adapter's 50-row cap, so at
            // most one record stays selected. For example, tapping position 3 after position 7
            // sets 3 true and resets 7 to false.
            for (int i = 0; i < historyRecordDataList.size(); i++) {
                HistoryRecordListItemBean tempBean = historyRecordDataList.get(i);
                if (i == position) {
                    tempBean.isSelected = true;
                } else {
                    tempBean.isSelected = false;
                }
            }
            // Redraws the rows so the changed view types take effect: the tapped row switches to
            // the detail layout and the previously selected row goes back to compact.
            mHistoryRecordListAdapter.notifyDataSetChanged();
            System.out.println("onItemClick-->> position:" + position);
        }
    };

    public void setPresenter(OnlineTranslationContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
