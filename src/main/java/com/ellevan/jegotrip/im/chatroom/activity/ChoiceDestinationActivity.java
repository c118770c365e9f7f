/*
 * Lets the user pick one or more destination countries for a product and then opens the group list
 * for them. onCreate reads the product id from the intent, wires the views, then requests the
 * country list. The response fills packageItems and hands it to the grid, whose item binder
 * creates one check box per country. The item check boxes and the select-all box update each other
 * through shared maps and two flags that stop their listeners from re-triggering one another. The
 * next button reads the selected positions and passes the country codes and a slash-joined name
 * string to GroupsListActivity.
 */
package com.ellevan.jegotrip.im.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.AliDataStatisticsManager;
import com.ellevan.jegotrip.im.activity.GroupsListActivity;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.traffic.view.AbstractItem;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.view.MultiCheckGridLinearLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChoiceDestinationActivity extends BaseActionBarActivity {


    private final static String EXTRA_PRODUCT_ID = "product_id";

    /**
     * Countries in response order; a grid position is an index into this list, and each selected
     * position in currentItemCheckedMap is looked up here.
     */
    private List<CountryEntity> packageItems = new ArrayList<>();
    /**
     * Check box for each bound grid position, so select-all can set the item boxes in one loop.
     */
    private Map<Integer, CheckBox> allCheckedBoxViewMap = new HashMap<>();
    /**
     * Used as a set of selected positions, with key and value equal; its size drives the next
     * button and the select-all state.
     */
    private Map<Integer, Integer> currentItemCheckedMap = new HashMap<>();

    private String productId;
    private LayoutInflater layoutInflater;

    private FrameLayout bodyView;
    private MultiCheckGridLinearLayout multiCheckGridLinearLayout;
    private TextView nextView;

    /**
     * Set by an item listener just before it changes the select-all box in code, so the select-all
     * listener updates only its own state and does not push the change back to every item.
     */
    private boolean isByAuto = false;
    /**
     * True while the select-all listener is pushing its state to the item boxes, so the item
     * listeners skip changing the select-all box during that loop.
     */
    private boolean allCheckedToggleViewByAuto = false;

    /**
     * The product id is read back in onCreate and sent with the roaming-info request.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ChoiceDestinationActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_destination);
        layoutInflater = LayoutInflater.from(this);
        initToolbar();

        productId = this.getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        // initView must run before initData, since the response callback uses bodyView and
        // multiCheckGridLinearLayout.
        initView();
        initData();
    }

    /**
     * Resets the selection state, shows the progress dialog and fetches the countries for
     * productId asynchronously. A response is accepted only when its code is the string "0"; each
     * entry of the body array becomes a CountryEntity appended to packageItems. Any other code
     * shows the server msg, or a default text when msg is empty. Parse exceptions are only
     * printed, so the list stays as it was.
     */
    private void initData() {
        allCheckedBoxViewMap.clear();
        currentItemCheckedMap.clear();
        isByAuto = false;
        allCheckedToggleViewByAuto = false;
        showProgressDialog();
        CmiLogic.getRoamingInfoByCommodityOttId(productId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("getRoamingInfoByCommodityOttId onError e=" + e.getLocalizedMessage());
                Toast.makeText(ChoiceDestinationActivity.this, "请求数据失败, 请稍后再试!", Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("getRoamingInfoByCommodityOttId onResponse response=" + response);
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.optString("code"))) {
                        JSONArray jsonArray = jsonObject.optJSONArray("body");
                        // The body view is made visible only when at least one country arrives; an
                        // empty or missing array leaves it as the layout set it.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            bodyView.setVisibility(View.VISIBLE);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject entry = jsonArray.getJSONObject(j);
                                if (entry != null) {
                                    CountryEntity country = new CountryEntity();
                                    country.countryCode = entry.optString("countryCode");
                                    country.countryName = entry.optString("countryName");
                                    packageItems.add(country);
                                }
                            }
                            multiCheckGridLinearLayout.setData(packageItems);
                        }
                    } else {
                        String message = jsonObject.optString("msg");
                        if (TextUtils.isEmpty(message)) {
                            message = "请求数据失败, 请稍后再试!";
                        }
                        Toast.makeText(ChoiceDestinationActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    private void initView() {
        bodyView = (FrameLayout) findViewById(R.id.body_view);
        final CheckBox allCheckedToggleView = (CheckBox) findViewById(R.id.checked_toggle_view);
        allCheckedToggleView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isByAuto can still be true after an item called setChecked(false) on a box that
                // was already unchecked, because CompoundButton fires no callback when the state
                // does not change. Clearing it here, when the box becomes checked while not every
                // item is selected, lets a real tap on select-all go through.
                if (isByAuto && isChecked && currentItemCheckedMap.size() < packageItems.size()) {
                    isByAuto = false;
                }
                if (isByAuto) {
                    isByAuto = false;
                } else {
                    allCheckedToggleViewByAuto = true;
                    // On uncheck the selection is cleared first; on check, each item listener adds
                    // its own position as the loop sets it.
                    if (!isChecked) {
                        currentItemCheckedMap.clear();
                    }
                    Iterator<CheckBox> iterator = allCheckedBoxViewMap.values().iterator();
                    while (iterator.hasNext()) {
                        CheckBox next = iterator.next();
                        next.setChecked(isChecked);
                    }
                    allCheckedToggleViewByAuto = false;
                    toggleNextBtnStatus();
                }
            }
        });


        multiCheckGridLinearLayout = (MultiCheckGridLinearLayout) findViewById(R.id.multi_check_layout);
        // bindView creates the item view and its listener; bindData later fills in the country
        // name for the same position.
        multiCheckGridLinearLayout.setAbstractItem(new AbstractItem() {

            @Override
            public LinearLayout bindView( final int position) {
                final View itemView = layoutInflater.inflate(R.layout.view_multi_text_item, null);
                // Positions past the list get no listener and are not registered for select-all.
                if (position < packageItems.size()) {
                    CheckBox itemCheckBox = (CheckBox) itemView.findViewById(R.id.item_name_view);
                    //将item对应的CheckBox对象存入映射容器中, 方便全选/全不选按钮的切换
                    allCheckedBoxViewMap.put(position, itemCheckBox);
                    itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                AliDataStatisticsManager.onClick(27);
                                currentItemCheckedMap.put(position, position);
                                // When the last unselected item is checked, the select-all box is
                                // checked too, with isByAuto set so that change does not loop back
                                // over the items.
                                if (currentItemCheckedMap.size() == packageItems.size() && !allCheckedToggleViewByAuto) {
                                    isByAuto = true;
                                    allCheckedToggleView.setChecked(true);
                                }
                            } else {
                                currentItemCheckedMap.remove(position);
                                // Example with three countries all selected: unchecking one leaves
                                // size 2, so isByAuto is set and select-all just turns off,
                                // keeping the other two. Unchecking the last selected one leaves
                                // size 0, so isByAuto stays false and the select-all listener
                                // clears the map and unchecks every box.
                                if (currentItemCheckedMap.size() < packageItems.size() && !allCheckedToggleViewByAuto) {
                                    if (currentItemCheckedMap.size() > 0) {
                                        isByAuto = true;
                                    }
                                    allCheckedToggleView.setChecked(false);
                                }
                            }
                            toggleNextBtnStatus();
                        }
                    });
                }

                // Returns the inner item layout from the view, which was inflated with no parent.
                return (LinearLayout) itemView.findViewById(R.id.item_layout);
            }

            @Override
            public void bindData(View itemView, int position) {
                CheckBox itemCheckBox = (CheckBox) itemView.findViewById(R.id.item_name_view);
                itemCheckBox.setText(packageItems.get(position).countryName);
            }

        });

        nextView = (TextView) findViewById(R.id.next_view);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliDataStatisticsManager.onClick(26);
                // With nothing selected, a toast is shown and no screen is opened.
                if (currentItemCheckedMap.size() == 0) {
                    Toast.makeText(ChoiceDestinationActivity.this, "至少选择一个目的地", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        List<String> countryCodes = new ArrayList<>();
                        StringBuffer countryNameSB = new StringBuffer();
                        // The order follows HashMap iteration over the selected positions, not the
                        // order in which they were tapped.
                        for (int i : currentItemCheckedMap.values()) {
                            CountryEntity countryEntity = packageItems.get(i);
                            // Each code gets a leading "+" before being passed on.
                            countryCodes.add("+" + countryEntity.countryCode);
                            countryNameSB.append(countryEntity.countryName).append("/");
                        }
                        // Drops the trailing slash: selecting countries named A and B builds
                        // "A/B/", and cutting at the last slash gives "A/B".
                        String countryNames = countryNameSB.substring(0, countryNameSB.toString().lastIndexOf("/"));
                        GroupsListActivity.start(ChoiceDestinationActivity.this, countryCodes, countryNames);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 切换提交按钮的可用状态
     */
    private void toggleNextBtnStatus() {
        nextView.setEnabled(currentItemCheckedMap.size() > 0);
    }


    /**
     * Holds one country from the response body.
     */
    class CountryEntity {
        String countryCode;
        String countryName;
    }
}
