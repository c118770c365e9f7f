/*
 * Provides a screen where the user searches for people by keyword, ticks results, and sends them
 * all to a team as one batch invitation. A search runs only from the keyboard's search action. It
 * fills searchMemberItems from the JSON reply and pushes that list into the adapter. Taps toggle
 * each item's checked flag and keep checkedMemberMap in step with them. The done button reads that
 * map to build the invitation list. All of this state is held in fields that are shared by the
 * anonymous listeners created in onCreate.
 */
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.JICallback;
import com.netease.nim.uikit.business.team.adapter.SearchMemberListAdapter;
import com.netease.nim.uikit.business.team.view.MemberFlexibleItemDecoration;
import com.netease.nim.uikit.business.team.view.SearchMemberItem;
import com.netease.nim.uikit.common.activity.UI;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteFriendsActivity extends UI {

    /**
     * These are the intent extra keys that start writes and onCreate reads back. Both sides must
     * use the same keys.
     */
    private static final String EXTRA_TEAMID = "teamId";
    private static final String EXTRA_OWNER = "owner";

    private String teamId;
    private String owner;
    private TextView title_cancel;          //取消
    private TextView view_done;             //完成
    private LinearLayout view_edit_unable_layout;
    private LinearLayout view_edit_able_layout;
    private EditText searchContentEt;
    private ImageView editClearView;
    private SearchMemberListAdapter searchResultAdapter;
    private RecyclerView searchResultRecyclerView;

    /**
     * The adapter is constructed with this same list instance. Searches clear and refill it, then
     * pass it to updateDataSet.
     */
    private List<AbstractFlexibleItem> searchMemberItems = new ArrayList<>();
    /**
     * Each key and its value are the same member id. The map's values become the invitation list.
     */
    private Map<String, String> checkedMemberMap = new HashMap<>();

    public static void start(Context context, String teamId, String owner) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        intent.putExtra(EXTRA_TEAMID, teamId);
        intent.putExtra(EXTRA_OWNER, owner);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_invite_friends_layout);

        Intent intent = getIntent();
        teamId = intent.getStringExtra(EXTRA_TEAMID);
        owner = intent.getStringExtra(EXTRA_OWNER);

        title_cancel = findView(R.id.title_cancel);
        title_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(false);
                finish();
            }
        });

        view_done = findView(R.id.view_done);
        view_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map's values are exactly the selected ids. Their order follows HashMap
                // iteration, not the order in which they were ticked.
                List<String> invitedList = new ArrayList<>();
                for (String memberId : checkedMemberMap.keySet()) {
                    invitedList.add(checkedMemberMap.get(memberId));
                }

                // The dialog is hidden in onResult whether the request succeeds or fails.
                showProgressDialog();

                NimUIKit.getJegotripServiceProvider().batchInviteFriends(teamId, owner, invitedList, new JICallback<String>() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onResult(boolean success, String result, int code) {
                        hideProgressDialog();

                        // Success closes the screen. On failure a toast is shown, and the
                        // selection stays in place so the user can retry.
                        if (success) {
                            finish();
                        } else {
                            Toast.makeText(InviteFriendsActivity.this, "添加成员失败, 请稍后再试!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        view_edit_unable_layout = findView(R.id.view_edit_unable_layout);
        view_edit_able_layout = findView(R.id.view_edit_able_layout);
        // The non-editable placeholder swaps itself for the real input, then focuses it and raises
        // the keyboard.
        view_edit_unable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_edit_unable_layout.setVisibility(View.GONE);
                view_edit_able_layout.setVisibility(View.VISIBLE);

                searchContentEt.requestFocus();
                showKeyboard(true);
            }
        });

        searchContentEt = (EditText) findView(R.id.view_search_content_edittext);
        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the global message search, typing only toggles the clear icon. Searching
                // waits for the search action.
                if (s.length() > 0) {
                    editClearView.setVisibility(View.VISIBLE);
                } else {
                    editClearView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action sends a request, and every action is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchContentEt.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        Toast.makeText(InviteFriendsActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    // Keywords without any CJK ideograph (U+4E00 to U+9FA5) need at least 4
                    // characters. For example, "abc" is rejected with a toast, while "abcd" or any
                    // keyword containing one ideograph goes through.
                    boolean contains = false;
                    for (int i = 0; i < keyword.length(); i++) {
                        String str = String.valueOf(keyword.charAt(i));
                        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                        if (pattern.matcher(str).matches()) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains && keyword.length() < 4) {
                        Toast.makeText(InviteFriendsActivity.this, "搜索结果过多, 无法匹配", Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    showKeyboard(false);

                    showProgressDialog();

                    // The request sends the team id, the keyword and the fixed arguments 1 and 20.
                    // The reply arrives through onResult.
                    NimUIKit.getJegotripServiceProvider().searchMemberByKeyword(teamId, keyword, 1, 20, new JICallback<String>() {
                        @Override
                        public void onPreExecute() {

                        }

                        @Override
                        public void onResult(boolean success, String result, int code) {
                            hideProgressDialog();

                            // The list is cleared before the reply is parsed. Any failure below
                            // therefore leaves the results empty, unless the parse fails midway.
                            searchMemberItems.clear();
                            // Parsing only happens when the callback code is 0. Any other code
                            // just refreshes the emptied list.
                            if (code == 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);

                                    // The inner status is compared as the string "0". optString
                                    // returns "" when the field is absent, so a reply without a
                                    // code falls into the error branch.
                                    if ("0".equals(jsonObject.optString("code"))) {
                                        JSONArray jsonArray = jsonObject.optJSONArray("body");
                                        if (null != jsonArray && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonMemberObject = jsonArray.getJSONObject(i);

                                                // getJSONObject throws, rather than returning null,
                                                // for an element that is not an object. That
                                                // exception ends the loop in the catch below.
                                                if (null == jsonMemberObject) continue;

                                                // optString gives "" for missing fields, so an item
                                                // can have an empty id, name or phone.
                                                String id = jsonMemberObject.optString("userId");
                                                String name = jsonMemberObject.optString("name");
                                                String phone = jsonMemberObject.optString("mobile");

                                                SearchMemberItem searchMemberItem = new SearchMemberItem(id);
                                                searchMemberItem.setName(name);
                                                searchMemberItem.setPhoneNumber(phone);

                                                searchMemberItems.add(searchMemberItem);
                                            }
                                        } else {
                                            Toast.makeText(InviteFriendsActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // In this branch the toast shows the whole raw reply text,
                                        // falling back to the fixed message only when the reply is
                                        // empty.
                                        String msg = "该用户不存在";
                                        if (!TextUtils.isEmpty(result)) {
                                            msg = result;
                                        }

                                        Toast.makeText(InviteFriendsActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // This runs on every outcome, so the view always matches the list
                            // cleared and refilled above.
                            searchResultAdapter.updateDataSet(searchMemberItems);
                        }
                    });
                    return true;
                }
                return true;
            }
        });
        editClearView = (ImageView) findView(R.id.view_edit_clear);
        editClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets the text and empties the results. checkedMemberMap is left as it
                // is.
                searchContentEt.setText("");
                searchMemberItems.clear();
                searchResultAdapter.updateDataSet(searchMemberItems);
            }
        });

        searchResultAdapter = new SearchMemberListAdapter(searchMemberItems, this);
        searchResultRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        searchResultRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        searchResultRecyclerView.setAdapter(searchResultAdapter);
        // setHasFixedSize tells the RecyclerView that item changes will not change its own size,
        // so it can skip a full layout for them.
        searchResultRecyclerView.setHasFixedSize(true); //Size of RV will not change
        searchResultRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchResultRecyclerView.addItemDecoration(new MemberFlexibleItemDecoration(this).withDrawOver(true));
        searchResultAdapter.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                IFlexible iFlexible = searchResultAdapter.getItem(position);
                if (iFlexible instanceof SearchMemberItem) {
                    SearchMemberItem searchMemberItem = (SearchMemberItem) iFlexible;
                    boolean checked = searchMemberItem.isChecked();

                    if (checked) {
                        // Because key and value are the same id, get returns the id and remove
                        // drops that entry. If the id is absent, get returns null and nothing is
                        // removed.
                        checkedMemberMap.remove(checkedMemberMap.get(searchMemberItem.getId()));
                    } else {
                        // The map is not cleared when a new search replaces the items. Picks made
                        // in earlier searches still count toward the total and the invitation.
                        checkedMemberMap.put(searchMemberItem.getId(), searchMemberItem.getId());
                    }

                    // Done is enabled only while something is selected. For example, two picks
                    // give the label "完成(2)".
                    view_done.setEnabled(checkedMemberMap.size() > 0);
                    if (checkedMemberMap.size() > 0) {
                        view_done.setText("完成" + "(" + checkedMemberMap.size() + ")");
                    } else {
                        view_done.setText("完成");
                    }

                    // The item's flag is flipped after the map has been updated, so both now show
                    // the new state. The full refresh then redraws the checkmark.
                    searchMemberItem.setChecked(!checked);
                    searchResultAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });

    }
}
