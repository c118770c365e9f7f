/*
 * Binds travel articles into list rows through a load-more base adapter that holds the data in
 * mDataList. Each row shows the author, the cover, the title, the read count and the comment
 * count. When an article carries no author name or face, the page owner's details from the hosting
 * PersonalHomePageActivity are shown instead. Taps on the cover, the row or the comment count all
 * go to onClickEvent. onClickEvent sends an analytics click event, whose shape depends on whether
 * the viewer owns the page, and then opens the article's static path in a web view. The footer is
 * shown on the last row only while the fragment's isFoot flag is set.
 */
package com.ellevan.jegotrip.personalpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.personalpage.PersonalPageTravelsFragment;
import com.ellevan.jegotrip.personalpage.RoundedImageView;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageTravelsArticleInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageUserInfor;
import com.ellevan.jegotrip.personalpage.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ImageCustomLoader;

import org.json.JSONObject;

public class PersonalPageTravelsAdapter extends RecyclerLoadMoreAdapater<PersonalPageTravelsArticleInfo> {

    private Context mContext;
    private PersonalHomePageActivity personalHomePageActivity;
    private PersonalPageTravelsFragment personalPageTravelsFragment;

    public PersonalPageTravelsAdapter(Context context, PersonalPageTravelsFragment personalPageTravelsFragment) {

        mContext = context;
        // The cast means the context passed in must be a PersonalHomePageActivity, or construction
        // fails with ClassCastException.
        personalHomePageActivity = (PersonalHomePageActivity) context;
        // Read during binding for its isFoot flag.
        this.personalPageTravelsFragment = personalPageTravelsFragment;
    }

    /**
     * Builds the analytics payload with column and target, sends it, and then navigates. The
     * position is the one captured at bind time.
     */
    private void onClickEvent(PersonalPageTravelsArticleInfo article, int position) {
        JSONObject data = new JSONObject();
        try {
            data.put("column", "游记");
            JSONObject target = new JSONObject();
            target.put("type", "游记");
            target.put("id", article.getArticleId());
            data.put("target", target);
            // The viewer is looking at their own page: the payload gets the article path and is
            // sent under the "my page" event names.
            if (SysApplication.getInstance().getCurrentUserId().equals(personalHomePageActivity.getPageUserId())) {

                data.put("path", article.getStaticPath());
                JSONObject location = new JSONObject();
                location.put("index", position);
                AliDatasTatisticsUtil.sendClickEvent("我的个人主页", AliDatasTatisticsUtil.doType, "我的个人主页分类栏位item点击", data.toString());
            } else {

                // Another user's page: the payload instead records which user's page was viewed.
                JSONObject context = new JSONObject();
                context.put("type", "用户");
                context.put("id", personalHomePageActivity.getPageUserId());
                data.put("context", context);
                AliDatasTatisticsUtil.sendClickEvent("个人主页", AliDatasTatisticsUtil.doType, "个人主页分类栏位item点击", data.toString());
            }
        }catch (Exception e){

            e.printStackTrace();
        }
        Intent intent = new Intent(mContext, NewWebViewActivity.class);
        // The web view is opened on the article's static path with a fixed title string.
        intent.putExtra("URL_FLAG", article.getStaticPath());
        intent.putExtra("TITLE_FLAG", mContext.getString(R.string.title_js_url));
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {

        TravelsHolder viewHolder = (TravelsHolder)holder;
        // mDataList is held by the load-more base class.
        final PersonalPageTravelsArticleInfo article = mDataList.get(position);
        if (article != null) {
            // Uses the article's own author only when both name and face are present; otherwise
            // falls back to the page owner's display name and icon.
            if(!TextUtils.isEmpty(article.getAuthor())&&!TextUtils.isEmpty(article.getAuthorFace())) {
                setAuthor(viewHolder.tvAuthor, article.getAuthor(), viewHolder.ivAuthor, article.getAuthorFace(), R.drawable.journey_head3);
            }else{
                PersonalPageUserInfor infor = personalHomePageActivity.getmPersonalPageUserInfor();
                if(infor!=null){
                    setAuthor(viewHolder.tvAuthor, personalHomePageActivity.getUserNameShow(infor.getNickName(),infor.getUserName(),infor.getMobile()), viewHolder.ivAuthor, infor.getIcon(), R.drawable.journey_head3);
                }
            }
            // Footer shows only on the last row and only while the fragment's isFoot flag
            // is set. It is hidden otherwise to clear recycled state.
            if(position==mDataList.size()-1&& personalPageTravelsFragment.isFoot){
                viewHolder.llFoot.setVisibility(View.VISIBLE);
            }else{
                viewHolder.llFoot.setVisibility(View.GONE);
            }
            // setAuthor also serves for the cover: it sets the title text and loads the cover
            // image with a generic placeholder.
            setAuthor(viewHolder.tvTravels, article.getContentTitle(), viewHolder.ivTravels, article.getHomeImage(), R.drawable.image_defalte);
            // Read and comment counts are set as text as returned by the article bean.
            viewHolder.tvReadNum.setText(article.getPageviews());
            viewHolder.tvEvaluateNum.setText(article.getComment());
        }
        // All three listeners share the same action and capture the article and position at bind
        // time.
        viewHolder.ivTravels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEvent(article, position);
            }
        });
        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEvent(article, position);
            }
        });
        viewHolder.tvEvaluateNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEvent(article, position);
            }
        });
    }

    /**
     * Sets the text and loads the image URL into the view, showing the given drawable as
     * placeholder.
     */
    private void setAuthor(TextView author, String nickname, ImageView userIcon, String iconUrl, int defalte) {
        author.setText(nickname);
        ImageCustomLoader.displayWithPlaceholder(userIcon, iconUrl, defalte);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_travels_item, parent, false);
        return new TravelsHolder(view,mContext);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as a stable id, so an id follows the slot rather than the article.
        return position;
    }

    /**
     * Caches the row's views so binding does not repeat findViewById lookups.
     */
    public class TravelsHolder extends RecyclerPlaceViewHolder {

        RoundedImageView ivTravels;
        TextView tvTravels;
        ImageView ivAuthor;
        TextView tvAuthor;
        TextView tvReadNum;
        TextView tvEvaluateNum;
        LinearLayout llFoot;
        LinearLayout rlRoot;

        public TravelsHolder(View itemView,Context context) {

            super(itemView);
            rlRoot = (LinearLayout) itemView.findViewById(R.id.rl_root);
            llFoot = (LinearLayout) itemView.findViewById(R.id.ll_footprint);
            ivTravels = (RoundedImageView) itemView.findViewById(R.id.iv_item_travels);
            tvTravels = (TextView) itemView.findViewById(R.id.tv_item_travels_title);
            ivAuthor = (ImageView) itemView.findViewById(R.id.iv_author);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvReadNum = (TextView) itemView.findViewById(R.id.tv_view_num);
            tvEvaluateNum = (TextView) itemView.findViewById(R.id.tv_evaluate_num);
        }
    }
}
