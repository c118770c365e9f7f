/*
 * Provides a screen that searches message history as the user types and lists matching sessions.
 * Each text change is checked and either runs the typed keyword or an empty query through the
 * contact adapter, which fills the list through the MSG data provider. A tap on a record opens a
 * per-session search when the record covers several messages, or shows the single message
 * directly. initView must run before initSearchListView, and the listeners that read views or the
 * adapter only fire after both have run.
 */
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ItemTypes;
import com.netease.nim.uikit.business.contact.core.item.MsgItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.MsgHolder;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

public class GlobalSearchMessageActivity extends UI {

    /**
     * The strategy registers a single group keyed "#" and returns null from belongs for every
     * item.
     */
    private static class SearchGroupStrategy extends ContactGroupStrategy {

        SearchGroupStrategy() {
            add("#", 0, "");
        }

        @Override
        public String belongs(AbsContactItem item) {
            return null;
        }
    }

    /**
     * The adapter is created in initSearchListView. doSearch uses it, so no text listener may fire
     * before that method has run.
     */
    private ContactDataAdapter adapter;
    private EditText searchContentEt;
    private ListView searchResultListView;
    private LinearLayout emptyResultLayout;
    private TextView searchCancelView;
    private ImageView editClearView;

    private void initSearchListView() {
        searchResultListView = (ListView) findViewById(R.id.searchResultList);

        // search data adapter (message records and labels)
        ContactDataProvider provider = new ContactDataProvider(ItemTypes.MSG);
        SearchGroupStrategy strategy = new SearchGroupStrategy();
        adapter = new ContactDataAdapter(this, strategy, provider);

        // The keys must match the item types the provider and labels produce, or those rows get
        // no holder.
        adapter.addViewHolder(ItemTypes.LABEL, LabelHolder.class);
        adapter.addViewHolder(ItemTypes.MSG, MsgHolder.class);

        searchResultListView.setAdapter(adapter);
        searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This assumes every adapter row is an AbsContactItem, which holds for the LABEL
                // and MSG rows registered above.
                AbsContactItem item = (AbsContactItem) adapter.getItem(position);
                // Label rows are ignored; only message records react to a click.
                if (item.getItemType() == ItemTypes.MSG) {
                    MsgIndexRecord msgIndexRecord = ((MsgItem) item).getRecord();
                    // A record that covers more than one message opens the per-session search with
                    // the current keyword. A single hit opens that message directly.
                    if (msgIndexRecord.getCount() > 1) {
                        // 如果是多条，跳转到消息列表
                        String keyword = searchContentEt.getText().toString();
                        SearchMessageActivity.start(GlobalSearchMessageActivity.this, msgIndexRecord.getSessionId(), msgIndexRecord.getSessionType(), keyword);
                    } else {
                        // 否则直接显示单条消息
                        DisplayMessageActivity.start(GlobalSearchMessageActivity.this, msgIndexRecord.getMessage());
                        // The keyboard is hidden only on the single-message path.
                        showKeyboard(false);
                    }
                }
            }
        });

        searchResultListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change, including the start of a drag, hides the keyboard so it
                // does not cover the results.
                GlobalSearchMessageActivity.this.showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initView() {
        searchContentEt = (EditText) findView(R.id.view_search_content_edittext);
        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the input field does
                // not shift as text appears and disappears.
                if (s.length() > 0) {
                    editClearView.setVisibility(View.VISIBLE);
                } else {
                    editClearView.setVisibility(View.INVISIBLE);
                }
                // Every keystroke hides the empty-result layout. Nothing in this class makes it
                // visible again.
                emptyResultLayout.setVisibility(View.GONE);
                // Searching runs on every change. Deleting the last character therefore passes ""
                // and resets through searchByKeyword.
                GlobalSearchMessageActivity.this.searchByKeyword(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search key runs the same search as typing. An empty field only shows a
                // toast. The listener returns true for every action, so the IME never handles any
                // of them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchContentEt.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        Toast.makeText(GlobalSearchMessageActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    showKeyboard(false);
                    GlobalSearchMessageActivity.this.searchByKeyword(keyword);
                }
                return true;
            }
        });
        editClearView = (ImageView) findView(R.id.view_edit_clear);
        editClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which hides the
                // clear icon and runs the reset query.
                searchContentEt.setText("");
            }
        });

        searchCancelView = (TextView) findViewById(R.id.view_search_cancel);
        searchCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the same way as the clear icon, but also hides the keyboard. It
                // does not close the screen.
                searchContentEt.setText("");
                showKeyboard(false);
            }
        });

        emptyResultLayout = (LinearLayout) findViewById(R.id.empty_result_layout);
    }

    /**
     * Runs the adapter query with an empty string instead of the typed text.
     */
    private void reset() {
        GlobalSearchMessageActivity.this.doSearch("");
    }

    private void searchByKeyword(String keyword) {
        // TextUtils.isEmpty also accepts null, so this check guards the trim() call below.
        // Example: "   " passes this check, trims to "" and resets at the next check.
        if (TextUtils.isEmpty(keyword)) {
            reset();
            return;
        }
        if (TextUtils.isEmpty(keyword.trim())) {
            reset();
            return;
        }
        GlobalSearchMessageActivity.this.doSearch(keyword);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GlobalSearchMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * This is the single entry point to the adapter's query. Both reset and keyword searches go
     * through it.
     */
    public void doSearch(String query) {
        adapter.query(query);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findView or findViewById call in the init methods.
        setContentView(R.layout.jegotrip_global_search_message_layout);

        NimToolBarOptions options = new NimToolBarOptions();
        setToolBar(R.id.toolbar, options);

        // initView wires the listeners first. They are only triggered by user input, and by then
        // initSearchListView has created the adapter.
        initView();
        initSearchListView();
    }

    @Override
    public void onNavigateUpClicked() {
        // The keyboard is hidden before finishing so that it does not linger over the previous
        // screen.
        showKeyboard(false);
        finish();
    }
}
