/*
 * A tabbed container that builds a RadioLayout tab bar and a NestableViewPager from one
 * TabAdapter, keeps both on the same selected index, and can draw an indicator, a shadow and
 * dividers. setTabAdapter tears everything down and rebuilds it. selectTab is the single place
 * where an index change is applied; it is reached from tab clicks through RadioCheckListener, from
 * swipes through PageChangeHandler, and from activateCurrentPage on first use. Each change
 * notifies the TabSelectListener, deactivates the old page and activates the new one when they
 * implement Activatable, and moves the indicator. The divider, margin and position settings, and
 * whether a shadow view is added, are read only during the rebuild, so they must be set before
 * setTabAdapter.
 */
package com.renvoria.utils.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvoria.utils.ViewUtils;

/*
    主页面类
    使用与ViewPager类似，先:setTabAdapter(tabAdapter)
                          -> rebuildTabs()
                                -> populateTabs()通过tabAdapter.getTabView(int index)填充tabBar
                                -> tabBar.reloadChildren()收集所有tab按钮
                                -> setupPager()关联tabPager和pagerAdapter
                   -> selectTab(0) -> 默认tab页面初始化
                         -> tabBar.setChecked(index)强制设定按钮被选中
                         -> tabSelectListener.onTabSelected(...)
                         -> Activatable.onActivate()激活选中的页面
                         -> updateIndicator()更新Indicator(tab被选中下位线)
 */
public class TabViewPager extends RelativeLayout {
    public interface TabAdapter {
        int getCount();

        CheckedTextView getTabView(int position);

        View getPage(int position);
    }

    public interface TabSelectListener {
        /*
            点击RadioButton事件后调用选中页面View
         */
        void onTabSelected(View selectedPage, int position, int prevPosition);

        void onTabScrollStateChanged(int state, int position);
    }

    public interface Activatable {
        /*
            选中tab页面目录时激活这个View
         */
        void onActivate();

        void onDeactivate();
    }

    public enum TabPosition {
        TOP,
        BOTTOM,
    }

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /* --------------------- public methods begins ----------------------- */

    public View getCurrentPage() {
        // Null before any adapter is set, and while currentIndex is -1, because getPageView
        // rejects out-of-range indices.
        return pagerAdapter == null ? null : pagerAdapter.getPageView(currentIndex);
    }

    public TabAdapter getTabAdapter() {
        return tabAdapter;
    }

    public Drawable getTabBackgroundDrawable() {
        return tabBackgroundDrawable;
    }

    public RadioLayout getTabBar() {
        return tabBar;
    }

    public ViewPager getTabPager() {
        return tabPager;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The indicator's placement comes from the checked tab's bounds, which are empty before
        // the first layout, so it is redone whenever the bounds change.
        if (changed) updateIndicator();
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabAdapter = adapter;
        // The rebuild resets currentIndex to -1, so no tab is selected until selectTab or
        // activateCurrentPage runs.
        rebuildTabs();
    }

    public void setTabBackgroundDrawable(Drawable drawable) {
        tabBackgroundDrawable = drawable;
        // Before the first rebuild tabBar is null; populateTabs applies the stored drawable when
        // it builds the bar.
        if (tabBar != null)
            tabBar.setBackgroundDrawable(drawable);
    }

    public void setTabDividerDrawable(Drawable drawable) {
        // Read only by populateTabs, so it takes effect on the next setTabAdapter.
        dividerDrawable = drawable;
    }

    public void setTabDividerMargin(int l, int t, int r, int b) {
        dividerMargin = new Rect(l, t, r, b);
    }

    public void setTabIndicatorDrawable(Drawable drawable) {
        indicatorDrawable = drawable;
        if (indicatorView != null) {
            // indicatorView exists only after updateIndicator has created it; until then the
            // stored drawable is used when it is created.
            indicatorView.setImageDrawable(drawable);
        }
    }

    public void setTabPosition(TabPosition position) {
        // Takes effect on the next setTabAdapter; null is treated as TOP.
        tabPosition = position;
    }

    public void setTabSelectListener(TabSelectListener selectListener) {
        tabSelectListener = selectListener;
    }

