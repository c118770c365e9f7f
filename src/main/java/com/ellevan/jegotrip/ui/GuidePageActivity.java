/*
 * Shows a four-page first-run guide in a ViewPager with a row of dot indicators, then records that
 * first use is done and opens BottomTabsActivity. onCreate inflates the four page layouts, wires
 * their buttons to onClick and fills pageViews before creating the adapter, whose constructor
 * reads pageViews to add one dot per page. GuidePageChangeListener recolours the dots whenever a
 * page is selected. Analytics events are sent on creation, on reaching the second page and from
 * the fourth page's button. The three skip buttons, the fourth page's button and cancelling the
 * notification dialog all end in redirectToMain.
 */
package com.ellevan.jegotrip.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.SettingDialog;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;

import java.util.ArrayList;

public class GuidePageActivity extends BaseActionBarActivity implements View.OnClickListener, SettingDialog.UpdateCheckListener {
    /**
     * These codes come back as orderId in cancelOrder, where 102 and 103 tell which dialog was
     * cancelled.
     */
    public static final int REQUEST_LOCATION_PERMISSON_RESULE_CODE = 102;
    public static final int REQUEST_NOTIFICATION_RESULE_CODE = 103;
    public static final int REQUEST_PERMISSONS_CODE = 100;
    private GuidePagerAdapter2 adapter;
    private Context mContext;
    private View guidepage_item_one;
    private View guidepage_item_two;
    private View guidepage_item_three;
    private View guidepage_item_four;
    private Button btnSkipOne;
    private Button btnSkipTwo;
    private Button btnSkipThree;
    private Button btnGuideFour;
    private GuidePageChangeListener guidePageChangeListener;
    private ViewPager viewPager;
    /**
     * 引导页小圆点父容器
     */
    private LinearLayout indicatorLayout;
    /**
     * The four inflated pages in display order; the adapter serves them by position and the number
     * of dots comes from its size.
     */
    private ArrayList<View> pageViews;

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dip
     */
    public static int px2dip(Context context, float inPx) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by screen density and adds 0.5 before truncating, so it rounds to the nearest
        // whole value; e.g. 30 px at density 2.0 gives 15.0 + 0.5 = 15.5, which becomes 15.
        return (int) (inPx / scale + 0.5f);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Confirming does nothing here; only cancelling moves the guide on.
     */
    @Override
    public void sureOrder(Dialog dialog, int orderId) {

    }

    @Override
    public void cancelOrder(Dialog dialog, int orderId) {
        // The dialog may be null, and the page change or redirect below still runs in that case.
        if (dialog != null) {
            dialog.cancel();
        }
        // Cancelling the location dialog moves on to the third page (index 2). Cancelling the
        // notification dialog ends the guide.
        if (REQUEST_LOCATION_PERMISSON_RESULE_CODE == orderId) {
            viewPager.setCurrentItem(2, true);
        } else if (REQUEST_NOTIFICATION_RESULE_CODE == orderId) {//通知权限的结果处理
            redirectToMain();
        }
    }

