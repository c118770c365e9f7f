/*
 * Binds a paged list of reviews into cards, each showing the author, star rating, place, relative
 * time, text, like and comment counts, and a row of up to four photos drawn by a nested
 * PersonalPagePhotosAdapter. Items come from mDataList, inherited from RecyclerLoadMoreAdapater.
 * When a review lacks a name or icon, the author profile is read from the hosting
 * PersonalHomePageActivity; the footer flag is read from the fragment. Taps on the card, comment
 * area and place open React Native screens through OpenRnActivity. Like taps go through setLike,
 * which calls CmiLogic and patches the item and views on success. A 429 reply logs the user out
 * and shows a dialog whose buttons call back into cancelOrder and sureOrder.
 */
package com.ellevan.jegotrip.personalpage.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.personalpage.PersonalPageEvaluatFragment;
import com.ellevan.jegotrip.personalpage.RecycleItemDecoration;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageEvaluateInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageUserInfor;
import com.ellevan.jegotrip.personalpage.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPageEvaluateAdapter extends RecyclerLoadMoreAdapater<PersonalPageEvaluateInfo> implements UmengPushDialog.UpdateCheckListener {
    private Context mContext;
    private PersonalHomePageActivity personalHomePageActivity;
    private PersonalPageEvaluatFragment personalPageEvaluatFragment;

    /**
     * The context is cast to PersonalHomePageActivity, so this adapter can only be built from that
     * activity; any other context throws ClassCastException here.
     */
    public PersonalPageEvaluateAdapter(Context context, PersonalPageEvaluatFragment personalPageEvaluatFragment) {
        this.mContext = context;
        personalHomePageActivity = (PersonalHomePageActivity) context;
        this.personalPageEvaluatFragment = personalPageEvaluatFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_comment_item, parent, false);
        // The divider is added here, once per holder, because holders are recycled; adding it
        // during binding would stack another decoration on every rebind.
        EvaluateHolder evaluateHolder = new EvaluateHolder(view, mContext);
        //添加分割线
        evaluateHolder.recyclerView.addItemDecoration(new RecycleItemDecoration(4, 0, 0, (int) mContext.getResources().getDimension(R.dimen.margin_4), 0));
        return evaluateHolder;
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
        final EvaluateHolder evaluateHolder = (EvaluateHolder) holder;
        final PersonalPageEvaluateInfo personalPageEvaluateInfo = mDataList.get(position);
        if (personalPageEvaluateInfo != null) {

            // imgUrl is a comma-separated list of photo URLs, e.g. "a.jpg,b.jpg" gives two
            // entries. A null or empty value leaves the list empty, so the photo row shows no
            // cells. String.split drops trailing empty pieces, so "a,b," also gives two.
            final List<String> data = new ArrayList<>();
            final String imgUrl = personalPageEvaluateInfo.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                String[] split = imgUrl.split(",");
                for (int i = 0; i < split.length; i++) {
                    data.add(split[i]);
                }
            }
            // Horizontal scrolling is turned off so the photo row stays fixed inside the card and
            // does not take horizontal swipes.
            evaluateHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // Each holder reuses its own photos adapter. Change animations are turned off so
            // resetting the photo list on rebind does not cross-fade the cells.
            evaluateHolder.recyclerView.setAdapter(evaluateHolder.personalPagePhotosAdapter);
            ((SimpleItemAnimator) evaluateHolder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            evaluateHolder.personalPagePhotosAdapter.setPersonalPagePhotosInfoList(data);
            evaluateHolder.ratingBar.setRating(personalPageEvaluateInfo.getStar());
            evaluateHolder.ratingBar.setClickable(false);
            // The counts are numbers, and the trailing + "" turns them into text; setText(int)
            // would treat the number as a string resource id.
            evaluateHolder.tvCommentNum.setText(personalPageEvaluateInfo.getCommentNumber() + "");
            evaluateHolder.tvLikeNum.setText(personalPageEvaluateInfo.getPraise() + "");
            evaluateHolder.tvAddress.setText(personalPageEvaluateInfo.getPosition());
            // createTime holds a numeric timestamp as a string and is parsed to long before being
            // formatted as a relative day label.
            evaluateHolder.tvSendTime.setText(DateFormatUtil.getRelativeDayLabel(Long.parseLong(personalPageEvaluateInfo.getCreateTime())));
            evaluateHolder.tvContent.setText(personalPageEvaluateInfo.getContent());

            //判读是否是最后一条，，控制最后一条item显示出来，，足迹
            if (position == mDataList.size() - 1) {
                // The footer row is shown only on the last item, and only while the fragment's
                // isFoot flag is set. Every other position is set to GONE explicitly, because a
                // recycled holder may still have it VISIBLE.
                if (personalPageEvaluatFragment.isFoot) {
                    evaluateHolder.llFoot.setVisibility(View.VISIBLE);
                } else {
                    evaluateHolder.llFoot.setVisibility(View.GONE);
                }
            } else {
                evaluateHolder.llFoot.setVisibility(View.GONE);
            }
            //设置点赞的状态

            if ("0".equals(personalPageEvaluateInfo.getIsPraise())) {
                // An isPraise of "0" means the current user has already liked this review, which
                // shows the pink icon. Any other value, including null, shows the normal icon.
                evaluateHolder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_like_pink_evaluate));
            } else {
                evaluateHolder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_like_nomal_evaluate));
            }
            //点击的效果
            evaluateHolder.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in user, the tap opens login and sends no request.
                    if (SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        return;
                    }
                    String commentId = String.valueOf(personalPageEvaluateInfo.getId());
                    UIHelper.info("personalPageEvaluateInfo: " + String.valueOf(personalPageEvaluateInfo));
                    // The like button stays disabled until setLike's callback re-enables it, so
                    // repeated taps cannot send overlapping requests.
                    evaluateHolder.llLike.setEnabled(false);
                    // The request type is the opposite of the current state. An already-liked item
                    // (isPraise "0") sends "1" to cancel; otherwise "0" is sent to like.
                    String type = "0";
                    if ("0".equals(personalPageEvaluateInfo.getIsPraise())) {
                        type = "1";
                    }
                    setLike(commentId, type, personalPageEvaluateInfo, evaluateHolder.tvLikeNum, evaluateHolder.llLike, evaluateHolder.ivLike);
                }
            });

            //如果服务器数据没有用户名或用户的昵称时，去本地登录用户，本地用户也没有，就为空
            if (TextUtils.isEmpty(personalPageEvaluateInfo.getNickName()) || TextUtils.isEmpty(personalPageEvaluateInfo.getIcon())) {
                // If either the nickname or the icon is missing, both are taken from the page
                // owner's profile held by the activity. When no profile is loaded, the default
                // head image and a blank name are shown.
                PersonalPageUserInfor personalPageUserInfor = personalHomePageActivity.getmPersonalPageUserInfor();
                if (personalPageUserInfor != null) {
                    ImageCustomLoader.display(evaluateHolder.ivUserIcon, personalPageUserInfor.getIcon(), R.drawable.journey_head3);
                    evaluateHolder.tvUserName.setText(personalHomePageActivity.getUserNameShow(personalPageUserInfor.getNickName(), personalPageUserInfor.getUserName(), personalPageUserInfor.getMobile()));
                } else {
                    evaluateHolder.ivUserIcon.setImageResource(R.drawable.journey_head3);
                    evaluateHolder.tvUserName.setText("");
                }
            } else {
                // The review has its own name and icon here. The user name is passed as blank, so
                // getUserNameShow can only choose between the nickname and the mobile number.
                evaluateHolder.tvUserName.setText(personalHomePageActivity.getUserNameShow(personalPageEvaluateInfo.getNickName(), "", personalPageEvaluateInfo.getMobile()));
                ImageCustomLoader.display(evaluateHolder.ivUserIcon, personalPageEvaluateInfo.getIcon(), R.drawable.journey_head3);
            }

            // A card tap first sends an analytics click event and then opens the comment detail
            // screen with the item's string form.
            View.OnClickListener rootClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    JSONObject jsonObject = new JSONObject();
                    String myProfile = AliDatasTatisticsUtil.doType;

                    try {
                        jsonObject.put("column", "评论");

                        JSONObject target = new JSONObject();
                        target.put("type", "评论");
                        target.put("id", personalPageEvaluateInfo.getId());
                        jsonObject.put("target", target);

                        // The review's author id is compared with the current user id. This
                        // chooses between the own-profile and other-profile event names, and only
                        // the other-profile event gets a context object carrying the author id.
                        if (SysApplication.getInstance().getCurrentUserId().equals(String.valueOf(personalPageEvaluateInfo.getUserId()))) {
                            jsonObject.put("path", "commentdetail");

                            JSONObject index = new JSONObject();

                            index.put("index", position);
                            AliDatasTatisticsUtil.sendClickEvent("我的个人主页", myProfile, "我的个人主页分类栏位item点击", jsonObject.toString());
                        } else {
                            JSONObject context = new JSONObject();
                            context.put("type", "用户");
                            context.put("id", personalPageEvaluateInfo.getUserId());
                            jsonObject.put("context", context);
                            AliDatasTatisticsUtil.sendClickEvent("个人主页", myProfile, "个人主页分类栏位item点击", jsonObject.toString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The position captured at bind time is used to read the item again from
                    // mDataList when the tap happens.
                    OpenRnActivity.OpenRn(mContext, "commentdetail", mDataList.get(position).toString());
                }
            };

            evaluateHolder.llRoot.setOnClickListener(rootClickListener);

            evaluateHolder.llComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(mContext);
                        return;
                    }
                    // The title is written into the item itself before it is serialised, so the
                    // comment list screen receives it, e.g. a count of 3 gives "全部评论（3）". The
                    // change stays on the item afterwards.
                    personalPageEvaluateInfo.setTitle("全部评论（" + personalPageEvaluateInfo.getCommentNumber().toString() + "）");
                    OpenRnActivity.OpenRn(mContext, "commentlist", personalPageEvaluateInfo.toString());
                }
            });

            evaluateHolder.llPosition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到地点详情
                    String data = "{\"poiId\":\"" + personalPageEvaluateInfo.getTargetId() + "\"}";
                    // The place screen gets a small JSON built by string concatenation, with the
                    // review's targetId as poiId.
                    OpenRnActivity.OpenRn(mContext, "poidetail", data);

                }
            });

        }
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the adapter position.
        return position;
    }

    /**
     * 设置点赞
     *
     * @param commentId               根据评论id来点赞
     * @param type                    0点赞，1取消
     */
    private void setLike(String commentId, final String type, final PersonalPageEvaluateInfo personalPageEvaluateInfo, final TextView text, final LinearLayout llRoot, final ImageView view) {
        // The callbacks write to the views captured at click time and to the item model, so a
        // success updates both the visible card and the data used on later binds.
        CmiLogic.setPraiseEvaluateComment("PersonalPageEvaluatFragment", commentId, type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The button is re-enabled on both error and response, so it never stays locked
                // after a request finishes.
                llRoot.setEnabled(true);
                UIHelper.info("setPraiseEvaluateComment onError:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                llRoot.setEnabled(true);
                // An empty body changes nothing: the icon and count keep their previous state.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.optString("code");
                    // Only code "0" counts as success. Codes other than "0" and "429" are ignored
                    // without feedback.
                    if ("0".equals(errorCode)) {
                        if ("0".equals(type)) {
                            personalPageEvaluateInfo.setIsPraise(type);
                            // The expression evaluates left to right, adding before concatenating;
                            // with praise 5 the text becomes "6", and the model is then set to the
                            // same 6.
                            text.setText(personalPageEvaluateInfo.getPraise() + 1 + "");
                            personalPageEvaluateInfo.setPraise(personalPageEvaluateInfo.getPraise() + 1);
                            view.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_like_pink_evaluate));
                        } else {
                            personalPageEvaluateInfo.setIsPraise(type);
                            // The cancel path mirrors the like path: praise 5 shows "4" and stores
                            // 4, and isPraise becomes "1" so the next tap sends a like.
                            text.setText(personalPageEvaluateInfo.getPraise() - 1 + "");
                            personalPageEvaluateInfo.setPraise(personalPageEvaluateInfo.getPraise() - 1);
                            view.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_like_nomal_evaluate));
                        }
                    } else if ("429".equals(errorCode)) {
                        // A 429 code clears the session before the dialog is shown. This adapter
                        // is the dialog's listener, so its buttons come back to cancelOrder and
                        // sureOrder below.
                        SysApplication.getInstance().logOut(mContext);
                        new UmengPushDialog(mContext, PersonalPageEvaluateAdapter.this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void cancelOrder(Dialog dialog) {
        // Cancel only closes the dialog, leaving the user logged out.
        dialog.dismiss();
    }

    @Override
    public void sureOrder(Dialog dialog) {
        // Confirm closes the dialog and sends the user to login.
        dialog.dismiss();
        UIHelper.login(mContext);
    }


    /**
     * Looks up all card views once at creation. Each holder owns a photos adapter that is reused
     * for every review bound to it.
     */
    public static class EvaluateHolder extends RecyclerView.ViewHolder {
        CircleImageView ivUserIcon;//头像
        TextView tvUserName;//用户的名字
        RatingBar ratingBar;
        LinearLayout llPosition;
        TextView tvAddress;//地点
        LinearLayout llLike;
        ImageView ivLike;
        TextView tvLikeNum;
        LinearLayout llComment;
        ImageView ivComment;
        TextView tvCommentNum;
        LinearLayout llFoot;
        TextView tvContent;
        TextView tvSendTime;
        PersonalPagePhotosAdapter personalPagePhotosAdapter;
        RecyclerView recyclerView;
        LinearLayout llRoot;

        public EvaluateHolder(View itemView, Context mContext) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            ivUserIcon = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar);

            tvSendTime = (TextView) itemView.findViewById(R.id.tv_send_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_container);
            llPosition = (LinearLayout) itemView.findViewById(R.id.ll_position);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            llLike = (LinearLayout) itemView.findViewById(R.id.ll_like);
            ivLike = (ImageView) itemView.findViewById(R.id.iv_like);
            tvLikeNum = (TextView) itemView.findViewById(R.id.tv_like);
            llComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);
            tvCommentNum = (TextView) itemView.findViewById(R.id.tv_comment);
            llFoot = (LinearLayout) itemView.findViewById(R.id.ll_footprint);
            personalPagePhotosAdapter = new PersonalPagePhotosAdapter(mContext);
            //设置星星图片的高度
            setRatingBarHeight(mContext,ratingBar,R.drawable.city_star01);


        }
    }

    /**
     * 计算ratingBar的高度 来适配
     */
    public static void setRatingBarHeight(Context context, RatingBar ratingBar, int res) {
        // Decodes the star drawable only to read its pixel height, then fixes the rating bar to
        // that height. This runs once per holder creation, not per bind.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
        int photoHeight = bitmap.getHeight();
        ViewGroup.LayoutParams layoutParams = ratingBar.getLayoutParams();
        layoutParams.height = photoHeight;
        ratingBar.setLayoutParams(layoutParams);
    }
}
