/*
 * Binds JourneyDestinationBean items to destination cards; an item flagged isShowMore becomes a
 * single "more destinations" card instead. A destination card shows a thumbnail, or a resized
 * destination image when there is no thumbnail, plus its Chinese and English names. A tap on its
 * image sends an analytics click and passes a StartRnEntity filled from the bean to toCityScene.
 * The more card sends its own analytics click and passes an entity with city id 0. toCityScene
 * broadcasts a tab switch to the life tab and then posts the entity on the default EventBus.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.JourneyDestinationBean;
import com.ellevan.jegotrip.homepage.JourneyFragment;
import com.ellevan.jegotrip.rn.StartRnEntity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip.view.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JourneyDestinationAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list itself, so binds read that
     * list as it stands.
     */
    private List<JourneyDestinationBean> list = new ArrayList<JourneyDestinationBean>();
    private LayoutInflater inflater;
    private Context mContext;
    private RequestOptions myOptions;

    public JourneyDestinationAdapter(Context context, List<JourneyDestinationBean> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // One options object with a GlideRoundTransform of 4 is shared by every image load in this
        // adapter.
        this.myOptions = new RequestOptions().transform(new GlideRoundTransform(context, 4));
    }


    /**
     * Caches the card's views once per inflated row; both the destination and the "more" layouts
     * live in the same row and are switched by visibility.
     */
    public class ViewHolder {
        public ImageView igDistination;
        public TextView tvCitynameChina;
        public TextView tvCitynameEnglish;
        public ImageView igMore;
        public RelativeLayout rlDistination;
        public LinearLayout llDistination;

        public ViewHolder(View view) {
            igDistination = (ImageView) view.findViewById(R.id.ig_distination);
            tvCitynameChina = view.findViewById(R.id.tv_cityname_china);
            tvCitynameEnglish = view.findViewById(R.id.tv_cityname_english);
            igMore = view.findViewById(R.id.ig_more);
            rlDistination = view.findViewById(R.id.rl_distination);
            llDistination = view.findViewById(R.id.ll_distination);
        }
    }


    @Override
    public int getCount() {
        // A null list reports zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public JourneyDestinationBean getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order rather than the destination.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_adapter_journey_destination, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry is skipped, so its row keeps whatever a previous bind set.
        if (list.get(position) != null) {
            loadContent(holder, list.get(position), convertView, position);
        }
        return convertView;
    }

    private void loadContent(ViewHolder holder, final JourneyDestinationBean journeyDestinationBean, View convertView, final int position) {
        //isShowMore 是否显示更多
        if (!journeyDestinationBean.isShowMore()) {
            // Destination branch: image and name block shown, "more" arrow hidden, text reset to
            // the ffffff colour because the row may have been a grey "more" card before.
            holder.igDistination.setVisibility(View.VISIBLE);
            holder.llDistination.setVisibility(View.VISIBLE);
            holder.igMore.setVisibility(View.GONE);
            holder.tvCitynameChina.setTextColor(mContext.getResources().getColor(R.color.ffffff));
            holder.tvCitynameEnglish.setTextColor(mContext.getResources().getColor(R.color.ffffff));

            if (!TextUtils.isEmpty(journeyDestinationBean.getThumbnail())) {
                Glide.with(mContext).load(journeyDestinationBean.getThumbnail()).apply(myOptions).into(holder.igDistination);
            } else {
                // Without a thumbnail, the URL comes from HttpRequestUitls.getAliSmallJPG applied
                // to the destination image with "280" and "370".
                Glide.with(mContext).load(HttpRequestUitls.getAliSmallJPG(journeyDestinationBean.getDestinationImage(), "280", "370")).apply(myOptions).into(holder.igDistination);

            }
            // A null name shows as empty text rather than failing or keeping an older name.
            holder.tvCitynameEnglish.setText(journeyDestinationBean.getDestinationNameEn() == null ? "" : journeyDestinationBean.getDestinationNameEn());
            holder.tvCitynameChina.setText(journeyDestinationBean.getDestinationName() == null ? "" : journeyDestinationBean.getDestinationName());
            // The whole-card listener is removed and the card made non-clickable, since a reused
            // "more" row would otherwise still open the more action; here only the image reacts to
            // taps.
            holder.rlDistination.setOnClickListener(null);
            holder.rlDistination.setClickable(false);
            // The listener captures the bean and the final position of this bind; a later bind of
            // the row replaces it.
            holder.igDistination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != journeyDestinationBean && journeyDestinationBean != null) {
                        try {
                            // The analytics payload carries the column and the country name; a
                            // JSONException only prints a stack trace, and navigation still
                            // happens afterwards.
                            JSONObject button = new JSONObject();
                            JSONObject position2 = new JSONObject();
                            button.put("column", "推荐目的地");
                            button.put("name", journeyDestinationBean.getCountryName());
                            position2.put("index", "" + position);
                            AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页推荐目的地目的地点击", button.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Copies the ids, images, names, silk bag and country name from the bean
                        // into a new entity for toCityScene.
                        StartRnEntity entity = new StartRnEntity();
                        entity.setCityId(journeyDestinationBean.getCityId());
                        entity.setCountryId(journeyDestinationBean.getCountryId());
                        entity.setDestinationId(journeyDestinationBean.getDestinationId());
                        entity.setDestinationImage(journeyDestinationBean.getDestinationImage());
                        entity.setDestinationName(journeyDestinationBean.getDestinationName());
                        entity.setDestinationNameEn(journeyDestinationBean.getDestinationNameEn());
                        entity.setSilkBag(journeyDestinationBean.getSilkBag());
                        entity.setCountryName(journeyDestinationBean.getCountryName());
                        toCityScene(entity);
                    }
                }
            });
        }
        if (journeyDestinationBean.isShowMore()) {
            // "More" branch: the image and name block are hidden and the arrow shown, with grey
            // color_AAAAAA text; the image listener from an earlier bind stays set, but a GONE
            // view receives no taps.
            holder.igDistination.setVisibility(View.GONE);
            holder.llDistination.setVisibility(View.GONE);
            holder.igMore.setVisibility(View.VISIBLE);
            holder.tvCitynameChina.setTextColor(mContext.getResources().getColor(R.color.color_AAAAAA));
            holder.tvCitynameEnglish.setTextColor(mContext.getResources().getColor(R.color.color_AAAAAA));
            holder.tvCitynameEnglish.setText("More");
            // The Chinese line uses the journey_more_destination string resource, while the
            // English line is the fixed text "More".
            holder.tvCitynameChina.setText(mContext.getResources().getString(R.string.journey_more_destination));
            // The whole card becomes the tap target here, which makes it clickable again after the
            // destination branch turned that off.
            holder.rlDistination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        try {
                            JSONObject button = new JSONObject();
                            button.put("column", "推荐目的地");
                            AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页推荐目的地更多目的地点击", button.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    StartRnEntity entity = new StartRnEntity();
                    // City id 0 is the only field set, so this entity carries no destination
                    // details.
                    entity.setCityId(0);
                    toCityScene(entity);
                }
            });
        }

    }

    /**
     * 切换到生活标签并发送目的地消息
     */
    private void toCityScene(StartRnEntity entity) {
        //跳转到生活标签
        Intent newIntent = new Intent("android.intent.action.TAB_SELECT");
        // The extras name JourneyFragment as the source of the switch and
        // BottomTabsActivity.TAB_LIFE as the target tab.
        newIntent.putExtra("tab_change_source", JourneyFragment.class.getName());
        newIntent.putExtra("tab_index", BottomTabsActivity.TAB_LIFE);
        // The explicit component delivers the broadcast only to TabSelectReceiver in the
        // com.ellevan.jegotrip package.
        newIntent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
        mContext.sendBroadcast(newIntent);
        // The entity is posted right after the broadcast is sent, on the EventBus default
        // instance.
        EventBus.getDefault().post(entity);
    }
}
