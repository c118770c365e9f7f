/*
 * A collapsing app-bar header that combines a toolbar, an image banner carousel with dot
 * indicators, a tab strip and two status rows, all inflated from one layout. setAdvDatas feeds the
 * banner list that the adapter shares. When looping is on, the list is padded with a copy of the
 * last image in front and the first image at the end. A background Timer then posts page indexes
 * to a main-thread Handler. The page listener jumps silently off the padding copies and keeps
 * currentPageIndex and the dots in step. Clicks on the search icon, the roam row and banner items
 * are all forwarded to one IClickCallback.
 */
package com.ellevan.jegotrip.traffic.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.traffic.adapter.AdvViewAdapter;
import com.ellevan.jegotrip.traffic.cache.LocalDataCache;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;
import com.ellevan.jegotrip.traffic.utils.SystemView;
import com.ellevan.jegotrip.ui.UIHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AppBar 内部往往是Toolbar和TabLayout的组合(也有组合在一块的且有自动伸缩效果的布局:CollapsingToolbarLayout)，
 * 代码中实现模块化组合
 */
public class CoordinatorTabLayout extends CoordinatorLayout {

    /**
     * Must be an AppCompatActivity when an attribute constructor runs, because initToolbar casts
     * it to set the support action bar.
     */
    private Context mContext;

    private AppBarLayout appBarLayout;

    private Toolbar mToolbar;
    private ActionBar mActionbar;

    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private CommonTabLayout mTabLayout;
    private ImageView mTrafficAdvSearchView;
    private ViewPager mViewpager;
    private LinearLayout mIndicatorLayout;
    private TextView tvLoginState;//登录状态
    private TextView tvRoamState;//上网服务状态
    private ImageView imgRoamIndicate;
    private RelativeLayout rlRoamState;

    private AdvViewAdapter mAdapter;
    /**
     * The list the adapter holds, filled in place by setAdvDatas; when looping with more than one
     * image it also holds the two padding copies.
     */
    private List<BannerImageEntity> mAdvs = new ArrayList<>();

    /**
     * Set by setupSwipeRefreshLayout; stays null until then, and the touch listener checks for
     * that.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Receives the search icon and roam row clicks through onClick and banner taps through
     * onItemClick; every forward checks it for null first.
     */
    private IClickCallback clickCallback;

    /**
     * Only stores the context; the layout is inflated and the child views are looked up by the
     * constructors that take attributes.
     */
    public CoordinatorTabLayout(Context context) {
        super(context);
        mContext = context;
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Skipped in the layout editor preview, where the context is not an AppCompatActivity.
        // initView must run before initWidget because initWidget uses the collapsing toolbar it
        // finds.
        if (!isInEditMode()) {
            initView(context);
            initWidget(context, attrs);
        }
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        if (!isInEditMode()) {
            initView(context);
            initWidget(context, attrs);
        }
    }

