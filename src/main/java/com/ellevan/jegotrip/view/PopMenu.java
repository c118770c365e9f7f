/*
 * Dropdown popup whose single-choice ListView is fed by an ArrayAdapter over the items list. The
 * item equal to the selected string given to the constructor is checked once addItems has loaded
 * it. Clicks go straight to the listener given to setOnItemClickListener; nothing in this class
 * dismisses the popup on a click.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单: 一列文字选项, 当前选中的一项高亮; 点击由 OnItemClickListener 处理
 */
public class PopMenu extends PopupWindow {
    private final List<String> items = new ArrayList<String>();
    private final ArrayAdapter<String> adapter;
    private final ListView listView;
    private final String selected;

    public PopMenu(Context context, String selected) {
        super(context);
        this.selected = selected;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a non-null transparent background, lets a tap
        // outside the popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addItems(List<String> newItems) {
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
        // Each call appends rather than replaces. The check goes to the first item equal to
        // selected, and nothing is checked when it is absent, since indexOf gives -1.
        int index = items.indexOf(selected);
        if (index >= 0) {
            listView.setItemChecked(index, true);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
