/*
 * Shows a member-upgrade screen where the user picks a membership package and sees that package's
 * privileges, header and purchase notes, then places an order and opens the payment screen.
 * onCreate seeds the privilege pager from an optional intent extra, builds the views and then
 * requests the package list. Callback objects, each given this activity, drive later steps through
 * the package-private methods. Privilege lists are cached per level in privilegesByLevel, so
 * returning to a level shows the cached list with no second request. The login dialog's two
 * buttons either log the user out or send them to login.
 */
package com.ellevan.jegotrip.ui.equity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.MemberPackageEntity;
import com.ellevan.jegotrip.entity.PrivilegeEntity;
import com.ellevan.jegotrip.entity.PurchaseNoteEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.activity.PayActivity;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.traffic.view.GridLinearLayout;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip.view.GroupViewPager;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VIPUpgradeActivity extends BaseActionBarActivity
        implements UmengPushDialog.UpdateCheckListener {

    /**
     * Intent key for the optional privilege list that seeds the pager before any level has been
     * fetched.
     */
    public static final String EXTRA_PRIVILEGE = "extra_privilege";
    /**
     * Only submitOrder reads this here; while it is null, submitOrder returns without sending
     * anything.
     */
    MemberPackageEntity selectedPackage;
    LayoutInflater layoutInflater;
    View memberPackageContainer;
    GridLinearLayout memberPackageLayout;
    LinearLayout upgradeLayout;
    List<MemberPackageEntity> memberPackages = new ArrayList<>();
    List<PrivilegeEntity> privileges = new ArrayList<>();
    private LinearLayout purchaseTipsLayout;
    private TextView vipTitle;
    private ImageView vipBgView;
    private TextView upgradeText;
    private GroupViewPager groupViewPager;
    /**
     * Cache of privilege lists keyed by the level number as a decimal string, for example level 3
     * maps to "3". Only non-empty lists are stored.
     */
    private HashMap<String, List<PrivilegeEntity>> privilegesByLevel = new HashMap<>();

    public VIPUpgradeActivity() {
    }

    /**
     * 启动升级页面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VIPUpgradeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 带权益入参启动升级页面
     *
     * @param context
     * @param privileges 权益配置
     */
    public static void start(Context context, List<PrivilegeEntity> privileges) {
        Intent intent = new Intent(context, VIPUpgradeActivity.class);
        // The cast needs a Serializable list, such as an ArrayList; any other list type throws
        // ClassCastException here.
        intent.putExtra(EXTRA_PRIVILEGE, (Serializable) privileges);
        context.startActivity(intent);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        // The dialog is dismissed before logging out, so it is not left attached to this activity.
        dialog.dismiss();
        SysApplication.getInstance().logOut(VIPUpgradeActivity.this);
    }

    @Override
    public void sureOrder(Dialog dialog) {
        // Dismisses first, then sends the user to the login screen.
        dialog.dismiss();
        UIHelper.login(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_upgrade);
        layoutInflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is stored as a plain Serializable, so its element type cannot be checked
            // here.
            @SuppressWarnings("unchecked")
            List<PrivilegeEntity> entities = (List<PrivilegeEntity>) intent.getSerializableExtra(EXTRA_PRIVILEGE);
            // An empty or missing list keeps the empty default, so the pager starts with no items.
            if (entities != null && entities.size() > 0) {
                UIHelper.info("extra entities.size=" + entities.size());
                privileges.clear();
                privileges.addAll(entities);
            } else {
                UIHelper.info("extra entities=null");
            }
        }
        // initView must come after the extra is copied, because it hands privileges to the pager.
        // initData comes last so package results arrive after the views exist.
        initView();
        initData();
    }

    private void initData() {
        fetchMemberMerchandise();
    }

    private void initView() {
        groupViewPager = (GroupViewPager) findViewById(R.id.group_viewpager);
        groupViewPager.setAbstractItem(new PrivilegeAdapter(VIPUpgradeActivity.this));
        groupViewPager.setOnItemClickListener(new PrivilegeItemClickListener(VIPUpgradeActivity.this));
        groupViewPager.setData(privileges);
        groupViewPager.setCurrentGroup(0);

        memberPackageContainer = findViewById(R.id.member_package_container_layout);
        memberPackageLayout = (GridLinearLayout) findViewById(R.id.member_package_layout);
        // Packages are laid out two per row, with an item spacing of 20.
        memberPackageLayout.setColumn(2);
        memberPackageLayout.setItemSpace(20);
        memberPackageLayout.setAbstractItem(new MemberPackageAdapter(VIPUpgradeActivity.this));
        memberPackageLayout.setItemStatusChangeListener(new MemberPackageStatusListener(VIPUpgradeActivity.this));
        findViewById(R.id.view_back).setOnClickListener(
                new BackClickListener2(VIPUpgradeActivity.this));
        purchaseTipsLayout = (LinearLayout) findViewById(R.id.view_purchase_tips_layout);
        vipBgView = (ImageView) findViewById(R.id.view_vip_bg_view);
        vipTitle = (TextView) findViewById(R.id.view_vip_title);

        upgradeLayout = (LinearLayout) findViewById(R.id.view_vip_upgrade_layout);
        upgradeLayout.setOnClickListener(new UpgradeClickListener2(VIPUpgradeActivity.this));

        upgradeText = (TextView) findViewById(R.id.view_vip_upgrade_layout_txt);
    }

    final void queryPromptContent() {
        UIHelper.info(" queryPromptContent...");
        // The progress dialog stays on until QueryPromptCallback responds.
        showProgressDialog();
        CmiLogic.fetchPromptContent(new QueryPromptCallback(VIPUpgradeActivity.this));
    }

    /**
     * 获取会员套餐配置
     */
    private void fetchMemberMerchandise() {
        UIHelper.info("fetch Member Merchandise...");
        // MemberPackageCallback receives the package list. No progress dialog is shown for this
        // request.
        CmiLogic.fetchMemberMerchandise(new MemberPackageCallback(VIPUpgradeActivity.this));
    }

    /**
     * 生成订单
     */
    final void submitOrder() {
        if (selectedPackage == null) {
            return;
        }
        String packageName = selectedPackage.commodity_name;
        // ----------------------统计代码------------------------
        String extraInfo = "{\"name\": \"" + packageName + "\"}";
        AliDatasTatisticsUtil.sendClickEventWithTarget(AliDatasTatisticsUtil.trackRightVipBuy,
                AliDatasTatisticsUtil.trackRightVipBuyUpgradeVip, extraInfo);
        // --------------------------------------------------
        UIHelper.info("create order submit....");
        showProgressDialog();

        try {
            JSONObject submitJO = new JSONObject();
            JSONArray proJA = new JSONArray();
            JSONObject proJB = new JSONObject();
            proJB.put("product_id", selectedPackage.commodity_id);
            // The price is multiplied by 100 and cast to int, which cuts off any fraction, then
            // sent as a string. For example, a price of 12.5 becomes "1250".
            proJB.put("product_price", (int) (selectedPackage.price * 100.0d) + "");
            proJB.put("numbe", "1");
            proJB.put("activity_id", "");
            proJB.put("strategy_id", "");

            proJA.put(proJB);

            submitJO.put("products", proJA);
            // With no logged-in user, buyer and consumer are left out of the body rather than sent
            // empty.
            if (SysApplication.getInstance().getCurrentUser() != null) {
                submitJO.put("buyer", SysApplication.getInstance().getCurrentUser().getMobile());
                submitJO.put("consumer", SysApplication.getInstance().getCurrentUser().getMobile());
            }

            // Sends one coupon entry with an empty id instead of an empty coupon array.
            JSONArray couponJA = new JSONArray();
            JSONObject couponJB = new JSONObject();
            couponJB.put("coupon_id", "");

            couponJA.put(couponJB);

            submitJO.put("coupons", couponJA);

            submitJO.put("store_id", selectedPackage.store_id);

            // 支付来源0
            submitJO.put("pay_type", "0");
            submitJO.put("version", UIHelper.getAppVersionName(this));

            UIHelper.info("submit info=" + submitJO.toString());
            String url = GlobalVariable.HTTP.baseUrl + "api/order/v1/create";
            // The URL passes through withToken first and then main, in that order, before the
            // request is built.
            url = HttpRequestUitls.withToken(url);
            url = HttpRequestUitls.main(url);
            // The order JSON is posted as a UTF-8 JSON body, and CreateOrderCallback gets the
            // response.
            OkHttpUtils
                    .postString()
                    .url(url)
                    .content(submitJO.toString())
                    .mediaType(
                            MediaType.parse("application/json; charset=utf-8"))
                    .build()

                    .execute(
                            new CreateOrderCallback(VIPUpgradeActivity.this));

        } catch (JSONException e1) {
            showProgressDialog();
            e1.printStackTrace();
        }
    }

    /**
     * 购买须知排序后逐条显示
     */
    final void showPurchaseTips(MemberPackageEntity item) {
        if (item == null) {
            return;
        }
        UIHelper.info(" ");
        UIHelper.info("showPurchaseTips..." + "");
        // With no notes, the layout is left as it was, so tips from the last package and their
        // visibility stay.
        if (item.purchaseNoteEntities.size() > 0) {
            purchaseTipsLayout.removeAllViews();

            List<PurchaseNoteEntity> noteEntities = item.purchaseNoteEntities;
            // Collections.sort reorders the package's own note list in place, so later reads of
            // item.purchaseNoteEntities see the sorted order.
            Collections.sort(noteEntities, new PurchaseNoteComparator(VIPUpgradeActivity.this));

            for (PurchaseNoteEntity entity : noteEntities) {
                // The row is inflated with no parent, so it is added without the layout parameters
                // of its root element.
                View noteView = layoutInflater.inflate(R.layout.activity_vip_upgrade_purchase_information, null);
                TextView titleView = (TextView) noteView.findViewById(R.id.view_purchase_title);
                TextView tipsView = (TextView) noteView.findViewById(R.id.view_purchase_tips);
                titleView.setText(entity.title);
                tipsView.setText(entity.content);
                purchaseTipsLayout.addView(noteView);
            }
            purchaseTipsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消服务订单
     *
     * @param orderId 服务订单ID
     */
    final void cancelServiceOrder(String orderId) {
        // Returns silently with no user, because the request URL needs that user's token.
        if (SysApplication.getInstance().getCurrentUser() == null) {
            return;
        }
        showProgressDialog();
        // The token and a fixed zh_cn language are put straight into the query string. The order
        // id is passed separately to CmiLogic.cancelOrder.
        CmiLogic.cancelOrder(this,
                GlobalVariable.HTTP.baseUrl + "api/service/order/v1/cancel?token="
                        + SysApplication.getInstance().getCurrentUser().getToken()
                        + "&lang=zh_cn", orderId, new CancelOrderCallback(VIPUpgradeActivity.this));
    }

    /**
     * 获取会员权益
     *
     * @param levelId 套餐等级
     */
    void fetchEquityPrivileges(int levelId) {
        UIHelper.info("fetchEquityTripData levelId=" + levelId);
        UIHelper.info("fetchEquityTripData privilegeEntitiesMap.size=" + privilegesByLevel.size());
        // A cached level is shown at once with no progress dialog or network call.
        if (privilegesByLevel.containsKey(String.valueOf(levelId))) {
            List<PrivilegeEntity> entities = privilegesByLevel.get(String.valueOf(levelId));
            updatePrivileges(levelId, entities);
        } else {
            showProgressDialog();
            User user = SysApplication.getInstance().getCurrentUser();
            // With no logged-in user, the query is sent with an empty mobile string.
            String mobile = "";
            if (user != null) {
                mobile = user.getMobile();
            }

            UIHelper.info("fetchEquityTripData...");
            // The callback is given the levelId so the result can be matched to the level that was
            // asked for.
            CmiLogic.queryLevelMobile(levelId, mobile, new PrivilegeCallback(VIPUpgradeActivity.this, levelId));
        }
    }

    /**
     * 更新权益显示
     *
     * @param levelId           会员等级
     * @param privilegeEntities 该等级的权益
     */
    final void updatePrivileges(int levelId, List<PrivilegeEntity> privilegeEntities) {
        // The field is replaced even when the new list is empty. In that case the pager keeps
        // showing the old data and nothing is cached, so the next call for this level asks the
        // server again.
        privileges = privilegeEntities;
        UIHelper.info("levelId=" + levelId + ", privilegeEntities=" + privileges.size());
        if (privileges.size() > 0) {
            groupViewPager.setData(privileges);
            groupViewPager.setCurrentGroup(0);
            privilegesByLevel.put(String.valueOf(levelId), privileges);
        }
    }

    /**
     * 更新顶部区域
     *
     * @param item 会员套餐
     */
    void updateVipHeader(MemberPackageEntity item) {
        // Levels 2 and 6 share the month backgrounds and level 3 uses the year ones. Any other
        // level keeps whatever backgrounds were last set. The title and button text are updated in
        // every case.
        switch (item.level) {
            // 包月
            case 2:
            case 6:
                vipBgView
                        .setBackgroundResource(R.drawable.icon_equity_vip_upgrade_top_bg_month);
                upgradeLayout.setBackgroundResource(R.drawable.equity_vip_upgrade_month_btn);
                break;
            // 包年
            case 3:
                vipBgView
                        .setBackgroundResource(R.drawable.icon_equity_vip_upgrade_top_bg_year);
                upgradeLayout.setBackgroundResource(R.drawable.equity_vip_upgrade_year_btn);
                break;
            default:
                break;
        }
        vipTitle.setText(item.commodity_name);
        // The button text is a fixed prefix followed by the package name.
        upgradeText.setText("\u5347\u7ea7\u4e3a" + item.commodity_name);
    }

    void openPayActivity(CreatOrderInfo info) {
        Intent it = new Intent(VIPUpgradeActivity.this, PayActivity.class);
        Bundle bd = new Bundle();
        // The order info is passed as a Serializable in a Bundle under the key "CreatOrderInfo".
        bd.putSerializable("CreatOrderInfo", info);
        it.putExtras(bd);
        startActivity(it);
        // The transition is overridden right after startActivity, so it applies to this launch.
        overridePendingTransition(R.anim.activity_leftin,
                R.anim.activity_right_exit);
    }
}
