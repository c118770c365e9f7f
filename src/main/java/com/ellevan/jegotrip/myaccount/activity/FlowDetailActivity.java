/*
 * Runs the monthly data-usage screen as the callback of a FlowDetailsPresenter. onCreate builds
 * the presenter and sends the first request, and every answer arrives in onFlowDetailsLoaded or
 * onLoadFailed. The month spinner is filled once, from the first answer that carries a non-empty
 * month list. After that, picking a month sets it on the presenter and repeats the request. A
 * progress dialog is shown before each request and hidden in both callbacks.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.adapter.FlowDetailAddapter;
import com.ellevan.jegotrip.myaccount.fragment.FlowDetailCallBack;
import com.ellevan.jegotrip.myaccount.fragment.FlowDetailsPresenter;
import com.ellevan.jegotrip.myaccount.model.FlowDetailsInfo;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;

import java.util.List;

/**
 * 流量使用记录: 按月列出每天用掉的漫游流量 (国家、套餐、流量、费用). 首次按服务端的当月
 * 查询, 月份列表来自应答, 选其他月份重新查询.
 */
public class FlowDetailActivity extends BaseActionBarActivity implements FlowDetailCallBack {

    private FlowDetailsPresenter presenter;
    private FlowDetailAddapter adapter;
    private Spinner monthSpinner;
    private TextView emptyView;
    /**
     * Stays null until the spinner is filled; it also blocks filling it a second time.
     */
    private List<String> months;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.flow_detail_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        monthSpinner = (Spinner) findViewById(R.id.flow_detail_month);
        emptyView = (TextView) findViewById(R.id.flow_detail_empty);
        ListView listView = (ListView) findViewById(R.id.flow_detail_list);
        // The adapter starts with no list; rows arrive with the first answer.
        adapter = new FlowDetailAddapter(this, null);
        listView.setAdapter(adapter);
        presenter = new FlowDetailsPresenter(this, "", this);
        showProgressDialog();
        presenter.requestFlowDetails();
    }

    @Override
    public void onFlowDetailsLoaded(FlowDetailsInfo fInfo) {
        hideProgressDialog();
        // Later answers never replace the spinner's months; an answer without months leaves the
        // spinner empty, and a later answer can still fill it.
        if (months == null && fInfo.getMonthList() != null && !fInfo.getMonthList().isEmpty()) {
            showMonths(fInfo.getMonthList());
        }
        adapter.setFlowDetailsList(fInfo.getMonthInfosList());
        adapter.notifyDataSetChanged();
        // The empty text follows the adapter's count after the new rows are set.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadFailed() {
        hideProgressDialog();
        // Clearing the rows stops the previous month's usage from staying under a newly chosen
        // month.
        adapter.setFlowDetailsList(null);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showMonths(List<String> monthList) {
        months = monthList;
        monthSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, months));
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Setting an adapter makes the Spinner report position 0 as selected once it is laid
            // out; this flag swallows that report so it does not send a second request.
            private boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first) {
                    // the first month is the one just shown
                    first = false;
                    return;
                }
                // The chosen month text goes to the presenter before the repeated request.
                presenter.setMonth(months.get(position));
                showProgressDialog();
                presenter.requestFlowDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
