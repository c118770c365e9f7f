/*
 * A bottom-style filter dialog that lets the user pick one order status from five text options and
 * a buyer scope from a three-button radio group, and reports every change to a
 * FileDialogClickInterface as a pair of string codes. The constructor inflates the layout, then
 * initView collects the views and sets the defaults of all buyers and unlimited status, and
 * setOnclick routes clicks to onClick. A status click restyles the chosen text and reports it with
 * the current buyer scope, while a radio change updates indent and reports it with the current
 * status. The two icon toggles only swap images and trigger a report.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.FileDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends Dialog implements View.OnClickListener {
    /**
     * Status codes, sent as the first argument of onDialogClick.
     */
    public static final String UNLIMITED = "1";//不限
    public static final String NOT_PAYMENT = "2";//非支付
    public static final String NOT_ACTIVATE = "3";//未激活
    public static final String ACTIVATE = "4";//已激活
    public static final String BECOME_INVALID = "5";//已失效
    /**
     * Buyer codes, sent as the second argument; they reuse the same digits as the status codes, so
     * their meaning depends only on the argument position.
     */
    public static final String BUYEROFMYSELF = "1"; //本人
    public static final String BUYEROFOTHER = "2"; //非本人
    public static final String BUYEROFALL = "3"; //全部
    /**
     * Internal radio indexes, mapped to buyer codes by both dialogClick methods.
     */
    private static final int indent_all = 0; // indent 全部
    private static final int indent_local = 1; // indent 本人
    private static final int indent_purch = 2; // indent 非本人
    private LinearLayout dismissLinear;
    private Context mContext;
    private TextView unlimitedText;
    private TextView notPaymentText;
    private TextView notActivateText;
    private TextView activateText;
    private TextView becomeInvalidText;
    private ImageView localImageView;
    private ImageView indentBuyingImageView;
    private LinearLayout localLinearImage;
    private LinearLayout takeBackLinear;
    private LinearLayout indentBuyingLinearImage;
    /**
     * The five status texts; changeStyleOfText finds the chosen one by identity in this list.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Current status code, UNLIMITED after initView and replaced by each status click.
     */
    private String type;
    private FileDialogClickInterface dialogClickInterface;
    private RadioGroup mRadioGroup;
    private int indent = 0; // 选中的按钮  分为3个状态 0: 全部  1: 本人  2: 非本人
    /**
     * Check states of the two icon toggles; onClick never unchecks one while the other is
     * unchecked, so at least one stays true.
     */
    private boolean local_flag = true; //本人
    private boolean indent_flag = true; // 非本人

    /**
     * setContentView must run before initView, because findViewById only finds views in the
     * inflated layout.
     */
    public FilterDialog(Context context) {
        super(context, R.style.PortableDialogTheme);
        setContentView(R.layout.dialog_filter);
        mContext = context;
        textViews.clear();
        initView();//找控件
        setOnclick();//设置监听
    }


    /**
     * 设置按钮点击监听
     *
     * @param fileDialogClickInterface
     */
    public void setFileDialogClickInterface(FileDialogClickInterface fileDialogClickInterface) {
        // Replaced on each call; every report calls it directly with no null check, so set it
        // before the user can select anything.
        dialogClickInterface = fileDialogClickInterface;
    }

    private void initView() {
        dismissLinear = (LinearLayout) findViewById(R.id.dismiss_linear);
        unlimitedText = (TextView) findViewById(R.id.unlimited);
        notPaymentText = (TextView) findViewById(R.id.not_payment);
        notActivateText = (TextView) findViewById(R.id.not_activate);
        activateText = (TextView) findViewById(R.id.activate);
        becomeInvalidText = (TextView) findViewById(R.id.become_invalid);
        localLinearImage = (LinearLayout) findViewById(R.id.local_linear_image);
        indentBuyingLinearImage = (LinearLayout) findViewById(R.id.indent_buying_linear_image);
        localImageView = (ImageView) findViewById(R.id.local_imageView);
        indentBuyingImageView = (ImageView) findViewById(R.id.indent_buying_imageView);
        takeBackLinear = (LinearLayout) findViewById(R.id.take_back_linear);
        mRadioGroup = (RadioGroup) findViewById(R.id.flow_radiogroup);

        // Added in the same order as the status codes 1 to 5.
        textViews.add(unlimitedText);
        textViews.add(notPaymentText);
        textViews.add(notActivateText);
        textViews.add(activateText);
        textViews.add(becomeInvalidText);

        // Radio changes use the two-argument dialogClick, which takes the index just stored by
        // setIndent.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setIndent(checkedId);
                dialogClick(type, indent);
            }
        });
        // Starts with the all-buyers button and the unlimited status, so the first report before
        // any radio change uses buyer code BUYEROFALL.
        setChecked(R.id.flow_all);
        type = UNLIMITED;
    }

    /**
     * 加监听
     */
    private void setOnclick() {

        // The dialog itself handles every click, and onClick dispatches by view id.
        dismissLinear.setOnClickListener(this);
        unlimitedText.setOnClickListener(this);
        notPaymentText.setOnClickListener(this);
        notActivateText.setOnClickListener(this);
        activateText.setOnClickListener(this);
        becomeInvalidText.setOnClickListener(this);
        localLinearImage.setOnClickListener(this);
        indentBuyingLinearImage.setOnClickListener(this);
        takeBackLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.unlimited:
                changeStyleOfText(unlimitedText);
                type = UNLIMITED;
                dialogClick(type);
                break;
            case R.id.not_payment:
                changeStyleOfText(notPaymentText);
                type = NOT_PAYMENT;
                dialogClick(type);
                break;
            case R.id.not_activate:
                changeStyleOfText(notActivateText);
                type = NOT_ACTIVATE;
                dialogClick(type);
                break;
            case R.id.activate:
                changeStyleOfText(activateText);
                type = ACTIVATE;
                dialogClick(type);
                break;
            case R.id.become_invalid:
                changeStyleOfText(becomeInvalidText);
                type = BECOME_INVALID;
                dialogClick(type);
                break;
            case R.id.local_linear_image:
                // Unchecks local only while the other toggle is checked; when local is checked and
                // the other is not, the click does nothing.
                if (local_flag && indent_flag) {
                    localImageView.setImageResource(R.drawable.checknon);
                    local_flag = false;
                    // The buyer code in this report still comes from indent, not from the toggles.
                    dialogClick(type);
                } else if (!local_flag && indent_flag) {
                    localImageView.setImageResource(R.drawable.checklist);
                    local_flag = true;
                    dialogClick(type);
                }
                break;
            case R.id.indent_buying_linear_image:
                // Mirror of the local toggle: the other-buyer box is unchecked only while local is
                // checked.
                if (indent_flag && local_flag) {
                    indentBuyingImageView.setImageResource(R.drawable.checknon);
                    indent_flag = false;
                    dialogClick(type);
                } else if (!indent_flag && local_flag) {
                    indentBuyingImageView.setImageResource(R.drawable.checklist);
                    indent_flag = true;
                    dialogClick(type);
                }
                break;
            // Both the take-back area and the outer dismiss area close the dialog without
            // reporting anything.
            case R.id.take_back_linear:
                dismiss();
                break;
            case R.id.dismiss_linear:
                dismiss();
                break;
        }
    }

    /**
     * Buyer code from the radio index. buyerCode starts as "3", the all-buyers code, so a code is always
     * sent even for an unknown index.
     */
    private void dialogClick(String type) {
        String buyerCode = "3";
        // For example, with indent 1 and status NOT_PAYMENT this sends onDialogClick("2", "1").
        if (indent == indent_all) { //全部
            buyerCode = BUYEROFALL;
        } else if (indent == indent_local) { //本人
            buyerCode = BUYEROFMYSELF;
        } else if (indent == indent_purch) { //非本人
            buyerCode = BUYEROFOTHER;
        }

        dialogClickInterface.onDialogClick(type, buyerCode);
    }

    /**
     * 点击按钮执行接口
     *
     * @param type
     * @param source
     */
    private void dialogClick(String type, int source) {
        // Unlike the one-argument form, an index outside 0 to 2 sends nothing; setIndent only
        // stores 0, 1 or 2, so the radio group never reaches that case.
        if (source == indent_all) {
            dialogClickInterface.onDialogClick(type, BUYEROFALL);
        } else if (source == indent_local) {
            dialogClickInterface.onDialogClick(type, BUYEROFMYSELF);
        } else if (source == indent_purch) {
            dialogClickInterface.onDialogClick(type, BUYEROFOTHER);
        }
    }

    /**
     * 改变字体样式
     *
     * @param textView
     */
    private void changeStyleOfText(TextView textView) {
        // Gives the chosen view white text on the checked shape and the other four black text on
        // the plain shape; a view not in the list leaves all five plain.
        for (int i = 0; i < textViews.size(); i++) {
            if (textViews.get(i) == textView) {
                textViews.get(i).setBackgroundResource(R.drawable.filter_bg_shape_check);
                textViews.get(i).setTextColor(mContext.getResources().getColor(R.color.color_white));
            } else {
                textViews.get(i).setBackgroundResource(R.drawable.filter_bg_shape);
                textViews.get(i).setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }
    }

    private void setIndent(int checkedId) {
        // Unknown ids, including the -1 that RadioGroup passes when its check is cleared, fall
        // back to all buyers.
        switch (checkedId) {
            case R.id.flow_all:
                indent = indent_all;
                break;

            case R.id.flow_local:
                indent = indent_local;
                break;

            case R.id.flow_purch:
                indent = indent_purch;
                break;

            default:
                indent = indent_all;
                break;
        }
    }

    /**
     * 设置状态
     *
     * @param resId
     */
    private void setChecked(@IdRes int resId) {
        // The cast needs resId to name a RadioButton inside the group; checking it fires the
        // group's listener when the selection changes.
        RadioButton rb = (RadioButton) mRadioGroup.findViewById(resId);
        rb.setChecked(true);
    }


}