    public void setTabShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        // Only updates a shadow view that already exists; whether one is created is decided in
        // rebuildTabs from the drawable set at that time.
        if (shadowView != null) {
            shadowView.setImageDrawable(drawable);
        }
    }

    public void activateCurrentPage() {
        // currentIndex is -1 after every rebuild, so the first call selects tab 0, and selectTab
        // then activates that page itself.
        if (currentIndex < 0) {
            selectTab(0);//页面第一次初始化 default index = 0
        } else if (getCurrentPage() instanceof Activatable) {
            ((Activatable) getCurrentPage()).onActivate();
        }
    }

    public void deactivateCurrentPage() {
        if (getCurrentPage() instanceof Activatable)
            ((Activatable) getCurrentPage()).onDeactivate();
    }

    public void selectTab(int index) {
        // Repeat calls for the current index stop here, which also ends the re-entrant calls
        // described below.
        if (index == currentIndex)
            return;

        int prevIndex = currentIndex;
        // The index is stored before the bar and pager are told, because tabBar.setChecked fires
        // RadioCheckListener and setCurrentItem can fire onPageSelected, and both call selectTab
        // again. With the index already stored, those calls return at the first check.
        currentIndex = index;

        if (tabBar != null) {
            tabBar.setChecked(currentIndex);
        }

        if (tabPager != null) {
            tabPager.setCurrentItem(currentIndex);
            if (tabSelectListener != null)
                tabSelectListener.onTabSelected(pagerAdapter.getPageView(currentIndex), currentIndex, prevIndex);

            // getPageView returns null for -1, so the first selection deactivates nothing. A page
            // not created yet is created here only to be checked.
            if (pagerAdapter.getPageView(prevIndex) instanceof Activatable) {
                ((Activatable) pagerAdapter.getPageView(prevIndex)).onDeactivate();
            }

            if (pagerAdapter.getPageView(currentIndex) instanceof Activatable) {
                ((Activatable) pagerAdapter.getPageView(currentIndex)).onActivate();
            }
        }
        // Runs last so that the indicator reads the tab bar's newly checked view.
        updateIndicator();
    }
    /* --------------------- public methods end ----------------------- */

    /* --------------------- private methods begin -------------------- */
    private void populateTabs() {
        /*
            初始化radioButtons中的tab和divider
         */
        tabBar.setBackgroundDrawable(tabBackgroundDrawable);
        // Stays null when there is no divider; it is used only inside the dividerDrawable checks
        // below.
        LinearLayout.LayoutParams dividerParams = null;
        if (dividerDrawable != null) {
            dividerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // A drawable without intrinsic width, such as a plain color reporting -1, would wrap
            // to zero width, so it is given 1 px.
            if (dividerDrawable.getIntrinsicWidth() <= 0)
                dividerParams.width = 1;

            if (dividerMargin != null) {
                dividerParams.setMargins(
                        dividerMargin.left,
                        dividerMargin.top,
                        dividerMargin.right,
                        dividerMargin.bottom);
            }
        }

        // Zero width with weight 1 splits the space equally among tabs that bring no params of
        // their own; e.g. with 4 such tabs, each gets a quarter of the width left after the
        // dividers.
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        tabParams.weight = 1;

        for (int i = 0; i < tabAdapter.getCount(); ++i) {
            // Dividers go only between tabs, so n tabs get n - 1 dividers and a child's index in
            // tabBar is not its tab index.
            if (dividerDrawable != null && i > 0) {
                ImageView divider = new ImageView(getContext());
                divider.setImageDrawable(dividerDrawable);
                tabBar.addView(divider, dividerParams);
            }
            //没有布局参数的tab使用预定样式tabParams
            View view = tabAdapter.getTabView(i);//填充每个tab
            // A tab view that already carries layout params keeps them instead of the shared
            // weighted params.
            if (view.getLayoutParams() == null) {
                tabBar.addView(view, tabParams);
            } else {
                tabBar.addView(view);
            }
        }

        // Only CheckedTextViews are collected, skipping the divider ImageViews, so button index i
        // matches adapter position i.
        tabBar.reloadChildren();//收集RadioLayout的子元素填充radioButtons
        tabBar.setOnCheckedListener(new RadioCheckListener());
    }

    private void rebuildTabs() {
        // Every child, including the indicator and shadow, is removed and the parts are reset, so
        // a new adapter starts with no selection.
        removeAllViews();
        tabBar = null;
        tabPager = null;
        indicatorView = null;
        pagerAdapter = null;
        currentIndex = -1;

        // A null or empty adapter leaves the view empty with the bar, pager and page adapter all
        // null, which the null checks in selectTab and the setters allow for.
        if (tabAdapter == null || tabAdapter.getCount() == 0)
            return;

        tabBar = new RadioLayout(getContext());
        // The fixed ids let the RelativeLayout rules here (BELOW, ABOVE, ALIGN_BOTTOM) refer to
        // the bar and pager.
        tabBar.setId(tabBarId);

        tabPager = new NestableViewPager(getContext()); //嵌套控件NestableViewPager
        tabPager.setId(pagerId);

        //成员变量tabPosition获取主界面组件位置位于顶部/底部
        if (tabPosition == null || tabPosition == TabPosition.TOP) {
            // Top layout, also used when tabPosition is null: the bar wraps its height at the top,
            // and the pager fills the space from below the bar to the bottom.
            RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            addView(tabBar, tabLayoutParams);

            RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            pagerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            pagerLayoutParams.addRule(RelativeLayout.BELOW, tabBarId);
            addView(tabPager, pagerLayoutParams);
        } else {
            // Bottom layout: the bar is pinned to the bottom and the pager fills the space above
            // it.
            RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(tabBar, tabLayoutParams);

            RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            pagerLayoutParams.addRule(RelativeLayout.ABOVE, tabBarId);
            addView(tabPager, pagerLayoutParams);
        }

        if (shadowDrawable != null) {
            shadowView = new ImageView(getContext());
            shadowView.setImageDrawable(shadowDrawable);
            shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The shadow sits on the pager side of the bar: below a top bar, above a bottom bar.
            int anchor = tabPosition != null && tabPosition != tabPosition.TOP ? RelativeLayout.ABOVE : RelativeLayout.BELOW;
            // Without an intrinsic height, the shadow gets a fixed height of 8 raw pixels.
            int height = shadowDrawable.getIntrinsicHeight() > 0
                    ? LayoutParams.WRAP_CONTENT
                    : 8;
            RelativeLayout.LayoutParams shadowLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    height);
            shadowLayoutParams.addRule(anchor, tabBarId);
            addView(shadowView, shadowLayoutParams);
        }

        populateTabs();//初始化tab并且填充布局
        setupPager();//关联添加tabPager和pagerAdapter，填充具体页面PageView
    }

    private void setupPager() {
        // The page adapter caches page views and asks the TabAdapter for each page only when it is
        // first shown or selected.
        pagerAdapter = new TabPagerAdapter(tabAdapter);
        tabPager.setAdapter(pagerAdapter);
        // Swipes reach selectTab through this handler, so the bar follows the pager.
        tabPager.setOnPageChangeListener(new PageChangeHandler());
    }

    private void updateIndicator() {
        // Skipped until the view is laid out; onLayout calls this again once real bounds exist.
        if (getWidth() <= 1 || tabBar == null)
            return;

        CheckedTextView current = tabBar.getCheckedView();
        if (current == null)
            return;

        // The rect's width and left edge become the indicator's width and left margin below.
        Rect rect = ViewUtils.getRelativeRect(this, current);

        // A tab without real width yet gives no usable position, so the indicator is left as it
        // is.
        if (rect.width() <= 1)
            return;

        // -1 marks an indicator created in this call, which fades in instead of sliding.
        int previousOffset = -1;

        if (indicatorView == null) {
            // Without a drawable, no indicator is ever created.
            if (indicatorDrawable == null)
                return;

            indicatorView = new ImageView(getContext());
            indicatorView.setImageDrawable(indicatorDrawable);
            indicatorView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(indicatorView);
        } else {
            RelativeLayout.LayoutParams params
                    = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
            previousOffset = params.leftMargin;
        }

        // Falls back to a height of 4 dp when the drawable has no intrinsic height.
        int height = indicatorView.getDrawable().getIntrinsicHeight() > 0
                ? LayoutParams.WRAP_CONTENT
                : ViewUtils.dpToPx(getContext(), 4);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                rect.width(), height);
        params.leftMargin = rect.left;
        // Anchored to the tab bar, so the indicator's bottom lines up with the bar's bottom.
        params.addRule(ALIGN_BOTTOM, tabBarId);
        indicatorView.setLayoutParams(params);

        if (previousOffset == -1) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            // The first placement fades in over 500 ms.
            animation.setDuration(500);
            indicatorView.startAnimation(animation);
        } else {
            // The view is already at its new margin, so the animation starts it at the old offset
            // and slides to zero. E.g. moving from left 0 to left 200 starts at an x offset of
            // -200 and ends at 0, over 200 ms.
            TranslateAnimation animation = new TranslateAnimation(
                    previousOffset - rect.left, 0, 0, 0);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(200);
            indicatorView.startAnimation(animation);
        }
    }
    /* --------------------- private methods end -------------------- */

    /* ---------------------- private class/interface begins ---------------- */
    private class PageChangeHandler implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Passes currentIndex, which during a drag is still the old page, because it changes
            // only once onPageSelected fires.
            if (tabSelectListener != null)
                tabSelectListener.onTabScrollStateChanged(state, currentIndex);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public void onPageSelected(int position) {
            // Swipes go through the same selectTab path as tab clicks.
            selectTab(position);//翻页后同步选中对应的tab
        }
    }

    private class TabPagerAdapter extends PagerAdapter {
        public TabPagerAdapter(TabAdapter adapter) {
            tabAdapter = adapter;
            // There is one cache slot per tab, and the count is fixed here, so a TabAdapter whose
            // count changes needs another setTabAdapter. A null adapter gives zero pages.
            pageViews = new View[adapter == null ? 0 : adapter.getCount()];
        }

        public View getPageView(int index) {
            // Out-of-range indices, including -1, return null rather than throwing.
            if (index < 0 || index >= getCount())
                return null;

            // Each page is created once and then reused for every later request.
            if (pageViews[index] == null)
                pageViews[index] = tabAdapter.getPage(index);

            return pageViews[index];
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object o) {
            // The view is removed from the container but stays cached, so instantiateItem adds the
            // same instance again later.
            if (pageViews[i] != null) viewGroup.removeView(pageViews[i]);
        }

        @Override
        public int getCount() {
            return pageViews.length;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View view = getPageView(i);//初始化view
            // The cached view is added back on each instantiation, which relies on destroyItem
            // having removed it from its earlier parent.
            viewGroup.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page view itself serves as the key object that instantiateItem returns.
            return view == o;
        }

        private View[] pageViews;//View页面容器
        private TabAdapter tabAdapter;//包含了RadioButton
    }

    private class RadioCheckListener implements RadioLayout.OnCheckedListener {

        @Override
        public void onChecked(View view, int index) {
            // Tab clicks reach here through RadioLayout, and selectTab applies the change to the
            // pager.
            selectTab(index);
        }
    }

    /* ---------------------- private class/interface end ---------------- */

    //layout id

    private static final int tabBarId = 1;
    /**
     * The ids 1 and 2 only have to be unique among this view's own children for the layout rules.
     */
    private static final int pagerId = 2;

    protected Drawable indicatorDrawable;
    protected Drawable shadowDrawable;
    protected Drawable tabBackgroundDrawable;
    protected Drawable dividerDrawable;

    protected Rect dividerMargin;

    private TabAdapter tabAdapter;//存储并获取填充每个tab按钮，用来填充tabBar中的每个tab页面内容
    private TabPagerAdapter pagerAdapter;//存储每个tab View页面，用来加载tab对应View页面
    private TabSelectListener tabSelectListener;
    protected TabPosition tabPosition;

    protected RadioLayout tabBar;//tab按钮层
    protected NestableViewPager tabPager;//tab页面内容层
    protected ImageView indicatorView;//indicator指示view
    protected ImageView shadowView;//阴影视图

    /**
     * -1 means nothing is selected; it is reset on each rebuild.
     */
    private int currentIndex = -1;
}
