/*
 * Opens the web page of the tapped article, indexing the same list the grid was built from.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.entity.ArticleEntity;
import com.ellevan.jegotrip.traffic.view.GridLinearLayout;

import java.util.List;

/**
 * PaySuccessActivity: a recommended article opens its page.
 */
final class ArticleItemClickListener implements GridLinearLayout.ItemClickListener {
    private final PaySuccessActivity activity;
    private final List<ArticleEntity> articles;

    ArticleItemClickListener(PaySuccessActivity activity, List<ArticleEntity> articles) {
        this.activity = activity;
        this.articles = articles;
    }

    @Override
    public void onItemClick(View view, int index) {
        // index must lie within articles; the list is read at click time through the reference
        // stored when the listener was made.
        UIHelper.gotoWebView(activity, articles.get(index).staticPath, false);
    }
}
