/*
 * Lists voice minute packages and runs the purchase flow for the one tapped. getView fills each
 * row with the time length, price, struck-through original price and validity text. The buy button
 * calls VolleyUtils.needAlertTopUp, and if the response carries overlap text, an AlertDialog shows
 * it and only its OK button continues. generateTopUpOrder then asks VolleyUtils for an order and,
 * on success, starts an activity by action string with the order number. The dialog field is
 * shared by all rows and holds the latest dialog shown.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.GenerateTopUpOrderResponse;
import com.ellevan.jegotrip.entity.GetMinutePackageResponse;
import com.ellevan.jegotrip.entity.NeedAlertTopUpResponse;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip.view.AlertDialog;

import java.util.List;

/**
 * 购买语音套餐
 * ================================================
 */
public class BuyPackagesAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<GetMinutePackageResponse.ProductInfo> mData;
    private AlertDialog dialog;
    public BuyPackagesAdapter(Context context, List<GetMinutePackageResponse.ProductInfo> mData) {
        this.mContext = context;
        this.mData = mData;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the list reference: the caller must call notifyDataSetChanged for the view to
     * redraw, and the list must be non-null because getCount reads its size.
     */
    public void setData(List<GetMinutePackageResponse.ProductInfo> data){
        this.mData = data;
    }

    @Override
    public int getCount() {
        return this.mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching lets the row take layout params from the
            // parent.
            convertView = mInflater.inflate(R.layout.item_buy_packages_style, parent, false);
            holder = new ViewHolder();

            holder.tvMinitePackage = (TextView) convertView.findViewById(R.id.tv_minute_package);
            holder.tvValidityPeriod = (TextView) convertView.findViewById(R.id.tv_validity_period);
            holder.tvDiscountPrice = (TextView) convertView.findViewById(R.id.tv_discount_price);
            holder.tvOriginalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
            holder.btnBuyNow = (TextView) convertView.findViewById(R.id.btn_buy_now);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GetMinutePackageResponse.ProductInfo item = mData.get(position);
        // A null item leaves a recycled row with the texts and buy listener of its last item.
        if (item != null) {
            holder.tvMinitePackage.setText(mContext.getString(R.string.minute_package, item.getTimeLength()));
            // Prices are joined as text, e.g. price 30 gives 30 followed by the yuan string; the
            // original price also gets the original_price prefix.
            holder.tvDiscountPrice.setText(item.getPrice() + mContext.getString(R.string.yuan));
            holder.tvOriginalPrice.setText(mContext.getString(R.string.original_price) + item.getSourcePrice() + mContext.getString(R.string.yuan));
            // Adds strike-through to the paint flags, keeping any flags set
            // before.
            holder.tvOriginalPrice.getPaint().setFlags(holder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String per = item.getValidityPeriod();
            // getValidityUnit must be non-null, since equals is called on it. Known units append a
            // localized word, e.g. period 3 with unit Month gives 3 plus the month string, while
            // any other unit leaves the bare number.
            if (item.getValidityUnit().equals("Day")) {
                per += mContext.getString(R.string.day);
            } else if (item.getValidityUnit().equals("Month")) {
                per += mContext.getString(R.string.month);
            } else if (item.getValidityUnit().equals("Quarter")) {
                per += mContext.getString(R.string.quarter);
            } else if (item.getValidityUnit().equals("Year")) {
                per += mContext.getString(R.string.year);
            }
            holder.tvValidityPeriod.setText(mContext.getString(R.string.validity_period, per));
            // The listener is replaced on each bind and captures this row's item, so a recycled
            // row buys its current package.
            holder.btnBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VolleyUtils.needAlertTopUp(mContext, new VolleyUtils
                            .VolleyListener() {
                        @Override
                        public void onSuccess(Object data) {
                            // The cast assumes needAlertTopUp hands back a NeedAlertTopUpResponse.
                            NeedAlertTopUpResponse response = (NeedAlertTopUpResponse) data;
                            // When StringUtils.isEmpty(getOverlap()) is false, the overlap text is shown
                            // and the order is created only from the OK button. Otherwise the
                            // order is created at once.
                            if (!StringUtils.isEmpty(response.getOverlap())){
                                dialog = new AlertDialog(mContext, response.getOverlap(), true);
                                dialog.setBtnOkText(mContext.getString(R.string.roger));
                                dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The outer field is named explicitly because the callback
                                        // parameter dialog shadows it; the dialog is dismissed
                                        // before the order request is sent.
                                        BuyPackagesAdapter.this.dialog.dismiss();
                                        generateTopUpOrder(item.getPlanId());
                                    }
                                });
                                dialog.show();
                            }else {
                                generateTopUpOrder(item.getPlanId());
                            }
                        }
                        @Override
                        public void onFailed(Object data) {
                            Toast.makeText(mContext, "获取是否存在有效语音套餐失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
        return convertView;
    }

    /**
     * 生成订单
     */
   private void generateTopUpOrder(String planId){
       // Called either directly or from the overlap dialog's OK button with the plan id of the
       // tapped package; each call sends a separate order request.
       VolleyUtils.generateTopUpOrder(mContext, planId, new VolleyUtils.VolleyListener() {
           @Override
           public void onSuccess(Object data) {
               GenerateTopUpOrderResponse response = (GenerateTopUpOrderResponse) data;
               Bundle mBundle = new Bundle();
               // The bundle carries webview_starttype 1009 and the returned order number as
               // order_number.
               mBundle.putInt("webview_starttype", 1009);
               mBundle.putString("order_number", response.getOrder_no());
               // The activity is found through an implicit action, so if none matches,
               // startActivity throws ActivityNotFoundException.
               Intent intent = new Intent("action.com.cmi.jegotrip.INSTRUCTION_TRANS_WEBVIEW");
               intent.putExtras(mBundle);
               mContext.startActivity(intent);
           }

           @Override
           public void onFailed(Object data) {
               Toast.makeText(mContext, "订购语音套餐失败！", Toast.LENGTH_SHORT).show();
           }
       });
   }

    class ViewHolder {
        public TextView tvMinitePackage;
        public TextView tvValidityPeriod;
        public TextView tvDiscountPrice;
        public TextView tvOriginalPrice;
        public TextView btnBuyNow;
    }


}
