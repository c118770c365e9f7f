/*
 * Supplies a TabViewPager with one checkable text tab and one DynamicHelperPage per element of a
 * JSONArray. The constructor builds every tab view up front from each element's type_name. getPage
 * builds a page only on first request and caches it in tabPages by position. The loadExternal flag
 * given to the constructor is passed unchanged to every page.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.DynamicHelperPage;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvoria.utils.ViewUtils;
import com.renvoria.utils.view.TabViewPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab views and lazily created pages built from a JSON array
 */
public class TabBarPagerAdapter implements TabViewPager.TabAdapter {
    private Context context;
    private JSONArray jsonArray;
    /**
     * Both arrays are sized to the JSON array's length and indexed by tab position.
     */
    private CheckedTextView[] tabViews;
    private View[] tabPages;
    private boolean isLoadExternal;

    public TabBarPagerAdapter(Context context, JSONArray jsonArray, boolean loadExternal) {
        this.context = context;
        this.jsonArray = jsonArray;
        isLoadExternal = loadExternal;
        tabViews = new CheckedTextView[jsonArray.length()];
        tabPages = new View[jsonArray.length()];

        // If an element cannot be read as an object, its slot in tabViews stays null, but getCount
        // still counts it.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                tabViews[i] = createTabView(jsonArray.getJSONObject(i));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private CheckedTextView createTabView(JSONObject jsonObject) {
        CheckedTextView checkedTextView = new CheckedTextView(context);
        checkedTextView.setBackgroundResource(R.drawable.tab_bar_selection);
        // Each tab gets 10dp of top and bottom padding, centred text at size 14 and its colours
        // from the color_white state list.
        checkedTextView.setPadding(0, ViewUtils.dpToPx(context, 10), 0, ViewUtils.dpToPx(context, 10));
        checkedTextView.setGravity(Gravity.CENTER);
        ColorStateList colorStateList = context.getResources().getColorStateList(R.color.color_white);
        checkedTextView.setTextColor(colorStateList);
        checkedTextView.setTextSize(14);
        try {
            checkedTextView.setText(jsonObject.getString("type_name"));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return checkedTextView;
    }

    @Override
    public int getCount() {
        return tabViews.length;
    }

    @Override
    public CheckedTextView getTabView(int position) {
        return tabViews[position];
    }

    @Override
    public View getPage(int position) {
        // A null slot means the page is not built yet. If building fails it stays null, so the
        // next call tries again.
        if (tabPages[position] == null) {
            tabPages[position] = createTabPages(position);
        }

        return tabPages[position];
    }

    private View createTabPages(int position) {
        DynamicHelperPage dynamicHelperPage = null;
        try {
            dynamicHelperPage = new DynamicHelperPage(context, jsonArray.getJSONObject(position), isLoadExternal);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return dynamicHelperPage;
    }
}
