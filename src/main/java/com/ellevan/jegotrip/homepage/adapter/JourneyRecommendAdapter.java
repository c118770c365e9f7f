/*
 * Supplies cards to a FancyCoverFlow that show recommended articles: title, author name and
 * avatar, comment and view counts, and a cover image. getCoverFlowItem inflates a card only when
 * none is recycled. It gives the card a fixed size, the screen width minus 40dp by 323dp, stores a
 * ViewHolder as its tag, and then calls loadContent to bind the item. ImageCustomLoader loads the
 * avatar, and Glide loads the cover with a center crop and rounded top corners.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.RecommendBean;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip.widget.FancyCoverFlow;
import com.ellevan.jegotrip.widget.FancyCoverFlowAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class JourneyRecommendAdapter extends FancyCoverFlowAdapter {
    private Context mContext;
    private int screenWidth;
    /**
     * Set from a raw List, so elements that are not RecommendBean fail with ClassCastException
     * only when read.
     */
    private List<RecommendBean> list ;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public JourneyRecommendAdapter(Context mContext, List list,int screenWidth) {
        this.list = list;
        this.mContext = mContext;
        // Screen width in pixels; each card's width is derived from it.
        this.screenWidth = screenWidth;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A null item leaves the card's views unchanged.
     */
    private void loadContent(ViewHolder viewHolder, RecommendBean recommendBean, View convertView, int postion) {
        if (recommendBean != null) {
            viewHolder.tvTitle.setText(recommendBean.getTitle());
            viewHolder.tvAuthorName.setText(recommendBean.getAuthor());

            // Null or empty counts show "0", and setting the text every time keeps recycled cards
            // from showing earlier values.
            if (!TextUtils.isEmpty(recommendBean.getComment())) {
                viewHolder.tvCommentCount.setText(recommendBean.getComment());
            }else{
                viewHolder.tvCommentCount.setText("0");
            }

            if (!TextUtils.isEmpty(recommendBean.getPageviews())) {
                viewHolder.tvBrowseAccount.setText(recommendBean.getPageviews());
            }else{
                viewHolder.tvBrowseAccount.setText("0");
            }

            // Loaded only for a non-empty URL, with journey_headtwo given as the placeholder
            // resource.
            if (!TextUtils.isEmpty(recommendBean.getAuthorFace())) {
                ImageCustomLoader.displayWithPlaceholder(viewHolder.imgAuthorHeader,recommendBean.getAuthorFace(),R.drawable.journey_headtwo);
            }

            // The URL is first rewritten by getAliSmallJpgByHeight with "480". MultiTransformation
            // runs CenterCrop first and then rounds the corners, so the rounding lands on the
            // cropped bounds. The radius is 4dp converted to pixels, with margin 0, and only the
            // top corners are rounded, leaving the bottom edge square.
            if (!TextUtils.isEmpty(recommendBean.getHomePageImage()) && imageLoader != null) {
                Glide.with(mContext)
                        .load(HttpRequestUitls.getAliSmallJpgByHeight(recommendBean.getHomePageImage(), "480"))
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),new RoundedCornersTransformation(DensityUtil.dpToPx(4,mContext), 0, RoundedCornersTransformation.CornerType.TOP))))
                        .into(viewHolder.imgBg);
            }

        }

    }

    /**
     * Holds the card's child views, looked up once at inflation.
     */
    public class ViewHolder {
        public ImageView imgBg;
        public TextView tvTitle;
        public CircleImageView imgAuthorHeader;
        public TextView tvAuthorName;
        public TextView tvCommentCount;
        public TextView tvBrowseAccount;

        public ViewHolder(View convertView) {
            imgBg = (ImageView) convertView.findViewById(R.id.img_bg);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            imgAuthorHeader = (CircleImageView) convertView.findViewById(R.id.img_author_header);
            tvAuthorName = (TextView) convertView.findViewById(R.id.tv_author_name);
            tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
            tvBrowseAccount = (TextView) convertView.findViewById(R.id.tv_browse_account);

        }
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public RecommendBean getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_jouney_jingpin_recommend, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            // Set only when a card is inflated; recycled cards keep these parameters. For example,
            // if dpToPx(40) gives 120 px on a 1080 px screen, the card is 960 px wide.
            convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(screenWidth - DensityUtil.dpToPx(40, mContext), DensityUtil.dpToPx(323, mContext)));
            // Logs the computed card width.
            UIHelper.info("==JourneyRecommendAdapter===screenWidth - DensityUtil.dpToPx(40, mContext)==" + (screenWidth - DensityUtil.dpToPx(40, mContext)));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly; position is expected to be below getCount.
        final RecommendBean recommendBean = list.get(position);
        loadContent(viewHolder, recommendBean, convertView, position);
        return convertView;
    }
}