    /**
     * 引导页的小圆点
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            //设置当前页的圆点图片为选中状态
            updateIndicator(position);
            // Positions are zero-based, so 1 is the second page, matching the page2 label; the
            // first page's event is sent from onCreate instead.
            if (1 == position) {
                AliDatasTatisticsUtil.sendClickEvent("intro", AliDatasTatisticsUtil.doType, "intro#continue#page2",
                        AliDatasTatisticsUtil.defaultPara);
            }
        }

        /**
         * 根据当前页更新小圆点的颜色
         */
        public void updateIndicator(int pageIndex) {
            // Each child is cast to ImageView, relying on addIndicators having added exactly one
            // ImageView per page, so child index i matches page index i.
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                ImageView imageItem = (ImageView) indicatorLayout.getChildAt(i);
                if (pageIndex == i) {
                    //设置当前页的圆点图片为选中状态
                    imageItem.setBackgroundResource(R.drawable.guide_red_circle_point);
                } else {
                    //设置为非选中状态
                    imageItem.setBackgroundResource(R.drawable.guide_gray_circle_point);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All four buttons leave the guide; only the fourth page's button sends an analytics event
        // first.
        switch (v.getId()) {
            case R.id.btn_skip_one:
                redirectToMain();
                break;
            case R.id.btn_skip_two:
                redirectToMain();
                break;
            case R.id.btn_skip_three:
                redirectToMain();
                break;
            case R.id.btn_guide_four:
                /**
                 * 将某个事件发给后台
                 */
                AliDatasTatisticsUtil.sendClickEvent("intro", AliDatasTatisticsUtil.doType,
                        "intro#continue#page2openlocation#page3later", AliDatasTatisticsUtil.defaultPara);

                redirectToMain();
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidepage_layout);
        mContext = this;
        viewPager = (ViewPager) findViewById(R.id.basic_guidepages_viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_page_layout);
        // pageViews must be filled before the adapter is created below, because its constructor
        // builds the dots from this list's size.
        pageViews = new ArrayList<View>();
        // Pages are inflated with no parent; the adapter attaches each one to the ViewPager when
        // its position is instantiated.
        guidepage_item_one = LayoutInflater.from(this).inflate(
                R.layout.view_guidepage_item1, null);
        guidepage_item_two = LayoutInflater.from(this).inflate(
                R.layout.view_guidepage_item2, null);
        guidepage_item_three = LayoutInflater.from(this).inflate(
                R.layout.view_guidepage_item3, null);
        guidepage_item_four = LayoutInflater.from(this).inflate(
                R.layout.view_guidepage_item4, null);
        // Each button is looked up in its own page view, since the pages are not yet in the
        // activity's view hierarchy.
        btnSkipOne = (Button) guidepage_item_one
                .findViewById(R.id.btn_skip_one);
        btnSkipTwo = (Button) guidepage_item_two
                .findViewById(R.id.btn_skip_two);
        btnSkipThree = (Button) guidepage_item_three
                .findViewById(R.id.btn_skip_three);
        btnGuideFour = (Button) guidepage_item_four
                .findViewById(R.id.btn_guide_four);
        btnSkipOne.setOnClickListener(this);
        btnSkipTwo.setOnClickListener(this);
        btnSkipThree.setOnClickListener(this);
        btnGuideFour.setOnClickListener(this);

        pageViews.add(guidepage_item_one);
        pageViews.add(guidepage_item_two);
        pageViews.add(guidepage_item_three);
        pageViews.add(guidepage_item_four);

        // Creating the adapter also adds the dots to indicatorLayout as a side effect.
        adapter = new GuidePagerAdapter2(this, indicatorLayout);
        guidePageChangeListener = new GuidePageChangeListener();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(guidePageChangeListener);
        // Sent once per creation for the first page, since the listener reports only later page
        // selections.
        AliDatasTatisticsUtil.sendClickEvent("intro", AliDatasTatisticsUtil.doType,
                "intro#page1", AliDatasTatisticsUtil.defaultPara);
    }

    /**
     * 引导页适配器
     */
    class GuidePagerAdapter2 extends PagerAdapter {
        private Context context;
        private LinearLayout indicatorLayout;// 装小圆点的布局

        public GuidePagerAdapter2(Context context, LinearLayout indicatorLayout) {
            this.context = context;
            this.indicatorLayout = indicatorLayout;
            addIndicators(indicatorLayout);
        }

        /**
         * 根据引导页个数，生成小圆点
         */
        public void addIndicators(LinearLayout indicatorLayout) {
            // Dots are added only when there are at least two pages; with one or none the
            // container stays empty and updateIndicator loops over no children.
            if (pageViews != null && pageViews.size() > 1) {
                //设置每个小圆点距离左边的间距
                int leftMargin = px2dip(context, 30);
                int rightMargin = px2dip(context, 30);
                for (int i = 0; i < pageViews.size(); i++) {
                    //new出小圆点图片
                    ImageView image = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = leftMargin;
                    layoutParams.rightMargin = rightMargin;
                    //设置页面默认选中第一页
                    if (i == 0) {
                        image.setBackgroundResource(R.drawable.guide_red_circle_point);
                    } else {
                        image.setBackgroundResource(R.drawable.guide_gray_circle_point);
                    }
                    image.setLayoutParams(layoutParams);
                    //将生成的小圆点加入到布局容器中
                    indicatorLayout.addView(image);
                }
            }
        }

        /**
         * Removes the same view that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            // The page view itself serves as the page key, which is why isViewFromObject compares
            // by identity.
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved and restoreState ignores its input, so after recreation the pages
            // come only from pageViews as rebuilt in onCreate.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /**
     * 跳转到首页
     */
    private void redirectToMain() {
        // Both values go into the preferences file named by LauncherActivity.SPK_FIRST_USE, the
        // first-use flag as the string "false" and the current version code, each in its own edit
        // committed synchronously before the main screen starts.
        SharedPreferences firstusePreferences = getSharedPreferences(LauncherActivity.SPK_FIRST_USE, MODE_PRIVATE);
        firstusePreferences.edit().putString(LauncherActivity.SPK_FIRST_USE_KEY, "false").commit();
        firstusePreferences.edit().putInt(LauncherActivity.SPK_APP_VERSIONCODE, UIHelper
                .getVersionCode(this)).commit();
        Intent intent = new Intent(this, BottomTabsActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so pressing back from the main screen
        // does not return here.
        finish();
    }

}
