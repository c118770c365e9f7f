/*
 * Searches yellow pages merchants by name. The search history is kept in shared preferences and
 * listed until the first answer arrives. A query from the button, the keyboard's search key or a
 * history row goes through search, which requires login. Search then moves the word to the top of
 * the history and asks YellowPageControl for page "1". The control answers through the two
 * YellowPageSearchCallBack methods, which replace the result list and switch between results and
 * the empty text.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.YellowPageOnLineAdapter;
import com.ellevan.jegotrip.adapter.YellowPageSearchhistroyAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 号码百宝箱搜索: merchants of the yellow pages by name. Earlier searches are listed until a new
 * one is made; a found merchant opens its detail.
 */
public class YellowPageSerchActivity extends BaseActionBarActivity implements YellowPageSearchCallBack {

    /**
     * Search box; its trimmed text is the query for the button and the keyboard action.
     */
    private EditText etSearch;
    /**
     * History block, hidden for good after the first search answer, success or failure.
     */
    private View llHistory;
    private ListView lvResult;
    private TextView tvEmpty;

    /**
     * Sends searches and reports back to this activity through YellowPageSearchCallBack.
     */
    private YellowPageControl mYellowPageControl;
    private YellowPageOnLineAdapter mResultAdapter;
    private YellowPageSearchhistroyAdapter mHistoryAdapter;
    /**
     * Backs the result adapter; changed only in place (clear and addAll), so the adapter keeps
     * seeing the same list object.
     */
    private List<YellowPagePracticalPhones> mResultList = new ArrayList<>();
    /**
     * Backs the history adapter, most recent word first; also the list saved to preferences.
     */
    private List<String> mHistoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellowpage_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.yellow_page_toolbar);
        toolbar.setTitle(R.string.yellow_search_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        mYellowPageControl = new YellowPageControl(this, this);
        etSearch = (EditText) findViewById(R.id.et_yellow_search);
        llHistory = findViewById(R.id.ll_yellow_search_history);
        lvResult = (ListView) findViewById(R.id.lv_yellow_search_result);
        tvEmpty = (TextView) findViewById(R.id.tv_yellow_search_empty);
        ListView lvHistory = (ListView) findViewById(R.id.lv_yellow_search_history);

        // A null history from preferences leaves the list empty.
        List<String> history = LocalSharedPrefsUtil.getYellowSearchHistory(this);
        if (history != null) {
            mHistoryList.addAll(history);
        }
        mHistoryAdapter = new YellowPageSearchhistroyAdapter(this, mHistoryList);
        lvHistory.setAdapter(mHistoryAdapter);
        mResultAdapter = new YellowPageOnLineAdapter(this, this, mResultList);
        lvResult.setAdapter(mResultAdapter);

        findViewById(R.id.tv_yellow_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The history word is put in the box as well, so a later search button tap repeats
                // it.
                String word = mHistoryList.get(position);
                etSearch.setText(word);
                search(word);
            }
        });
        findViewById(R.id.tv_yellow_search_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history and the shown one together, so they stay the same.
                LocalSharedPrefsUtil.clearYellowSearchHistory(YellowPageSerchActivity.this);
                mHistoryList.clear();
                mHistoryAdapter.notifyDataSetChanged();
            }
        });
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YellowPageSerchActivity.this, YellowPageDetailActivity.class);
                // The row position indexes mResultList, which the adapter shows as is.
                intent.putExtra("YellowPagePracticalPhones", mResultList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Searches for the word, which goes first in the history (once).
     */
    private void search(String word) {
        // An empty or all-space query does nothing, not even a login prompt.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // A guest is sent to log in, and the word is not added to the history.
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(this);
            return;
        }
        // Removing before inserting keeps each word once. For example, history [b, a] searched
        // with "a" becomes [a, b].
        mHistoryList.remove(word);
        mHistoryList.add(0, word);
        LocalSharedPrefsUtil.setYellowSearchHistory(this, mHistoryList);
        mHistoryAdapter.notifyDataSetChanged();
        // The dialog stays until one of the two callbacks below hides it.
        showProgressDialog();
        // CallLogic takes the second value as the page of results: the first page is asked for
        mYellowPageControl.sendMerchantSearchRequest(word, "1");
    }

    @Override
    public void getMerchantSearchSuccess(List<YellowPagePracticalPhones> merchantList) {
        hideProgressDialog();
        // Old results are dropped before the new ones go in; a null list counts as no results.
        mResultList.clear();
        if (merchantList != null) {
            mResultList.addAll(merchantList);
        }
        mResultAdapter.notifyDataSetChanged();
        llHistory.setVisibility(View.GONE);
        // Exactly one of the result list and the empty text is visible after an answer.
        lvResult.setVisibility(mResultList.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(mResultList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getMerchantSearchFail() {
        hideProgressDialog();
        mResultList.clear();
        mResultAdapter.notifyDataSetChanged();
        llHistory.setVisibility(View.GONE);
        lvResult.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        // Saves the upper-cased app version name on every stop.
        super.onStop();
        // The search history is kept for this app version (as the translation screen does).
        LocalSharedPrefsUtil.setYellowVersionName(this, UIHelper.getVersionName(this).toUpperCase());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
