/*
 * Filters CountryActivity's list with the whole search text after every edit, through the
 * adapter's Filter, which Android runs asynchronously.
 */
package com.ellevan.jegotrip.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 国家地区搜索框: 每次输入后按新文字过滤列表 (空文字恢复分组列表).
 */
class SearchTextWatcher implements TextWatcher {

    private final CountryActivity activity;

    SearchTextWatcher(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made before the adapter exists are skipped; the list is filtered only on a later
        // change.
        if (activity.adapter != null) {
            activity.adapter.getFilter().filter(s.toString());
        }
    }
}
