/*
 * Builds and fills the grid cells for recommended articles: bindView inflates an empty cell, and
 * bindData fills one by position with the name, the author and an image loaded by Glide.
 */
package com.ellevan.jegotrip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.ArticleEntity;
import com.ellevan.jegotrip.traffic.view.AbstractItem;

import java.util.List;

/**
 * PaySuccessActivity: one cell of the recommended-articles grid (picture, title, author).
 */
final class ArticleItemFactory implements AbstractItem {
    private final PaySuccessActivity activity;
    private final LayoutInflater inflater;
    private final List<ArticleEntity> articles;

    ArticleItemFactory(PaySuccessActivity activity, LayoutInflater inflater, List<ArticleEntity> articles) {
        this.activity = activity;
        this.inflater = inflater;
        this.articles = articles;
    }

    @Override
    public LinearLayout bindView(int lastClickIndex) {
        // lastClickIndex is ignored; every cell uses the same layout, inflated without a parent so
        // the grid can add it.
        return (LinearLayout) inflater.inflate(R.layout.item_pay_success_article, null, false);
    }

    @Override
    public void bindData(View holder, int position) {
        // position indexes articles directly, so the grid must not ask for more cells than the
        // list holds.
        ArticleEntity article = articles.get(position);
        ((TextView) holder.findViewById(R.id.article_name)).setText(article.name);
        ((TextView) holder.findViewById(R.id.article_author)).setText(article.authorName);
        // Glide is bound to the activity, so loads follow its lifecycle.
        Glide.with(activity).load(article.img).into((ImageView) holder.findViewById(R.id.article_img));
    }
}
