/*
 * Shows a list of strings passed in by the caller in a six-column staggered grid and returns the
 * tapped entry to that caller. The caller launches this screen through start with
 * startActivityForResult, supplying the strings and a default index. onCreate wraps each string in
 * a DayNumberItemHolder before initView builds the adapter over that list, so the list has to be
 * filled first. A click on a DayNumberItemHolder puts the clicked position and the model's id into
 * a result intent, sets RESULT_OK and finishes.
 */
package com.ellevan.jegotrip.traffic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.traffic.adapter.DayNumberItemAdapter;
import com.ellevan.jegotrip.traffic.entity.DayNumberItemHolder;
import com.ellevan.jegotrip.traffic.entity.DayNumberModel;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollStaggeredLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TrafficDayNumber extends BaseActionBarActivity implements FlexibleAdapter.OnItemClickListener {

    /**
     * Spacing given to the item decoration for the day-number item layout; withEdge(true) applies
     * it at the grid's outer edges too.
     */
    private static int COLUMN_SPACEING = 1;
    /**
     * Column (span) count of the staggered grid built by createNewStaggeredGridLayoutManager.
     */
    private static int GRIDE_COLUMN = 6;
    public static String EXTRA_DATA = "extra_datas";
    public static String EXTRA_DEFAULT_INDEX = "extra_default_index";
    public static String EXTRA_SELECTED_ITEM = "extra_selected_item";

    private RecyclerView mRecyclerView;

    private DayNumberItemAdapter mAdapter;

    /**
     * Backing list handed to the adapter. It is filled in onCreate before initView runs and stays
     * empty when the intent carries no strings.
     */
    private List<AbstractFlexibleItem> dayNumbers = new ArrayList<>();

    /**
     * Read from the intent in onCreate, falling back to 0 when the extra is absent.
     */
    private int defaultIndex;

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_traffic));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(createNewStaggeredGridLayoutManager());
        mAdapter = new DayNumberItemAdapter(dayNumbers, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Add FlexibleItemDecoration
        FlexibleItemDecoration Top30ItemDecoration = new FlexibleItemDecoration(this).addItemViewType(R.layout.traffic_view_day_number_item, COLUMN_SPACEING).withEdge(true);
        mRecyclerView.addItemDecoration(Top30ItemDecoration);
    }

    /**
     * Launches for a result, so the picked item comes back to the caller's onActivityResult under
     * request code code. datas becomes the grid content and index is stored under
     * EXTRA_DEFAULT_INDEX.
     */
    public static void start(Activity context, int index, ArrayList<String> datas, int code) {
        Intent intent = new Intent(context, TrafficDayNumber.class);
        intent.putExtra(EXTRA_DEFAULT_INDEX, index);
        intent.putStringArrayListExtra(EXTRA_DATA, datas);
        context.startActivityForResult(intent, code);
    }

    protected StaggeredGridLayoutManager createNewStaggeredGridLayoutManager() {
        return new SmoothScrollStaggeredLayoutManager(this, GRIDE_COLUMN);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_activity_daynumber);
        initToolbar();
        Intent intent = getIntent();
        defaultIndex = intent.getIntExtra(EXTRA_DEFAULT_INDEX, 0);
        ArrayList<String> datas = intent.getStringArrayListExtra(EXTRA_DATA);
        // A null or empty list adds nothing, so the grid shows no cells.
        if (null != datas && datas.size() > 0) {
            for (String data : datas) {
                dayNumbers.add(new DayNumberItemHolder(new DayNumberModel(data), null));
            }
        }
        // Runs after the loop because the adapter is constructed over dayNumbers.
        initView();
    }

    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible item = mAdapter.getItem(position);
        if (item instanceof DayNumberItemHolder) {
            DayNumberItemHolder dayNumberItemHolder = (DayNumberItemHolder) item;
            Intent result = new Intent();
            // The EXTRA_DEFAULT_INDEX key is reused to report the clicked position; tapping the
            // third cell, for example, returns 2.
            result.putExtra(EXTRA_DEFAULT_INDEX, position);
            result.putExtra(EXTRA_SELECTED_ITEM, dayNumberItemHolder.getModel().getId());
            setResult(Activity.RESULT_OK, result);
            finish();
        }
        return false;
    }
}
