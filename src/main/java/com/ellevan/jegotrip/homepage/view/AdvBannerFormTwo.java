/*
 * Shows an optional title, a header image and caption from the first bean, a list of at most the
 * first three beans sized to show every row, and a check-more area that opens the "speciallist"
 * page through OpenRnActivity. A header click follows the first bean's banner link as a deep link
 * and sends an extra flow event, or passes the bean to HomePageOnclick when the link is empty; a
 * row click passes that row's bean. Clicks also send an event tagged with the title. Item 0
 * appears both in the header and as the first row.
 */
package com.ellevan.jegotrip.homepage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.homepage.adapter.AdvBannerFormTwoAdapter;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.view.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvBannerFormTwo extends AdvBannerBaseView {

    private TextView tvTitle;
    private TextView tvHomeTitle;
    private ImageView imgTwoHome;
    private LinearLayout llCheckMore;
    private ListView lvListview;
    private AdvBannerFormTwoAdapter adapter;
    private List<AdvBannerBean> advBannerBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * Radius-4 rounded-corner options used when loading the header image.
     */
    private  RequestOptions myOptions ;

    public AdvBannerFormTwo(Context context) {
        this(context,null);
    }

    public AdvBannerFormTwo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        myOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 4));
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_adv_banner_form_two, this);

        tvTitle = view.findViewById(R.id.tv_title);
        tvHomeTitle = view.findViewById(R.id.tv_home_title);
        imgTwoHome = view.findViewById(R.id.img_two_home);
        llCheckMore = view.findViewById(R.id.ll_check_more);

        imgTwoHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics part sits in its own try, so a failure there still lets the
                // navigation below run.
                try {
                    JSONObject source = new JSONObject();
                    JSONObject contextTarget = new JSONObject();
                    source.put("column", title);
                    source.put("path", advBannerBeanList.get(0).getBannerLink());
                    contextTarget.put("index", 0);
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页运营位banner点击", source.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A non-empty banner link wins; the extra "home#flowfield" event is sent only on
                // that branch, and "1" is the code this view passes everywhere.
                if (!TextUtils.isEmpty(advBannerBeanList.get(0).getBannerLink())){
                    DeepLinkUtil.skipToPage(mContext, advBannerBeanList.get(0).getBannerLink());
                    AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType,
                            "home#flowfield",
                            AliDatasTatisticsUtil.buildContextTargetExtensionJson("1",advBannerBeanList.get(0).getBannerLink(),"8","0"));
                }else {
                    HomePageOnclick.adbBannerHomeImgOnclick(mContext, advBannerBeanList.get(0), "1", "0");
                }
            }
        });
        lvListview = findViewById(R.id.lv_listview);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AdvBannerBean item = (AdvBannerBean) adapterView.getAdapter().getItem(i);
                // Navigation runs before the JSON work, so a JSON error cannot stop it.
                HomePageOnclick.advBannerFormOnclick(mContext,item ,"1",String.valueOf(i));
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
        llCheckMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject source = new JSONObject();
                try {
                    // The first bean's itemDataId goes as JSON to the "speciallist" page; a JSON
                    // error before OpenRn skips both the page and the event.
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
        UIHelper.info("===AdvBannerFormTwo===title=="+title);
        if (!TextUtils.isEmpty(title)){
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }else {
            tvTitle.setVisibility(GONE);
        }
    }

    private void setHomePageContent(AdvBannerBean bean){
        if (bean==null){
            return;
        }
        // An empty image URL leaves the previous image in place while the caption and link are
        // still updated; a null bean changes nothing.
        if (!TextUtils.isEmpty(bean.getBannerImage())){
            Glide.with(mContext)
                    .load(bean.getBannerImage())
                    .apply(myOptions)
                    .into(imgTwoHome);
        }
        tvHomeTitle.setText(bean.getTitle());
        bannerLink = bean.getBannerLink();

    }
    @Override
    public void addDataToView(List<AdvBannerBean> advBannerBeanList) {
        // On a later call this clears the previous copy, which leaves the list passed last time
        // untouched.
        this.advBannerBeanList.clear();

        // Keeps a copy of at most the first three items, independent of the caller's list. With
        // 5 items it holds items 0 to 2; with 2 items, both.
        this.advBannerBeanList = new ArrayList<>(advBannerBeanList.subList(0,advBannerBeanList.size()>3?3:advBannerBeanList.size()));
        // This reads the caller's list, which must not be empty, because get(0) throws on an empty
        // list before the adapter is set.
        setHomePageContent(advBannerBeanList.get(0));
        // The adapter gets the capped copy, so at most three rows show.
        adapter = new AdvBannerFormTwoAdapter(mContext, this.advBannerBeanList);
        lvListview.setAdapter(adapter);
        int listViewHeight = 0;
        int adaptCount = adapter.getCount();
        // Each row is built and measured with spec 0, which is MeasureSpec UNSPECIFIED, so it
        // reports its natural height; the heights are summed.
        for (int i = 0; i < adaptCount; i++) {
            View temp = adapter.getView(i, null, lvListview);
            temp.measure(0, 0);
            listViewHeight += temp.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lvListview.getLayoutParams();
        int dividerHeight = lvListview.getDividerHeight();
        // Adds count−1 dividers: three rows of 200 px with 2 px dividers give 600 + 4 = 604 px, so
        // the list is tall enough to show every row without scrolling.
        params.height = listViewHeight + dividerHeight * (adapter.getCount() - 1);
        // 重新设置list view参数
        lvListview.setLayoutParams(params);
    }
}
