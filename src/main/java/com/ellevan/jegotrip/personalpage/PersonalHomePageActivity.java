/*
 * Shows a user's personal home page: a header with avatar, name, sex icon and signature above a
 * three-page pager inside a scrollable header layout with pull-to-refresh. onCreate binds the
 * views, creates the presenter and registers for EventBus events, then initView requests the
 * user's info. That info comes back through refreshUserInfor, which fills the header. onResume
 * decides whether the page is the current user's own or a guest view and toggles the edit, chat
 * and send-pictures controls. The send-pictures button leads through an option dialog, permission
 * checks and the image picker to onActivityResult, which forwards the chosen images to
 * PersonalPageSendPhotosActivity. EventBus events from the pages decide when pull-to-refresh is
 * enabled and when the next resume reloads everything.
 */
package com.ellevan.jegotrip.personalpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.LargePictureDialog;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.im.session.SessionHelper;
import com.ellevan.jegotrip.personalpage.bean.PersonalHomeRefresh;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageEvaluateInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageTravelsInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageUserInfor;
import com.ellevan.jegotrip.personalpage.controler.PersonalHomePageControler;
import com.ellevan.jegotrip.personalpage.fragment.BaseFragment;
import com.ellevan.jegotrip.personalpage.presenter.PersonalHomePagePresenter;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.view.swipemenulistview.FlowCircleLayout;
import com.lzy.widget.HeaderViewPager;
import com.lzy.widget.tab.PagerSlidingTabStrip;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PersonalHomePageActivity extends BaseActionBarActivity implements PersonalHomePageControler.View, UmengPushDialog.UpdateCheckListener {

    private String TAG = "PersonalPageActivity";
    private Context mContext;

    @Bind(R.id.animation_pull_down)
    ImageView animationPullDown;

    /**
     * Holds the last non-null info passed to refreshUserInfor; it is null until the first response
     * arrives.
     */
    private PersonalPageUserInfor mPersonalPageUserInfor;


    @Bind(R.id.iv_user_icon)
    CircleImageView ivUserIcon;

    @Bind(R.id.iv_background)
    ImageView ivBackground;

    @Bind(R.id.iv_sex)
    ImageView ivSex;

    @Bind(R.id.rl_user_icon)
    RelativeLayout rlUserIcon;

    @Bind(R.id.tv_user_name)
    TextView tvUserName;

    @Bind(R.id.tv_user_signature)
    TextView tvUserSignature;

    @Bind(R.id.tv_interesting_num)
    TextView tvInterestingNum;

    @Bind(R.id.ll_interest)
    LinearLayout llInterest;

    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;

    @Bind(R.id.ll_fans)
    LinearLayout llFans;

    @Bind(R.id.ll_edit)
    LinearLayout llEdit;

    @Bind(R.id.rl_head_bg)
    RelativeLayout rlHeadBg;

    @Bind(R.id.tv_footprint)
    TextView tvFootprint;

    @Bind(R.id.ll_footprint)
    LinearLayout llFootprint;

    @Bind(R.id.flow_crcle_layout)
    FlowCircleLayout flowCrcleLayout;

    @Bind(R.id.rl_footprint)
    LinearLayout rlFootprint;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @Bind(R.id.fr_content)
    MyViewPager frContent;

    @Bind(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @Bind(R.id.titleBar)
    View titleBar;
    @Bind(R.id.status_bar_fix)
    View statusBarFix;
    @Bind(R.id.view_splite)
    View viewSplite;
    @Bind(R.id.bg)
    View bg;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.more)
    ImageView more;
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.refresh_view)
    MySwipeRefreshLayout refreshView;
    @Bind(R.id.im_send_pictures)
    ImageView imSendPictures;
    @Bind(R.id.ll_private_chat)
    LinearLayout llPrivateChat;
    private List<BaseFragment> fragments;
    private String userId;
    /**
     * Set by the PersonalPageUserInfor event and consumed by onResume, which reloads the user info
     * and all three pages and then clears it.
     */
    private boolean isRefreshInfo = false;

    /**
     * This field is static, so it is shared by every instance of the page. The scroll listener
     * sets it true while the header is fully expanded and false otherwise, and the page events use
     * it to keep refresh disabled while the header is scrolled.
     */
    public static boolean isRefreshFragmen = true;

    /**
     * Drawable resource names that initFlowCircleLayout resolves at runtime by name in the app
     * package.
     */
    private String[] mNames = new String[]{"jack_1", "jack_2", "jack_3", "jack_4",
            "jack_5", "jack_60", "jack_11", "jack_22", "jack_44", "jack_55",
            "jack_66"};
    /**
     * The fragments are created once as fields, so the pager list and the direct refresh, isTop
     * and setNeedLoad calls all work on the same instances.
     */
    private PersonalPagePhotosFragment personalPagePhotosFragment = new PersonalPagePhotosFragment();
    private PersonalPageTravelsFragment personalPageTravelNotesFragment = new PersonalPageTravelsFragment();
    private PersonalPageEvaluatFragment personalPageEvaluatFragment = new PersonalPageEvaluatFragment();

    private PersonalHomePageControler.Presenter presenter;

    /**
     * Set to "STORAGE" just before the storage permission request, so that onPermissionsGranted
     * can confirm the request came from the picker path.
     */
    private String requestStrogeCode = "";
    /**
     * Records which permission last triggered the rationale path, so that returning from the
     * settings screen reopens the matching picker.
     */
    private String permissionCode = "";
    /**
     * Avatar url from the last refreshUserInfor; it stays null until then and is what the
     * large-picture dialog shows.
     */
    private String imgUrl;
    /**
     * Starts false and is recomputed on every onResume: it is true when the page's user is not the
     * logged-in user. Analytics calls use it to choose the page name they report.
     */
    private boolean guestState = false;

    @Override
    public void setPresenter(PersonalHomePageControler.Presenter presenter) {
        this.presenter = presenter;

    }

    public String getPageUserId() {
        return userId;
    }

    public Boolean getGuestState() {
        return guestState;
    }

    /**
     * The user_id extra is the only input initView reads; an empty or missing id skips the info
     * request.
     */
    public static void start(Context context, String user_id) {
        Intent intent = new Intent(context, PersonalHomePageActivity.class);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the page can be started from a context that is not an
     * activity.
     */
    public static void startByRn(Context context, String user_id) {
        Intent intent = new Intent(context, PersonalHomePageActivity.class);
        intent.putExtra("user_id", user_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate stops the FragmentManager from
        // restoring old fragment instances. The pager then shows the fresh instances held in the
        // fields, which are the ones the rest of the code calls.
        if (null != savedInstanceState) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home_page);
        ButterKnife.bind(this);
        mContext = this;

        // The presenter is handed this view. initView only requests data if setPresenter has
        // stored a presenter by the time it runs.
        new PersonalHomePagePresenter(this, this);
        // Registered before initView so page events are not missed; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initView();

    }

    /**
     * Returns null for a null bitmap; otherwise it returns a circular drawable of the
     * centre-cropped bitmap with a thin grey ring painted on it.
     */
    private RoundedBitmapDrawable createRoundImageWithBorder(Bitmap bitmap) {

        if (null == bitmap) {
            return null;
        }

        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        // Side of the square is the shorter edge plus one. For 100x80: side = 81, drawn at (-9, 0),
        // so the image is centre-cropped; the border circle has radius 40.
        int side = Math.min(width, height)+1;//裁剪得到的图形长度

        Bitmap bitmapTemp = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmapTemp);

        // Integer division gives a negative offset for the longer edge, so that edge is cut
        // equally on both sides.
        canvas.drawBitmap(bitmap, (side - width) / 2, (side - height) / 2, null);

        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(ContextCompat.getColor(mContext, R.color.color_e6e6e6));

        // The circle is centred on the square with radius side/2 and a 1-pixel stroke, so the ring
        // lies on the edge that setCircular later clips to.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, side / 2, borderPaint);

        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmapTemp);

        roundedDrawable.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        roundedDrawable.setCircular(true);

        return roundedDrawable;

    }

    /**
     * Adds one circular image per entry of mNames to flowCrcleLayout, with margins from dimension
     * resources.
     */
    private void initFlowCircleLayout() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float scale = mContext.getResources().getDisplayMetrics().density;
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.margin_4);
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_4);

        for (int i = 0; i < mNames.length; i++) {
            if (i >= 0 && i % 8 == 0) {
                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.padding_0_5);
            } else {
                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.margin_06);
            }
            CircleImageView imageView = new CircleImageView(mContext);

            // The drawable id is found by name in the application package, then decoded and
            // rounded with a border.
            RoundedBitmapDrawable bitmapDrawable =
                    createRoundImageWithBorder(BitmapFactory.decodeResource(this.getResources(), mContext.getResources().getIdentifier(mNames[i], "drawable", mContext.getApplicationInfo().packageName)));

            imageView.setLayoutParams(layoutParams);
            imageView.setBorderColor(ContextCompat.getColor(mContext, R.color.color_e6e6e6));
            imageView.setBorderWidth(1);
            imageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_foot_print));
            imageView.setImageDrawable(bitmapDrawable);
            flowCrcleLayout.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

    }


    private void initView() {
        // userId identifies whose page this is; owner checks, the chat target and the fallback
        // display name all compare against or use it.
        userId = getIntent().getStringExtra("user_id");
        UIHelper.info(" user_id = " + userId);

        // The info request is skipped for an empty id or when no presenter has been set yet.
        if (!TextUtils.isEmpty(userId) && null != presenter) {
            presenter.getUserInformation(userId);
        }


        fragments = new ArrayList<>();
        fragments.add(personalPagePhotosFragment);
        fragments.add(personalPageTravelNotesFragment);
        fragments.add(personalPageEvaluatFragment);
        // The status bar spacer is sized to the status bar height; the first scroll callback hides
        // it.
        statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this)));

        frContent.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        tabs.setViewPager(frContent);
        // The header layout needs the scrollable container of the visible page to coordinate its
        // scrolling; page 0 is set here and onPageSelected updates it.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        frContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                UIHelper.info("onPageSelected  position " + position);
                JSONObject column = new JSONObject();
                try {
                    column.put("column", "分类栏位");
                    // Positions 0 to 2 are reported with the same names as ContentAdapter's
                    // titles, in the same order; any other position sends only the column key.
                    if (position == 0) {
                        column.put("name", "照片");
                    } else if (position == 1) {
                        column.put("name", "游记");
                    } else if (position == 2) {
                        column.put("name", "评价");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (guestState) {
                    AliDatasTatisticsUtil.sendClickEvent("个人主页", AliDatasTatisticsUtil.doType, "个人主页分类栏位选择分类点击", column.toString());
                } else {
                    AliDatasTatisticsUtil.sendClickEvent("我的个人主页", AliDatasTatisticsUtil.doType, "个人主页分类栏位选择分类点击", column.toString());
                }

                scrollableLayout.setCurrentScrollableContainer(fragments.get(position));

                // The send-pictures button shows only on page 0 of the logged-in user's own page,
                // the same rule onResume applies.
                if (position == 0) {

                    if (null != SysApplication.getInstance().getCurrentUser() && !TextUtils.isEmpty(userId) && userId.equals(SysApplication.getInstance().getCurrentUser().getAccountid())) {
                        imSendPictures.setVisibility(View.VISIBLE);
                    } else {
                        imSendPictures.setVisibility(View.GONE);
                    }
                } else {
                    imSendPictures.setVisibility(View.GONE);
                }
            }
        });
        // With three pages, a limit of 2 keeps both other pages alive from any position, so all
        // three fragments stay created while swiping.
        frContent.setOffscreenPageLimit(2);//防止滑动fragment重新加载

        //刷新动画;
        refreshView.setColorSchemeResources(R.color.colorAccent);
        // Only the fragment on the current page is refreshed. The spinner is stopped later by
        // refreshUserInfor or the PersonalHomeRefresh event.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView.setRefreshing(true);

                if (frContent.getCurrentItem() == 0) {
                    personalPagePhotosFragment.refresh();
                } else if (frContent.getCurrentItem() == 1) {
                    personalPageTravelNotesFragment.refresh();
                } else if (frContent.getCurrentItem() == 2) {
                    personalPageEvaluatFragment.refresh();
                }
            }
        });

        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {

                // Parallax: the header moves at half the scroll speed, using integer division, so
                // currentY 201 moves it 100 pixels.
                rlHeadBg.setTranslationY(currentY / 2);

                int bgBottom = rlHeadBg.getBottom();
                // Fraction of the header scrolled away: 0 when fully expanded and 1 at maxY; for
                // example, 150 of 300 gives 0.5.
                float alpha = currentY * 1.0f / maxY;

                int visibility = rlFootprint.getVisibility();

                // The title bar turns solid once the scroll passes the header bottom minus half
                // the bar height while the footprint row is visible, or at full scroll when that
                // row is gone. For a header bottom of 600 and a bar height of 120, that is at
                // currentY 540.
                if ((currentY >= rlHeadBg.getBottom() - bg.getHeight() / 2 && visibility == View.VISIBLE) || (currentY >= maxY && visibility == View.GONE)) {
                    bg.setBackgroundColor(Color.WHITE);
                    title.setVisibility(View.VISIBLE);


                    viewSplite.setVisibility(View.VISIBLE);
                    title.setText(tvUserName.getText());
                    back.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.back_2x));
                } else {

                    viewSplite.setVisibility(View.GONE);

                    title.setVisibility(View.GONE);
                    bg.setBackgroundColor(Color.TRANSPARENT);
                    back.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.back));
                }

                // Refresh is only possible with the header fully expanded. It is enabled as the
                // negation of the current fragment's isTop, and the static flag tells the page
                // events the same state.
                if (alpha == 0.0f) {
                    isRefreshFragmen = true;
                    if (frContent.getCurrentItem() == 0) {
                        UIHelper.info("photo " + personalPagePhotosFragment.isTop());
                        refreshView.setEnabled(!personalPagePhotosFragment.isTop());
                        personalPagePhotosFragment.setNeedLoad(false);
                    } else if (frContent.getCurrentItem() == 1) {
                        UIHelper.info("Travel " + personalPageTravelNotesFragment.isTop());
                        refreshView.setEnabled(!personalPageTravelNotesFragment.isTop());
                    } else if (frContent.getCurrentItem() == 2) {
                        UIHelper.info("Evaluat " + personalPageEvaluatFragment.isTop());
                        refreshView.setEnabled(!personalPageEvaluatFragment.isTop());
                    }
                    refreshView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.animator_pull_down));
                } else {
                    UIHelper.info(alpha + " alpha   photo " + personalPagePhotosFragment.isTop());
                    // The photos fragment may load more only when page 0 is fully collapsed (alpha
                    // exactly 1); every other partial scroll turns that off.
                    if (frContent.getCurrentItem() == 0 && alpha == 1) {
                        personalPagePhotosFragment.setNeedLoad(true);
                    } else {
                        personalPagePhotosFragment.setNeedLoad(false);
                    }
                    // Once the header starts to scroll, any running refresh is stopped and refresh
                    // is disabled; the false flag keeps the page events from enabling it again.
                    isRefreshFragmen = false;
                    if (refreshView.isRefreshing())
                        refreshView.setRefreshing(false);
                    refreshView.setEnabled(false);
                }
                statusBarFix.setVisibility(View.GONE);
            }
        });
        frContent.setCurrentItem(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The header layout stops scrolling at the title bar's height. This is set on focus change
        // because the bar has no measured height during onCreate.
        scrollableLayout.setTopOffset(titleBar.getHeight());
    }

    /**
     * Serves the shared fragments list to the pager. getCount uses the list size while titles are
     * indexed by position, so both must have the same three entries.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public String[] titles = {"照片", "游记", "评价"};
    }

    /**
     * A single handler for all seven bound clicks, dispatched by view id; the fans and interest
     * rows currently do nothing.
     */
    @OnClick({R.id.iv_user_icon, R.id.ll_fans, R.id.ll_interest, R.id.ll_edit, R.id.back, R.id.im_send_pictures, R.id.ll_private_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                // imgUrl is null until refreshUserInfor has run, so a tap before the info arrives
                // opens the dialog without a url.
                new LargePictureDialog(this, imgUrl).show();
                JSONObject column = new JSONObject();
                try {
                    column.put("column", "其他");
                    JSONObject context = new JSONObject();
                    context.put("type", "用户");
                    context.put("id", userId);
                    column.put("context", context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (guestState) {
                    AliDatasTatisticsUtil.sendClickEvent("个人主页", AliDatasTatisticsUtil.doType, "个人主页其他用户头像点击", column.toString());
                } else {
                    AliDatasTatisticsUtil.sendClickEvent("我的个人主页", AliDatasTatisticsUtil.doType, "我的个人主页其他用户头像点击", column.toString());
                }
                break;

            case R.id.ll_fans:
                break;
            case R.id.ll_interest:
                break;
            case R.id.ll_edit:
                AliDatasTatisticsUtil.sendClickEvent("我的个人主页", AliDatasTatisticsUtil.doType, "我的个人主页其他编辑点击", AliDatasTatisticsUtil.buildColumnJson("其他"));
                // onActivityResult closes this page whenever any result returns with result code
                // 20.
                startActivityForResult(new Intent(this, PersonalInfoSettingActivity.class), 20);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.im_send_pictures:
                UIHelper.info(" tempFile(): " + tempFile());
                showSelectPhotoDialog();
                break;
            case R.id.ll_private_chat:
                // Private chat needs a logged-in user; otherwise the login screen is opened
                // instead.
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    SessionHelper.startP2PSession(this, userId);
                    JSONObject data = new JSONObject();
                    try {
                        data.put("column", "其他");

                        JSONObject context = new JSONObject();
                        context.put("type", "用户");
                        context.put("id", userId);
                        data.put("context", context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AliDatasTatisticsUtil.sendClickEvent("个人主页", AliDatasTatisticsUtil.doType, "个人主页其他私聊点击", data.toString());
                } else {
                    UIHelper.login(mContext);
                }
                break;
        }
    }

    //相册
    private void openStorage() {
        // Request code 100 routes the result to the picker branch of onActivityResult. The third
        // argument is 1 here and 2 in openCamera, the same ids the option dialog uses.
        PickImageActivity.start(this, 100, 1, tempFile(), true, 9, false, false, 0, 0);
    }

    //相机
    private void openCamera() {
        PickImageActivity.start(this, 100, 2, tempFile(), true, 9, false, false, 0, 0);
    }

    private void requestCameraPermissions() {
        // Request code 10002 is the camera branch in onPermissionsGranted and
        // showRationaleAfterDenied.
        EasyPermissions.requestPermissions(this, 10002, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);//照相机
    }

    private void requestStoragePermission() {
        // The marker is set before the request so the grant callback can recognise the storage
        // request, which uses code 10009.
        requestStrogeCode = "STORAGE";
        EasyPermissions.requestPermissions(this, 10009, PermissionGroupUtil.STORAGE_PERMISSIONS);//读写SD卡
    }

    //    重写Activity类下的onRequestPermissionsResult()方法：
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //转发结果给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //    回调方法
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The granted callback can fire when only part of a group was granted, so the whole group
        // is rechecked. The picker opens only when every permission in the group is held;
        // otherwise the rationale path runs.
        if (requestCode == 10009) {
            if ("STORAGE".equals(requestStrogeCode)) {
                if (hasStoragePermission()) {
                    openStorage();
                } else {
                    showRationaleAfterDenied(requestCode, perms);
                }
            }
        } else if (requestCode == 10002) {
            if (hasCameraPermission()) {
                openCamera();
            } else {
                showRationaleAfterDenied(requestCode, perms);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showRationaleAfterDenied(requestCode, perms);
    }

    /**
     * Records which permission was refused so a return from settings can reopen that picker. The
     * settings dialog appears only if some permission was permanently denied; otherwise nothing is
     * shown.
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms) {
        String rationale = null;

        if (requestCode == 10002) {
            rationale = getString(R.string.not_have_camera_photo);
            permissionCode = "CAMERA";
        }

        if (requestCode == 10009) {
            permissionCode = "STORAGE";
            rationale = getString(R.string.not_have_camera_storage);
        }

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(rationale).build().show();
        }

    }

    /**
     * 是否拥有相机权限
     */
    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
    }

    /**
     * 是否拥有存储权限
     */
    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }


    /**
     * Option id 2 is the camera and id 1 is the gallery. Any id other than 2 takes the gallery
     * path, and each path requests its permission group only when it is missing.
     */
    private void showSelectPhotoDialog() {
        List<OptionBean> list = new ArrayList<>();
        list.add(new OptionBean(2, R.string.text_select_capture));
        list.add(new OptionBean(1, R.string.text_select_phone));

        OptionsDialog dialog = new OptionsDialog(this, list);
        dialog.setItemClickCallback(new OptionsDialog.ItemClickCallback() {
            @Override
            public void onClick(OptionBean item) {
                dialog.dismiss();

                if (item.id == 2) {
                    if (hasCameraPermission()) {
                        openCamera();
                    } else {
                        requestCameraPermissions();
                    }
                } else {
                    if (hasStoragePermission()) {
                        openStorage();
                    } else {
                        requestStoragePermission();
                    }
                }
            }
        });
        dialog.show();
    }

    // 临时图片文件路径
    protected String tempFile() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UIHelper.info("requestCode: " + requestCode + "  resultCode : " + resultCode + " data: " + data);
        // Result code 20 finishes the page whatever the request code was, so this test runs before
        // the picker branch.
        if (resultCode == 20) {
            finish();
        } else if (requestCode == 100 && data != null) {
            boolean local = data.getBooleanExtra("from_local", false);
            UIHelper.info("local: " + local);
            // Gallery results carry a list of photos plus the original-image flag; camera results
            // carry a single file path.
            if (local) {
                boolean isOrg = data.getBooleanExtra("is_original", false);  // 是否选择原图
                List<PhotoInfo> pickList = PickerContract.getPhotos(data); // 当前选取的图片列表
                Intent intent = new Intent(this, PersonalPageSendPhotosActivity.class);
                intent.putExtra("photo_list", (Serializable) pickList);
                intent.putExtra("is_original", isOrg);
                startActivity(intent);
            } else {
                String path = data.getStringExtra("file_path");
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                    return;
                }
                File file = new File(path);
                // A scaled copy is made and the camera's temporary file is deleted before the null
                // check, so that file is removed even when scaling fails.
                File imageFile = ImageUtil.getScaledImageFileWithMD5(file, "image/jpeg");
                AttachmentStore.delete(path);

                if (imageFile == null) {
                    Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                    return;
                }
                startActivity(imageFile.getAbsolutePath());
            }
        }

        // 从系统设置页返回
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (hasCameraPermission() && "CAMERA".equals(permissionCode)) {
                openCamera();
            }

            if (hasStoragePermission() && "STORAGE".equals(permissionCode)) {
                openStorage();
            }

        }
    }

    /**
     * An overload of startActivity taking a file path; it opens the send screen for a single
     * image.
     */
    private void startActivity(String file) {
        UIHelper.info("file : " + file);
        Intent intent = new Intent(this, PersonalPageSendPhotosActivity.class);
        intent.putExtra("file_path", file);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading is deferred to the next resume after a PersonalPageUserInfor event, then the
        // flag is cleared so it happens once.
        if (isRefreshInfo) {
            if (!TextUtils.isEmpty(userId) && null != presenter) {
                presenter.getUserInformation(userId);
            }
            personalPagePhotosFragment.refresh();
            personalPageEvaluatFragment.refresh();
            personalPageTravelNotesFragment.refresh();
            isRefreshInfo = false;
        }
        User user = SysApplication.getInstance().getCurrentUser();
        // Ownership is recomputed on every resume because the logged-in user can change while the
        // page is hidden.
        if (null != user && !TextUtils.isEmpty(userId) && userId.equals(user.getAccountid())) {
            if (frContent.getCurrentItem() == 0) {
                imSendPictures.setVisibility(View.VISIBLE);
            } else {
                imSendPictures.setVisibility(View.GONE);
            }
            guestState = false;
            llEdit.setVisibility(View.VISIBLE);
            llPrivateChat.setVisibility(View.GONE);
        } else {
            guestState = true;
            imSendPictures.setVisibility(View.GONE);
            llEdit.setVisibility(View.GONE);
            llPrivateChat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests made under this tag when the page is destroyed.
        OkHttpUtils.getInstance().cancelTag("PersonalPageEvaluatFragment");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshUserInfor(PersonalPageUserInfor userInfor) {
        // The spinner is stopped even when the info is null, so a failed load does not leave it
        // running.
        if (refreshView.isRefreshing())
            refreshView.setRefreshing(false);
        if (null != userInfor) {
            mPersonalPageUserInfor = userInfor;


            tvUserName.setText(getUserNameShow(userInfor.getNickName(), userInfor.getUserName(), userInfor.getMobile()));


            // The sex code "0" shows the woman icon and "1" the man icon; any other value,
            // including null, clears the icon.
            if ("0".equals(userInfor.getSex())) {
                ivSex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_woman));
            } else if ("1".equals(userInfor.getSex())) {
                ivSex.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_man));
            } else {
                ivSex.setImageDrawable(null);
            }
            // A signature that is empty or only whitespace is replaced by the default text.
            if (!TextUtils.isEmpty(StringUtils.removeWhitespace(userInfor.getAutograph()))) {
                tvUserSignature.setText(userInfor.getAutograph());
            } else {
                tvUserSignature.setText(getString(R.string.personal_sign_detail_text));
            }

            imgUrl = userInfor.getIcon();
            ImageCustomLoader.displayWithPlaceholder(ivUserIcon, userInfor.getIcon(), R.drawable.journey_head3);
            ImageCustomLoader.displayWithPlaceholder(ivBackground, userInfor.getBackgroundUrl(), R.drawable.img_mypage_bg);
            // On the user's own page, the avatar and background urls are written back to the
            // cached current user.
            if (null != SysApplication.getInstance().getCurrentUser() && !TextUtils.isEmpty(userId) && userId.equals(SysApplication.getInstance().getCurrentUser().getAccountid())) {
                User user = SysApplication.getInstance().getCurrentUser();
                user.setIcon(userInfor.getIcon());
                user.setBackgroundUrl(userInfor.getBackgroundUrl());
                user.cache();
            }
        }

    }

    public PersonalPageUserInfor getmPersonalPageUserInfor() {
        return mPersonalPageUserInfor;
    }

    @Override
    public void showError(int error) {
        // Only error 429 is handled: it logs out and shows a dialog whose buttons call sureOrder
        // or cancelOrder.
        if (error == 429) {
            SysApplication.getInstance().logOut(mContext);
            new UmengPushDialog(mContext, this, mContext.getString(R.string.outline_worn),
                    mContext.getString(R.string.force_off), mContext.getString(R.string.relogin),
                    mContext.getString(R.string.i_see)).show();
        }
    }

    @Override
    public void sureOrder(Dialog loginOutDialog) {
        loginOutDialog.dismiss();
        UIHelper.login(mContext);
    }

    @Override
    public void cancelOrder(Dialog loginOutDialog) {
        loginOutDialog.dismiss();
    }

    /**
     * Own page: the nickname, then the user name, then the mobile number, else an empty string.
     * Another user's page: the nickname, else "用户" followed by the last four characters of userId,
     * so "123456789" gives "用户6789". A userId of four characters or fewer is appended whole.
     */
    public String getUserNameShow(String nickName, String userName, String mobile) {
        if (isUserSelf()) {
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            } else if (!TextUtils.isEmpty(userName)) {
                return userName;
            } else if (!TextUtils.isEmpty(mobile)) {
                return mobile;
            } else {
                return "";
            }
        } else {
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            } else if (!TextUtils.isEmpty(userId) && userId.length() > 4) {
                return "用户" + userId.substring((userId.length() - 4));
            } else {
                return "用户" + userId;
            }
        }
    }

    /**
     * True only when a user is logged in and their account id equals this page's userId.
     */
    private boolean isUserSelf() {
        return null != SysApplication.getInstance().getCurrentUser() && SysApplication.getInstance().getCurrentUser().getAccountid().equals(userId);
    }

    @Subscribe
    public void onEventMainThread(PersonalHomeRefresh personalHomeRefresh) {
        UIHelper.info("dismissPrograss personalHomePageActivity");
        if (refreshView.isRefreshing())
            refreshView.setRefreshing(false);
    }


    @Subscribe
    public void onEventMainThread(PersonalPagePhotosInfo info) {
        UIHelper.info(!personalPagePhotosFragment.isTop() + "     PersonalPagePhotosFragment setEnabled  isRefreshFragmen " + isRefreshFragmen);
        // Refresh is enabled only while the header is expanded and the photos fragment's isTop is
        // false; the next two handlers apply the same rule to their own pages.
        refreshView.setEnabled(isRefreshFragmen && !personalPagePhotosFragment.isTop());
    }

    @Subscribe
    public void onEventMainThread(PersonalPageTravelsInfo info) {
        UIHelper.info("PersonalPageTravelsFragment setEnabled");
        refreshView.setEnabled(isRefreshFragmen && !personalPageTravelNotesFragment.isTop());
    }

    @Subscribe
    public void onEventMainThread(PersonalPageEvaluateInfo info) {
        UIHelper.info("PersonalPageEvaluatFragment setEnabled");
        refreshView.setEnabled(isRefreshFragmen && !personalPageEvaluatFragment.isTop());
    }

    @Subscribe
    public void onEventMainThread(PersonalPageUserInfor info) {
        UIHelper.info("dismissPrograss PersonalInfoSettingActivity");
        // The page is not refreshed here; the flag makes the next onResume reload the info and all
        // three pages.
        isRefreshInfo = true;
    }
}
