/*
 * Shows an optional title, a header image and caption taken from the first bean, and a one-row
 * grid of the beans followed by a trailing show-more cell. A header click follows the first bean's
 * banner link as a deep link, or passes the bean to HomePageOnclick when the link is empty; a grid
 * click passes that cell's bean. Clicks also send an event tagged with the title. Screen width,
 * density and title must be set before addDataToView, which reads all three.
 */
package com.ellevan.jegotrip.homepage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.homepage.adapter.AdvBannerFormOneAdapter;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvBannerFormOne extends AdvBannerBaseView {

    private TextView tvTitle;
    private TextView tvHomeTitle;
    private ImageView imgHome;
    private GridView gdGridview;
    private AdvBannerFormOneAdapter adapter;
    private List<AdvBannerBean> advBannerBeanList = new ArrayList<>();

    public AdvBannerFormOne(Context context) {
        this(context,null);
    }

    public AdvBannerFormOne(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_adv_banner_form_one, this);
        tvTitle=findViewById(R.id.tv_title);
        tvHomeTitle=findViewById(R.id.tv_home_title);
        imgHome=findViewById(R.id.img_home);
        imgHome.setOnClickListener(new OnClickListener() {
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

                // A non-empty banner link wins over HomePageOnclick; "2" is the code this view
                // passes in every HomePageOnclick call.
                if (!TextUtils.isEmpty(advBannerBeanList.get(0).getBannerLink())){
                    DeepLinkUtil.skipToPage(mContext, advBannerBeanList.get(0).getBannerLink());
                }else {
                    HomePageOnclick.adbBannerHomeImgOnclick(mContext, advBannerBeanList.get(0), "2", "0");
                }
            }
        });

        gdGridview = findViewById(R.id.gd_gridview);

        gdGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AdvBannerBean item = (AdvBannerBean) adapterView.getAdapter().getItem(i);
                // Navigation runs before the JSON work, so a JSON error cannot stop it.
                HomePageOnclick.advBannerFormOnclick(mContext,item ,"2",String.valueOf(i));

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
    }

    @Override
    public void setTitle(String title) {
        // The stored title becomes the "column" value of every click event; a null or empty title
        // hides the header text.
        this.title = title;
        UIHelper.info("===AdvBannerFormOne===title=="+title);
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
        addImage(imgHome,bean.getBannerImage());
        tvHomeTitle.setText(bean.getTitle());
        bannerLink = bean.getBannerLink();

    }
    @Override
    public void addDataToView(List<AdvBannerBean> advBannerBeanList) {
        this.advBannerBeanList.clear();
        // A blank bean flagged show-more is appended to the caller's own list before everything is
        // copied in, so the grid's last cell is that marker and size below counts it; for an empty
        // input, item 0 is the marker.
        AdvBannerBean bean = new AdvBannerBean();
        bean.setShowMore(true);
        advBannerBeanList.add(bean);
        this.advBannerBeanList.addAll(advBannerBeanList);
        setHomePageContent(advBannerBeanList.get(0));

        int size = advBannerBeanList.size();
        // Cell width in dp, with three cells filling the screen minus 60dp: with screenWidth 1080,
        // density 3 and dip2px giving 180, (1080 − 180) / 9 = 100.
        int itemWidth = (int) ((screenWidth-DensityUtil.dip2px(60,mContext))/(density*3));
        adapter = new AdvBannerFormOneAdapter(mContext, this.advBannerBeanList,title);
        adapter.setWidth(itemWidth);
        gdGridview.setAdapter(adapter);
        // Grid width in pixels is 40dp plus size cells and size−1 gaps of 10dp, scaled by density;
        // with size 4 and itemWidth 100, (40 + 400 + 30) × 3 = 1410 px, and numColumns set to size
        // keeps every cell in one row.
        float hh = (40+(itemWidth*size+10*(size-1)))*density;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) hh, LinearLayout.LayoutParams.WRAP_CONTENT);
        gdGridview.setLayoutParams(params);

        // Column width and spacing are scaled the same way, giving 300 px and 30 px in that
        // example; NO_STRETCH keeps those widths exact.
        gdGridview.setColumnWidth((int) (itemWidth * density));
        gdGridview.setHorizontalSpacing((int) (10 * density));
        gdGridview.setStretchMode(GridView.NO_STRETCH);
        gdGridview.setNumColumns(size);
    }
}
