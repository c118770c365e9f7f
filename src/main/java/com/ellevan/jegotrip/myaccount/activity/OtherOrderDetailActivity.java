/*
 * Shows the detail of one order taken from the launching intent's serializable "otherOrderInfor"
 * extra. onCreate binds the views, then bindOrderInfor maps status and pay-type codes to strings,
 * fills the text fields, inflates rows for the goods and the two extension maps, and shows or
 * hides sections according to which URLs and contact fields are non-empty. It records which of the
 * detail, change and cancel URLs exist in three flags, which updateActionButtons turns into button
 * styles. Click handlers log analytics events through UMTimesUtil and open NewWebViewActivity with
 * the matching URL under "URL_FLAG". For the hot line, they instead confirm in a dialog before
 * dialling.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.dialog.CancelOrderDialog;
import com.ellevan.jegotrip.myaccount.model.Goods;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.FoldTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 第三方订单详情
 */
public class OtherOrderDetailActivity extends BaseActionBarActivity
        implements CancelOrderDialog.CancelOrderListener, View.OnClickListener {

    //订单状态
    @Bind(R.id.tv_order_status)
    TextView orderStatus;
    //订单标题
    @Bind(R.id.tv_order_title)
    TextView orderTitle;
    //订单名称
    @Bind(R.id.tv_order_name)
    TextView orderName;
    //订单描述
    @Bind(R.id.tv_order_model)
    TextView orderModel;
    //订单金额
    @Bind(R.id.tv_order_price)
    TextView orderPrice;
    //动态添加-订单商品
    @Bind(R.id.ll_infor_add_order)
    LinearLayout addOrderLayout;
    //动态添加-联系人信息
    @Bind(R.id.ll_infor_add_preson)
    LinearLayout addPersonLayout;
    //动态添加-订单的详情
    @Bind(R.id.ll_infor_add_ex)
    LinearLayout addExLayout;
    //交易时间
    @Bind(R.id.tv_time_value)
    TextView timeValue;
    //交易时间TV
    @Bind(R.id.tv_time_title)
    TextView timeTitle;
    //交易单号TV
    @Bind(R.id.tv_order_number_title)
    TextView orderNumberTitle;
    //订单流水号
    @Bind(R.id.tv_order_number_value)
    TextView orderNumberValue;
    //充值方式TV
    @Bind(R.id.tv_pay_type_title)
    TextView payTypeTitle;
    //充值方式
    @Bind(R.id.tv_pay_type_value)
    TextView payTypeValue;
    //服务商TV
    @Bind(R.id.tv_order_service_title)
    TextView serviceTitle;
    //服务商value
    @Bind(R.id.tv_order_service_value)
    TextView serviceValue;
    //热线电话value
    @Bind(R.id.tv_hot_line_value)
    TextView hotLineValue;
    //规则的条款（rl）
    @Bind(R.id.rl_rule)
    RelativeLayout ruleLayout;
    //热线电话rl
    @Bind(R.id.rl_hot_line)
    RelativeLayout hotLineLayout;
    //第三条线
    @Bind(R.id.view_three)
    View viewThree;
    //订单的凭证
    @Bind(R.id.rl_order_documents)
    RelativeLayout documentsLayout;
    //订单凭证（margin上）
    @Bind(R.id.view_order_documents)
    View viewOrderDocuments;


    //修改退订的布局
    @Bind(R.id.ll_revise_unsubscribe)
    LinearLayout reviseUnsubscribeLayout;
    //最底下view
    @Bind(R.id.view_bottom_margin)
    View bottomMarginView;
    //退订按钮
    @Bind(R.id.btn_unsubscribe)
    TextView unsubscribeButton;

    //订单说明
    @Bind(R.id.ll_detail_instructions)
    LinearLayout detailInstructionsLayout;
    //订单说明（TV）
    @Bind(R.id.tv_detail_instructions)
    FoldTextView detailInstructionsText;


    //修改按钮
    @Bind(R.id.btn_revise_other)
    TextView reviseOtherButton;
    //查看按钮
    @Bind(R.id.btn_check_detail)
    TextView checkDetailButton;

    //背景
    @Bind(R.id.rl_status)
    RelativeLayout statusLayout;

    //额外的信息
    private LinkedHashMap<String, String> extensionMap;
    //产品扩展信息
    private LinkedHashMap<String, String> productExtensionMap;

    private NetUtil netUtil;
    /**
     * Set once in onCreate from the intent and read again by every click handler, so the URLs used
     * on click are the ones the screen was built from.
     */
    private OtherOrderInfor orderInfor;
    /**
     * Holds the order's goods once bindOrderInfor has shown them; stays null when the order has no
     * goods.
     */
    private ArrayList<Goods> goodsList;
    /**
     * Created in onCreate before bindOrderInfor, which uses it for every dynamic row.
     */
    private LayoutInflater inflater;

    //按钮的状态
    private boolean cancelEnabled = false;
    /**
     * Each flag is true only when the matching URL is non-empty. bindOrderInfor sets all three
     * before calling updateActionButtons, which reads them together.
     */
    private boolean changeEnabled = false;
    private boolean detailEnabled = false;
    //电话号码
    private String phoneNumber = "";

    /**
     * Order matters: setContentView must precede ButterKnife.bind, which must precede
     * bindOrderInfor, because bindOrderInfor writes to the bound fields and uses the inflater
     * created just before it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_other_order_detail);
        ButterKnife.bind(this);
        netUtil = new NetUtil(this);
        inflater = LayoutInflater.from(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.about_main_toolbar);
        setSupportActionBar(toolbar);
        // DISPLAY_HOME_AS_UP makes the toolbar show the back indicator, whose clicks arrive as
        // android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);

        // The extra is read with no check, so the activity relies on its launcher always passing
        // an OtherOrderInfor under this key.
        orderInfor = (OtherOrderInfor) getIntent().getSerializableExtra("otherOrderInfor");

        //数据的绑定
        bindOrderInfor(orderInfor);

        // The three action buttons are routed through onClick here, while the rule, hot-line and
        // documents rows get their listeners from the ButterKnife binding.
        checkDetailButton.setOnClickListener(this);
        reviseOtherButton.setOnClickListener(this);
        unsubscribeButton.setOnClickListener(this);
    }

    /**
     * Fills the whole screen from one order in a single pass. It only appends rows to the three
     * dynamic containers and never clears them, so it is meant to run once per activity; a second
     * call would duplicate the goods, contact and extension rows.
     */
    private void bindOrderInfor(OtherOrderInfor otherOrderInfor) {

        //订单状态
        if (!TextUtils.isEmpty(otherOrderInfor.getReceipt_status())) {
            String receiptStatus = otherOrderInfor.getReceipt_status();
            // Only codes 1 and 2 also change the status background, to the success and error
            // images. Codes 3 and 5 to 8 change just the text, and any other code, 4 included,
            // leaves both as the layout defines them.
            if (receiptStatus.equals("1")) {
                orderStatus.setText(getString(R.string.other_order_status_one));
                statusLayout.setBackgroundResource(R.drawable.images_order_success);
            } else if (receiptStatus.equals("2")) {
                statusLayout.setBackgroundResource(R.drawable.images_order_error);
                orderStatus.setText(getString(R.string.other_order_status_two));
            } else if (receiptStatus.equals("3")) {
                orderStatus.setText(getString(R.string.other_order_status_three));
            } else if (receiptStatus.equals("5")) {
                orderStatus.setText(getString(R.string.other_order_status_five));
            } else if (receiptStatus.equals("6")) {
                orderStatus.setText(getString(R.string.other_order_status_six));
            } else if (receiptStatus.equals("7")) {
                orderStatus.setText(getString(R.string.other_order_status_seven));
            } else if (receiptStatus.equals("8")) {
                orderStatus.setText(getString(R.string.other_order_status_eight));
            }
        }

        //充值的类型
        if (!TextUtils.isEmpty(otherOrderInfor.getProvider_pay_type())) {
            String payType = otherOrderInfor.getProvider_pay_type();
            // Codes 0 to 4 map to fixed strings; any other code leaves the pay-type text as laid
            // out.
            if (payType.equals("0")) {
                payTypeValue.setText(getString(R.string.other_order_type_zero));
            } else if (payType.equals("1")) {
                payTypeValue.setText(getString(R.string.other_order_type_one));
            } else if (payType.equals("2")) {
                payTypeValue.setText(getString(R.string.other_order_type_two));
            } else if (payType.equals("3")) {
                payTypeValue.setText(getString(R.string.other_order_type_three));
            } else if (payType.equals("4")) {
                payTypeValue.setText(getString(R.string.other_order_type_four));
            }
        }

        //退订改签的判断
        if (TextUtils.isEmpty(otherOrderInfor.getProvider_cancel_order_url()) &&
                TextUtils.isEmpty(otherOrderInfor.getProvider_change_order_url()) &&
                TextUtils.isEmpty(otherOrderInfor.getProvider_detail_order_url())) {
            // With none of the three URLs present, the whole button bar is hidden and the bottom
            // margin view takes its place, and updateActionButtons is skipped. That method is
            // therefore only reached when at least one flag is true.
            reviseUnsubscribeLayout.setVisibility(View.GONE);
            bottomMarginView.setVisibility(View.VISIBLE);
        } else {
            reviseUnsubscribeLayout.setVisibility(View.VISIBLE);
            bottomMarginView.setVisibility(View.GONE);
            // Each button is shown exactly when its URL is non-empty, and its flag records the
            // same fact for updateActionButtons.
            if (!TextUtils.isEmpty(otherOrderInfor.getProvider_cancel_order_url())) {
                unsubscribeButton.setVisibility(View.VISIBLE);
                cancelEnabled = true;
            } else {
                unsubscribeButton.setVisibility(View.GONE);
                cancelEnabled = false;
            }

            if (!TextUtils.isEmpty(otherOrderInfor.getProvider_detail_order_url())) {
                checkDetailButton.setVisibility(View.VISIBLE);
                detailEnabled = true;
            } else {
                checkDetailButton.setVisibility(View.GONE);
                detailEnabled = false;
            }

            if (!TextUtils.isEmpty(otherOrderInfor.getProvider_change_order_url())) {
                reviseOtherButton.setVisibility(View.VISIBLE);
                changeEnabled = true;
            } else {
                reviseOtherButton.setVisibility(View.GONE);
                changeEnabled = false;
            }
            // Must run after all three flags are set, because it picks a style from their
            // combination.
            updateActionButtons();
        }

        //产品子标题
        orderTitle.setText(otherOrderInfor.getProvider_sub_title());
        //产品标题
        orderName.setText(TextUtils.isEmpty(otherOrderInfor.getReceipt_title()) ? "" : otherOrderInfor.getReceipt_title());
        //产品子标题
        orderModel.setText(TextUtils.isEmpty(otherOrderInfor.getReceipt_sub_title()) ? "" : otherOrderInfor.getReceipt_sub_title());
        //交易时间
        timeValue.setText(TextUtils.isEmpty(otherOrderInfor.getTransaction_time()) ? "" : otherOrderInfor.getTransaction_time());
        //订单号
        orderNumberValue.setText(TextUtils.isEmpty(otherOrderInfor.getProvider_order_no()) ? "" : otherOrderInfor.getProvider_order_no());
        //服务商
        serviceValue.setText(TextUtils.isEmpty(otherOrderInfor.getChannel_name()) ? "" : otherOrderInfor.getChannel_name());
        //热线电话
        hotLineValue.setText(TextUtils.isEmpty(otherOrderInfor.getProvider_contact()) ? "" : otherOrderInfor.getProvider_contact());


        // The currency code goes after the total amount: amount 100 with currency USD shows
        // 100USD. Without a currency the yuan string is appended instead, and a null amount shows
        // an empty price either way.
        if (!TextUtils.isEmpty(otherOrderInfor.getCurrency())) {
            //带币种的价格
            orderPrice.setText(otherOrderInfor.getTransaction_amount() == null ? ""
                    : otherOrderInfor.getTransaction_amount() + otherOrderInfor.getCurrency());
        } else {
            //默认人民币
            orderPrice.setText(otherOrderInfor.getTransaction_amount() == null ? ""
                    : otherOrderInfor.getTransaction_amount() + getString(R.string.yuan));
        }

        //订单的详情信息
        if (otherOrderInfor.getGoodList() != null && otherOrderInfor.getGoodList().size() > 0) {
            // Each goods entry becomes one inflated row appended to addOrderLayout in list order.
            // Here the currency comes before the price, so USD with price 25 and count 2 gives
            // USD25  x2.
            goodsList = otherOrderInfor.getGoodList();
            View inflateView = null;
            for (int i = 0; i < goodsList.size(); i++) {
                //第三方的订单详情
                Goods goods = goodsList.get(i);
                //动态的view
                inflateView = inflater.inflate(R.layout.layout_other_order_item, null);
                // The two TextViews are looked up inside this row only, so each row gets its own
                // tv_title and tv_value even though every row uses the same ids.
                addOrderLayout.addView(inflateView);
                TextView titleTextView = (TextView) inflateView.findViewById(R.id.tv_title);
                TextView valueTextView = (TextView) inflateView.findViewById(R.id.tv_value);
                titleTextView.setText(goods.getName());
                if (!TextUtils.isEmpty(otherOrderInfor.getCurrency())) {
                    valueTextView.setText(otherOrderInfor.getCurrency() + goods.getPrice() + "  x" + goods.getCount());
                } else {
                    valueTextView.setText(getString(R.string.yuan) + goods.getPrice() + "  x" + goods.getCount());
                }
            }
        }

        //订单的联系人
        if (otherOrderInfor.getProductExtensionHashMap() != null && otherOrderInfor.getProductExtensionHashMap().size() > 0) {
            // LinkedHashMap iteration keeps insertion order, so contact rows appear in the order
            // the map was filled; each key becomes the title and its value the text.
            productExtensionMap = otherOrderInfor.getProductExtensionHashMap();
            for (Map.Entry<String, String> product : productExtensionMap.entrySet()) {
                View inflateView = inflater.inflate(R.layout.layout_other_detail_infor_person, null);
                addPersonLayout.addView(inflateView);
                TextView titleTextView = (TextView) inflateView.findViewById(R.id.tv_title);
                TextView valueTextView = (TextView) inflateView.findViewById(R.id.tv_value);
                titleTextView.setText(product.getKey());
                valueTextView.setText(product.getValue());
            }
        }

        //额外的/标签详情信息
        if (otherOrderInfor.getExtensionHashMap() != null && otherOrderInfor.getExtensionHashMap().size() > 0) {
            // Same key/value row layout as the goods rows, in map insertion order, appended to
            // addExLayout.
            extensionMap = otherOrderInfor.getExtensionHashMap();
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                View inflateView = inflater.inflate(R.layout.layout_other_order_item, null);
                addExLayout.addView(inflateView);
                TextView titleTextView = (TextView) inflateView.findViewById(R.id.tv_title);
                TextView valueTextView = (TextView) inflateView.findViewById(R.id.tv_value);
                titleTextView.setText(entry.getKey());
                valueTextView.setText(entry.getValue());
            }
        }


        if (!TextUtils.isEmpty(otherOrderInfor.getProduct_instructions())) {
            detailInstructionsLayout.setVisibility(View.VISIBLE);
            // List items are flattened before Html.fromHtml: each <li> becomes a dot and each
            // </li> a line break. So <li>A</li><li>B</li> becomes .A<br>.B<br> and shows as two
            // lines, .A and .B.
            String instructionsHtml = otherOrderInfor.getProduct_instructions().replace("<li>",".").replace("</li>","<br>");
            detailInstructionsText.setText(Html.fromHtml(instructionsHtml));
        } else {
            detailInstructionsLayout.setVisibility(View.GONE);
        }

        //订单的凭证
        if (!TextUtils.isEmpty(otherOrderInfor.getProvider_voucher_order_url())) {
            documentsLayout.setVisibility(View.VISIBLE);
        } else {
            documentsLayout.setVisibility(View.GONE);
        }


        //订单的规则条款
        if (!TextUtils.isEmpty(otherOrderInfor.getTerm_and_condition_url())) {
            // ruleLayout and viewOrderDocuments are shown and hidden together, both driven by the
            // terms URL.
            ruleLayout.setVisibility(View.VISIBLE);
            viewOrderDocuments.setVisibility(View.VISIBLE);
        } else {
            ruleLayout.setVisibility(View.GONE);
            viewOrderDocuments.setVisibility(View.GONE);
        }

        //热线电话
        if (!TextUtils.isEmpty(otherOrderInfor.getProvider_contact())) {
            // The hot-line row and its divider viewThree follow provider_contact, the same field
            // shown in hotLineValue and dialled by toHotLine.
            hotLineLayout.setVisibility(View.VISIBLE);
            viewThree.setVisibility(View.VISIBLE);
        } else {
            hotLineLayout.setVisibility(View.GONE);
            viewThree.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the visible buttons by which flags are set: one button gets white text on
     * selector_btn_two, and the others get color_flow_time_checked text on selector_order_one.
     * Detail gets the white style when it is enabled and either change or cancel is off; change
     * gets it when it is enabled in every other case; cancel gets it only when it is the sole
     * enabled one. For example, detail and change on with cancel off gives detail the white style.
     * There is no all-false branch, matching bindOrderInfor never calling this then.
     */
    private void updateActionButtons() {
        if (detailEnabled && changeEnabled && cancelEnabled) {

            checkDetailButton.setTextColor(ContextCompat.getColor(this, R.color.color_flow_time_checked));
            checkDetailButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_order_one));

            reviseOtherButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            reviseOtherButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_two));

            unsubscribeButton.setTextColor(ContextCompat.getColor(this, R.color.color_flow_time_checked));
            unsubscribeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_order_one));

        } else if (!detailEnabled && changeEnabled && cancelEnabled) {

            // Hiding here repeats what bindOrderInfor already did for an empty URL, so visibility
            // stays consistent with the flags.
            checkDetailButton.setVisibility(View.GONE);

            reviseOtherButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            reviseOtherButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_two));

            unsubscribeButton.setTextColor(ContextCompat.getColor(this, R.color.color_flow_time_checked));
            unsubscribeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_order_one));

        } else if (detailEnabled && !changeEnabled && cancelEnabled) {

            reviseOtherButton.setVisibility(View.GONE);

            checkDetailButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            checkDetailButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_two));

            unsubscribeButton.setTextColor(ContextCompat.getColor(this, R.color.color_flow_time_checked));
            unsubscribeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_order_one));

        } else if (detailEnabled && changeEnabled && !cancelEnabled) {

            checkDetailButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            checkDetailButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_two));

            reviseOtherButton.setTextColor(ContextCompat.getColor(this, R.color.color_flow_time_checked));
            reviseOtherButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_order_one));

            unsubscribeButton.setVisibility(View.GONE);

        } else if (detailEnabled && !changeEnabled && !cancelEnabled) {

            checkDetailButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            checkDetailButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_two));

            reviseOtherButton.setVisibility(View.GONE);
            unsubscribeButton.setVisibility(View.GONE);

        } else if (!detailEnabled && changeEnabled && !cancelEnabled) {

            checkDetailButton.setVisibility(View.GONE);

            reviseOtherButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            reviseOtherButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_two));

            unsubscribeButton.setVisibility(View.GONE);

        } else if (!detailEnabled && !changeEnabled && cancelEnabled) {
            reviseOtherButton.setVisibility(View.GONE);
            checkDetailButton.setVisibility(View.GONE);

            unsubscribeButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            unsubscribeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_two));
        }
    }


    /**
     * The toolbar's up arrow arrives as android.R.id.home and just finishes the activity; any
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    //拨打电话
    @Override
    public void cancelOrder(Dialog dialog) {
        // Runs as the CancelOrderListener callback of the dialog shown by toHotLine. The dialog is
        // closed first, then phoneNumber, stored before the dialog opened, is dialled with dashes
        // removed, so 400-123-4567 becomes 4001234567.
        dialog.dismiss();
        Tools.dial(this, phoneNumber.replaceAll("-", ""));
    }


    @Override
    public void onClick(View view) {
        // Only the three action buttons are registered here. Each case first sends a keyed and a
        // UV analytics event, then opens NewWebViewActivity with its URL under URL_FLAG. The URL
        // is read again from orderInfor and checked, though a button whose URL is empty is already
        // hidden.
        switch (view.getId()) {
            //查看订单
            case R.id.btn_check_detail:
                UMTimesUtil.sendKeyedEvent(this,
                        getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.PV_Order_Other_Detail_Examine_zh),
                        getString(R.string.PV_Order_Other_Detail_Examine), getString(R.string.Order));
                UMTimesUtil.sendUvEvent(this,
                        getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.UV_Order_Other_Detail_Examine_zh),
                        getString(R.string.Order));

                if (!TextUtils.isEmpty(orderInfor.getProvider_detail_order_url())) {
                    Intent checkIntent = new Intent();
                    checkIntent.putExtra("URL_FLAG", orderInfor.getProvider_detail_order_url());
                    checkIntent.setClass(this, NewWebViewActivity.class);
                    startActivity(checkIntent);
                }
                break;
            //修改
            case R.id.btn_revise_other:
                UMTimesUtil.sendKeyedEvent(this,
                        getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.PV_Order_Other_Detail_Change_zh),
                        getString(R.string.PV_Order_Other_Detail_Change), getString(R.string.Order));
                UMTimesUtil.sendUvEvent(this,
                        getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.UV_Order_Other_Detail_Change),
                        getString(R.string.Order));

                if (!TextUtils.isEmpty(orderInfor.getProvider_change_order_url())) {
                    Intent checkIntent = new Intent();
                    checkIntent.putExtra("URL_FLAG", orderInfor.getProvider_change_order_url());
                    checkIntent.setClass(this, NewWebViewActivity.class);
                    startActivity(checkIntent);
                }
                break;
            //退订
            case R.id.btn_unsubscribe:
                UMTimesUtil.sendKeyedEvent(this,
                        getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.PV_Order_Other_Detail_Cancel_zh),
                        getString(R.string.PV_Order_Other_Detail_Cancel), getString(R.string.Order));
                UMTimesUtil.sendUvEvent(this,
                        getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.UV_Order_Other_Detail_Cancel_zh),
                        getString(R.string.Order));

                if (!TextUtils.isEmpty(orderInfor.getProvider_cancel_order_url())) {
                    Intent checkIntent = new Intent();
                    checkIntent.putExtra("URL_FLAG", orderInfor.getProvider_cancel_order_url());
                    checkIntent.setClass(this, NewWebViewActivity.class);
                    startActivity(checkIntent);
                }
                break;
        }
    }

    //订单凭证
    @OnClick(R.id.rl_order_documents)
    void toDocuments() {
        UMTimesUtil.sendKeyedEvent(this,
                getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.PV_Order_Other_Detail_Terms_zh),
                getString(R.string.PV_Order_Other_Detail_Terms), getString(R.string.Order));
        UMTimesUtil.sendUvEvent(this,
                getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.UV_Order_Other_Detail_Terms_zh),
                getString(R.string.Order));
        // The events are sent before the URL check, so a click is counted even when no page opens.
        if (!TextUtils.isEmpty(orderInfor.getProvider_voucher_order_url())) {
            Intent intent = new Intent();
            intent.putExtra("URL_FLAG", orderInfor.getProvider_voucher_order_url());
            intent.setClass(this, NewWebViewActivity.class);
            startActivity(intent);
        }
    }

    //热线电话
    @OnClick(R.id.rl_hot_line)
    void toHotLine() {
        UMTimesUtil.sendKeyedEvent(this,
                getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.PV_Order_Other_Detail_Service_zh),
                getString(R.string.PV_Order_Other_Detail_Service), getString(R.string.Order));
        UMTimesUtil.sendUvEvent(this,
                getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.UV_Order_Other_Detail_Service_zh),
                getString(R.string.Order));
        // phoneNumber must be saved before the dialog opens, because cancelOrder reads it later
        // instead of the order. The dialog text is the confirmation string followed by the number
        // as given, dashes included.
        if (!TextUtils.isEmpty(orderInfor.getProvider_contact())) {
            phoneNumber = orderInfor.getProvider_contact();
            CancelOrderDialog dialog = new CancelOrderDialog(this, this, getString(R.string.sure_call_phone)
                    + orderInfor.getProvider_contact(), getString(R.string.sure_string), getString(R.string.cancel_string));
            dialog.show();

        }
    }

    //规则的条款
    @OnClick(R.id.rl_rule)
    void toRule() {
        UMTimesUtil.sendKeyedEvent(this,
                getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.PV_Order_Other_Detail_Terms_zh),
                getString(R.string.PV_Order_Other_Detail_Terms), getString(R.string.Order));
        UMTimesUtil.sendUvEvent(this,
                getString(R.string.E_ORDER_OTHER_DETAIL), getString(R.string.UV_Order_Other_Detail_Terms_zh),
                getString(R.string.Order));
        if (!TextUtils.isEmpty(orderInfor.getTerm_and_condition_url())) {
            Intent intent = new Intent();
            intent.putExtra("URL_FLAG", orderInfor.getTerm_and_condition_url());
            intent.setClass(this, NewWebViewActivity.class);
            startActivity(intent);
        }
    }

}
