/*
 * Shows an optional title above a cover-flow strip whose position 0 acts as the banner and whose
 * other positions are items, plus an area that opens the "speciallist" page through
 * OpenRnActivity. A click at position 0 follows the first bean's banner link as a deep link and
 * sends an extra flow event, or passes the bean to HomePageOnclick when the link is empty; other
 * positions pass their bean to HomePageOnclick. Clicks also send an event tagged with the title.
 * setScreenWidth must come before addDataToView, which hands the width to the adapter.
 */
package com.ellevan.jegotrip.homepage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.homepage.adapter.AdvBannerFormThreeAdapter;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.widget.FancyCoverFlow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvBannerFormThree extends AdvBannerBaseView {

    private TextView tvTitle;
    private FancyCoverFlow fcyCoverflow;
    private AdvBannerFormThreeAdapter adapter;
    private List<AdvBannerBean> advBannerBeanList = new ArrayList<>();
    private TextView tvHomeTitle;
    private ImageView imgHome;
    private Context mContext;
    private LinearLayout llAllAdvThree;

    public AdvBannerFormThree(Context context) {
        this(context,null);
    }

    public AdvBannerFormThree(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_adv_banner_form_three, this);
        tvTitle=view.findViewById(R.id.tv_title);
        fcyCoverflow = view.findViewById(R.id.fcy_coverflow);
        llAllAdvThree=view.findViewById(R.id.ll_all_adv_three);
        // Unselected entries keep full size and are drawn at 85% alpha; entries are spaced by 12
        // converted through DensityUtil.dp2px.
        fcyCoverflow.setUnselectedScale(1.0f);
        fcyCoverflow.setScaleDownGravity(0.5f);
        fcyCoverflow.setUnselectedAlpha(0.85f);
        fcyCoverflow.setAlpha(1.0f);
        // setSelection(0) starts the strip at the banner position.
        fcyCoverflow.setSelection(0);
        fcyCoverflow.setSpacing(DensityUtil.dp2px(mContext,12));
        fcyCoverflow.setActionDistance(Integer.MAX_VALUE);
        fcyCoverflow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AdvBannerBean item = (AdvBannerBean) adapterView.getAdapter().getItem(i);
                // Position 0 is handled as the banner and returns early, so it never reaches the
                // item path below; a null adapter item at 0 does nothing.
                if (i==0){
                    if (item!=null){
                        try {
                            JSONObject source = new JSONObject();
                            JSONObject contextTarget = new JSONObject();
                            source.put("column", title);
                            source.put("path", item.getBannerLink());
                            contextTarget.put("index", 0);
                            AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页运营位banner点击", source.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The link check and navigation read the copied field list, not the
                        // adapter item; the extra "home#flowfield" event goes out only when a deep
                        // link is followed, with "3" as its first argument, the same code this
                        // view passes to HomePageOnclick.
                        if (!TextUtils.isEmpty(advBannerBeanList.get(0).getBannerLink())){
                            DeepLinkUtil.skipToPage(mContext, advBannerBeanList.get(0).getBannerLink());

                            AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType,
                                    "home#flowfield",
                                    AliDatasTatisticsUtil.buildContextTargetExtensionJson("3",advBannerBeanList.get(0).getBannerLink(),"8","0"));
                        }else {
                            HomePageOnclick.adbBannerHomeImgOnclick(mContext, advBannerBeanList.get(0), "3", "0");
                        }
                    }
                    return;
                }
                // Navigation runs before the JSON work, so a JSON error cannot stop it.
                HomePageOnclick.advBannerFormOnclick(mContext,item ,"3",String.valueOf(i));

                JSONObject source = new JSONObject();
                JSONObject contextTarget = new JSONObject();
                JSONObject extension = new JSONObject();
                try {
                    int type = item.getType();
                    String typeStr = "";
                    // Types 1 to 4 get a label; any other type leaves it empty.
                    if (type ==1){
                        typeStr = "poi";
                    }
                    else if (type ==2){
                        typeStr = "文章";
                    }
                    else if (type ==3){
                        typeStr = "商品";
                    }
                    else if (type ==4){
                        typeStr = "优惠券";
                    }
                    source.put("column", title);
                    contextTarget.put("index", i+"");
                    extension.put("id", item.getId()+"");
                    extension.put("type", typeStr);
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页运营位item点击", source.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        llAllAdvThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject source = new JSONObject();
                try {
                    // The first bean's itemDataId is sent as JSON to the "speciallist" page, and
                    // the event goes out only after the page is opened; a JSON error before OpenRn
                    // skips both.
                    source.put("itemDataId",advBannerBeanList.get(0).getItemDataId());
                    OpenRnActivity.OpenRn(mContext, "speciallist", source.toString());

                    JSONObject source1 = new JSONObject();
                    source1.put("column", title);
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页运营位查看更多点击", source1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void setTitle(String title) {
        // The stored title becomes the "column" value of every click event; a null or empty title
        // hides the header text.
        this.title = title;
        UIHelper.info("===AdvBannerFormThree===title=="+title);
        if (!TextUtils.isEmpty(title)){
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }else {
            tvTitle.setVisibility(GONE);
        }
    }
    @Override
    public void addDataToView(List<AdvBannerBean> advBannerBeanList) {
        // The click handlers read this field copy, while the adapter is built from the caller's
        // list and the current screenWidth.
        this.advBannerBeanList.clear();
        this.advBannerBeanList.addAll(advBannerBeanList);
        adapter = new AdvBannerFormThreeAdapter(mContext,advBannerBeanList,screenWidth);
        fcyCoverflow.setAdapter(adapter);
    }
}