    /**
     * 创建指示器
     */
    private void createPageIndicatorView() {

        mIndicatorLayout.removeAllViews();// 移除以前的view

        if (mAdvs != null && mAdvs.size() > 1) {// 大于1页的时候显示指示器

            int indicatorMargin = dip2Px(getContext(), 6);// 点点之间的间隔

            // 创建indicator
            for (int i = 0; i < mAdvs.size(); i++) {
                // 创建一个 View
                ImageView pointIndicatorView = new ImageView(getContext());
                int indicatorWidth = dip2Px(getContext(), 4);
                int indicatorHeight = dip2Px(getContext(), 4);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        indicatorWidth, indicatorHeight);
                params.leftMargin = indicatorMargin;

                // 获取选择状态的 View 并设置背景
                if (i == 0) {
                    pointIndicatorView
                            .setBackgroundResource(R.drawable.icon_indicator_focus);
                } else {
                    pointIndicatorView
                            .setBackgroundResource(R.drawable.icon_indicator_normal);
                }
                pointIndicatorView.setLayoutParams(params);
                mIndicatorLayout.addView(pointIndicatorView);
            }
        }
    }

    /**
     * Converts dp to pixels using the screen density. Adding 0.5 before the int cast rounds to the
     * nearest pixel: 6 dp at density 2.0 gives 12.5, which becomes 12; 4 dp at 1.5 gives 6.5,
     * which becomes 6.
     */
    public static int dip2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // Throws ClassCastException if the view was inflated with any other kind of context.
        final AppCompatActivity activity = (AppCompatActivity) mContext;
        activity.setSupportActionBar(mToolbar);
        mActionbar = activity.getSupportActionBar();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout
                .traffic_view_coordinatortablayout, this, true);

        // 初始化toolbar
        initToolbar();

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout)
                findViewById(R.id.collapsingtoolbarlayout);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);
        mTrafficAdvSearchView = (ImageView) findViewById(R.id.traffic_adv_search);
        // Both this icon and the roam row call the same clickCallback.onClick, so the receiver
        // tells them apart by the View passed in.
        mTrafficAdvSearchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null)
                    clickCallback.onClick(v);
            }
        });
        mViewpager = (ViewPager) findViewById(R.id.traffic_adv_viewpager);
        // The adapter gets the same list object as mAdvs, so setAdvDatas only has to refill it and
        // call notifyDataSetChanged.
        mAdapter = new AdvViewAdapter(mAdvs);
        mAdapter.setOnPictureItemClickListener(new AdvViewAdapter.ItemClickListener() {
            @Override
            public void onClick(View itemView, int position) {
                if (clickCallback != null)
                    clickCallback.onItemClick(itemView, position);
            }
        });
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                UIHelper.info(" onPageSelected  position = " + position);

                // Without looping, or with one image or none, page positions map straight to dot
                // indexes.
                if (!viewpageLoopable || mAdvs.size() <= 1) {
                    currentPageIndex = position;
                    updateIndicatorStatus(position);
                    return;
                }

                // Position 0 is the copy of the last image. With 3 images the padded size is 5, so
                // the pager jumps without animation to position 3, the real last image.
                if (position == 0) {
                    mViewpager.setCurrentItem(currentPageIndex = mAdvs.size() - 2, false);
                    position = mAdvs.size() - 2;
                }

                // The last position is the copy of the first image. With size 5, position 4 jumps
                // to 1; any other position is a real page and is kept as is.
                if (position == mAdvs.size() - 1) {
                    mViewpager.setCurrentItem(currentPageIndex = 1, false);
                } else {
                    currentPageIndex = position;
                }
                // In the padded list, real pages sit at positions 1 to size-2, so subtracting one
                // gives the dot index: position 3 lights dot 2.
                updateIndicatorStatus(currentPageIndex - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // While the finger drags the banner, pull-to-refresh is turned off so a horizontal swipe
        // is not taken as a refresh, and auto-play is paused. Both are restored on release or
        // cancel.
        mViewpager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                        if (viewpageLoopable) {
                            startLoop();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                        if (viewpageLoopable) {
                            stopLoop();
                        }
                }
                // Returning false leaves the event to the ViewPager, so normal paging still works.
                return false;
            }
        });
        mIndicatorLayout = (LinearLayout) findViewById(R.id.traffic_adv_indicator);
        tvLoginState = (TextView) findViewById(R.id.tv_login_state);
        tvRoamState = (TextView) findViewById(R.id.tv_roam_state);
        imgRoamIndicate = (ImageView) findViewById(R.id.img_roam_indicate);
        rlRoamState = (RelativeLayout) findViewById(R.id.rl_roam_state);
        rlRoamState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null)
                    clickCallback.onClick(v);
            }
        });

    }

    /**
     * Reads the contentScrim attribute and applies it as the colour the collapsing toolbar shows
     * once it is collapsed.
     */
    private void initWidget(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorTabLayout);
        TypedValue tv = new TypedValue();
        mContext.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        // When contentScrim is unset, the theme's colorPrimary is used.
        int contentScrimColor = ta.getColor(R.styleable.CoordinatorTabLayout_contentScrim, tv.data);
        mCollapsingToolbarLayout.setContentScrimColor(contentScrimColor);
        // Returns the TypedArray to the system pool; it must not be read after this.
        ta.recycle();
    }

    private static final int WHAT_LOOP = 1;
    private Timer loopTimer;
    private TimerTask loopTimerTask;
    /**
     * Index into the padded list while looping. Page selection and setAdvDatas write it; the timer
     * thread reads it to choose the next page.
     */
    private int currentPageIndex = 0;
    private boolean viewpageLoopable = false;// 轮播开关
    /**
     * Used both as the delay before the first auto-advance and as the interval between advances,
     * in milliseconds.
     */
    private long loopPeriod = 5 * 1000;// 轮播默认时间

    /**
     * Created without a Looper argument, so it runs on the thread that built this view. That lets
     * timer ticks from the background thread change the page on the UI thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_LOOP) {
                int resId = (int) msg.obj;
                UIHelper.info("handleMessage newPageIndex " + resId);
                // The jump has no animation; onPageSelected then updates currentPageIndex and the
                // dots.
                mViewpager.setCurrentItem(resId, false);
            }
        }
    };

    /**
     * Creates a Timer and task only when they are null, so stopLoop must clear them before a fresh
     * schedule can start.
     */
    private void startLoop() {
        if (loopTimer == null) {
            loopTimer = new Timer();
        }
        if (loopTimerTask == null) {
            loopTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Checked on every tick, so turning looping off or reducing the images to one
                    // makes ticks do nothing without cancelling the timer.
                    if (viewpageLoopable && mAdvs.size() > 1) {// 需要开启轮播
                        UIHelper.info(" mAdvs.size() " + mAdvs.size());
                        int newPageIndex = 1;
                        // Advances one page until the real last page at size-2, then wraps to 1.
                        // With 3 images (size 5), index 3 goes to 1 and index 2 goes to 3.
                        if (currentPageIndex < mAdvs.size() - 2) {
                            newPageIndex = currentPageIndex + 1;
                        }
                        UIHelper.info(" currentPageIndex " + currentPageIndex);
                        UIHelper.info(" newPageIndex " + newPageIndex);
                        final Message msg = Message.obtain();
                        msg.what   = WHAT_LOOP;
                        msg.obj    = newPageIndex;
                        uiHandler.sendMessage(msg);
                    }
                }
            };
        }
        // If the same task is already scheduled, for example after a touch release while playing,
        // Timer.schedule throws IllegalStateException. The catch absorbs it and the existing
        // schedule keeps running.
        try {
            UIHelper.info("startLoop...");
            loopTimer.schedule(loopTimerTask, loopPeriod, loopPeriod);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels the task and the timer and drops both references. A cancelled Timer or TimerTask
     * cannot be scheduled again, and the next startLoop builds new ones.
     */
    public void stopLoop() {
        try {
            UIHelper.info("stopLoop...");
            if (loopTimerTask != null) {
                loopTimerTask.cancel();
                loopTimerTask = null;
            }
            if (loopTimer != null) {
                loopTimer.cancel();
                loopTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the live list, including the two padding copies when looping is active.
     */
    public List<BannerImageEntity> getAdvs() {
        return mAdvs;
    }

    public void setAdvDatas(List<BannerImageEntity> datas) {
        mAdvs.clear();
        mAdvs.addAll(datas);
        // Runs before padding, so there is one dot per real image; the indicator never counts the
        // padding copies.
        createPageIndicatorView();
        // 判断是否开启了轮播以及图片数需大于1
        if (viewpageLoopable && mAdvs.size() > 1) {
            // Position 1 is the first real image once the copies are added below.
            currentPageIndex = 1;
            // Reads from the caller's list, not mAdvs, so the first and last real images are
            // copied before mAdvs changes size. With images A B C the result is C A B C A.
            mAdvs.add(0, datas.get(datas.size() - 1));// add last
            mAdvs.add(datas.get(0));// add first
            // Restarts the timer so the first auto-advance comes a full period after the new data.
            stopLoop();
            startLoop();
        }
        // Must come after padding so the adapter reports the final count.
        mAdapter.notifyDataSetChanged();
        // In the padded list, position 1 holds the first real image; unpadded, position 0 does.
        mViewpager.setCurrentItem(viewpageLoopable && mAdvs.size() > 1 ? 1 : 0, false);
    }



    /**
     * Works only when the action bar was set up; otherwise it does nothing. Returns this so calls
     * can be chained.
     */
    public CoordinatorTabLayout setBackEnable(Boolean isNeedBack) {
        if (isNeedBack && mActionbar != null) {
            mActionbar.setDisplayHomeAsUpEnabled(true);
            mActionbar.setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        }
        return this;
    }

    public void setClickCallback(IClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setLoginState(String loginState) {
        tvLoginState.setText(loginState);
    }

    /**
     * Must be called before setAdvDatas for padding and auto-play to apply to that data; changing
     * it later affects the touch listener and timer ticks, but not the list already built.
     */
    public CoordinatorTabLayout setLoopable(boolean enable) {
        this.viewpageLoopable = enable;
        return this;
    }

    public void setRoamState(String roamState) {
        tvRoamState.setText(roamState);
        // Also saves the text in the local cache under the key "key_roam_state".
        LocalDataCache.putCache(mContext, "key_roam_state", roamState);//本地保存一份上网服务状态
    }

    /**
     * 设置标题
     *
     * @param toolbarTitle
     * @return
     */
    public CoordinatorTabLayout setTitle(String toolbarTitle) {
        if (mActionbar != null)
            mActionbar.setTitle(toolbarTitle);
        return this;
    }

    /**
     * 透明化 NavigationBar
     * 只对 Android 4.4 及其以上版本有效
     *
     * @param activity 需要透明化的 Activity
     */
    public CoordinatorTabLayout setTranslucentNavigationBar(@NonNull Activity activity) {
        // Returns unchanged below API 19. Otherwise the toolbar gets top padding of half the
        // status bar height, since >> 1 halves it: 48 px gives 24.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return this;
        }

        // toolbar 顶部留出状态栏高度的一半
        mToolbar.setPadding(0,
                SystemView.getStatusBarHeight(activity) >> 1, 0, 0);

        // On API 21 and above, the window draws its own system bar backgrounds with a transparent
        // status bar and a translucent navigation bar; on API 19 and 20, only the navigation bar
        // flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        return this;
    }

    /**
     * 透明化 StatusBar
     * 只对 Android 4.4 及其以上版本有效
     *
     * @param activity 需要透明化的 Activity
     */
    @SuppressWarnings({"RedundantCast", "deprecation"})
    public CoordinatorTabLayout setTranslucentStatusBar(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return this;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // These flags let the layout extend under the status bar, so the toolbar below is
            // pushed down to stay visible.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (mToolbar != null) {
            final MarginLayoutParams layoutParams =
                    (MarginLayoutParams) mToolbar.getLayoutParams();
            // Adds to the current top margin, so each call pushes the toolbar down by another
            // status bar height. For example, margin 0 with a 72 px bar becomes 72.
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin +
                            SystemView.getStatusBarHeight(activity),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin);
        }
        return this;
    }

    /**
     * 设置上网服务状态是否可点击
     *
     * @param flag
     */
    public void setllRoamStateClickable(Boolean flag) {
        // Saves the flag in the local cache before updating the view, then shows or hides the
        // arrow and turns click handling for the roam row on or off.
        LocalDataCache.putBooleanCache(mContext, "key_roam_state_clickable", flag);
        if (flag) {
            imgRoamIndicate.setVisibility(VISIBLE);
            rlRoamState.setClickable(true);
        } else {
            imgRoamIndicate.setVisibility(GONE);
            rlRoamState.setClickable(false);
        }
    }


    /**
     * Replaces the tabs and always selects the first one.
     */
    public CoordinatorTabLayout setTabData(ArrayList<CustomTabEntity> tabDatas) {
        mTabLayout.setTabData(tabDatas);
        mTabLayout.setCurrentTab(0);
        return this;
    }

    public CoordinatorTabLayout setupSwipeRefreshLayout(final SwipeRefreshLayout swipeRefreshLayout) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        // AppBarLayout完全展开时才启用SwipeRefreshLayout
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses,
                // so refresh is allowed only at full expansion.
                if (offset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        return this;
    }

    /**
     * 与 ViewPager 建立关系
     *
     * @param viewPager 建立关系的 ViewPager
     */
    public CoordinatorTabLayout setupWithViewPager(final ViewPager viewPager) {
        // Links one way only: choosing a tab moves the pager with animation, but this method adds
        // no page listener, so swiping pages does not change the selected tab.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        return this;
    }

    /**
     * Implemented by the host to handle the header's view clicks and banner taps; banner taps pass
     * the adapter position the adapter reports.
     */
    public interface IClickCallback {
        void onClick(View v);

        void onItemClick(View v, int position);
    }

    /**
     * 更新指示器状态
     */
    public void updateIndicatorStatus(int position) {

        // Lights the dot whose index equals position and dims the rest. An index outside the dots,
        // such as -1, leaves every dot dimmed.
        for (int j = 0; j < mIndicatorLayout.getChildCount(); j++) {
            ImageView childView = (ImageView) mIndicatorLayout.getChildAt(j);

            if (position == j) {// 当前点设置为选中背景
                childView
                        .setBackgroundResource(R.drawable.icon_indicator_focus);

            } else {
                childView.setBackgroundResource(R.drawable.icon_indicator_normal);
            }
        }

    }

}
