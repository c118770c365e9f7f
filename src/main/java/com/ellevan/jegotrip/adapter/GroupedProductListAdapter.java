/*
 * Feeds a list of grouped data packages into a ListView, one row per product entity, and opens a
 * detail screen when a row is tapped. getView recycles rows through the ViewHolder stored in the
 * view tag. It then writes days, traffic, operator and price as text, using calcTraffic to build
 * the colored traffic label. A tap pushes the row's entity through a one-item Observable and maps
 * it with GroupedProductToProductModel into the product model the detail screen receives. That
 * model is then sent in an implicit intent.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.GetGroupedProductResponse;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.transforms.GroupedProductToProductModel;
import com.ellevan.jegotrip.util.Formatter;
import com.ellevan.jegotrip.util.Log;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GroupedProductListAdapter extends BaseAdapter {

    public static final String TAG = "GroupedProductListAdapter";
    private Context mContext;
    private List<GetGroupedProductResponse.ProductinfoEntity.ProductEntity> productEntities;

    public GroupedProductListAdapter(Context context, List<GetGroupedProductResponse.ProductinfoEntity.ProductEntity> productEntities) {
        try {
            mContext = context;
            this.productEntities = productEntities;
        } catch (Exception e) {
            Log.e(TAG, "error is" + e.getMessage());
        }
    }

    @Override
    public int getCount() {
        return productEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the view lookups run once per
        // inflated row rather than on every bind.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.grouped_product_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        //数据处理
        final GetGroupedProductResponse.ProductinfoEntity.ProductEntity productEntity = productEntities.get(position);
        // The number of days goes in one font color, followed by the 天 label in another;
        // Html.fromHtml turns the font tags into spans for the TextView.
        String daysHtml = "<font color=\"#EF2680\">"
                + productEntity.getNoofday()
                + "</font>"
                + "<font color=\"#36465D\">"
                + "天 "
                + "</font>";
        holder.packageNameDays.setText(Html.fromHtml(daysHtml));
        // Total MB is parsed even for unlimited packages, so getTotalmb must hold an integer
        // string, or Integer.parseInt throws NumberFormatException and the row fails to bind.
        holder.packageNameTraffic.setText(Html.fromHtml(calcTraffic(mContext, productEntity.getProducttype(), Integer.parseInt(productEntity.getTotalmb()))));
        holder.packageOperatorTitle.setText(mContext.getString(R.string.operator) + " ");
        holder.packageOperatorName.setText(productEntity.getOperatorname());
        holder.packagePrice.setText(Formatter.formatUpToTwoDecimals(Float.parseFloat(productEntity.getCost())));
        holder.packageUnit.setText(R.string.yuan);
        // A new listener is set on every bind, and productEntity is captured as final, so a
        // recycled row always opens the product it currently shows.
        holder.packageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转到产品详情界面
                Observable.create(new Observable.OnSubscribe<GetGroupedProductResponse.ProductinfoEntity.ProductEntity>() {

                    @Override
                    public void call(Subscriber<? super GetGroupedProductResponse.ProductinfoEntity.ProductEntity> subscriber) {
                        subscriber.onNext(productEntity);
                        subscriber.onCompleted();
                    }
                }).map(GroupedProductToProductModel.getInstance()).subscribe(new Subscriber<ProductListResponse.ProductinfoEntity>() {
                    @Override
                    public void onCompleted() {
                        Log.debug("Rx", "holder.packageLayout onClick onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown while mapping arrives here and is only logged, so
                        // the tap then has no visible effect.
                        Log.e("Rx", "holder.packageLayout onClick onError" + e.getCause() + e.getMessage());
                    }

                    @Override
                    public void onNext(ProductListResponse.ProductinfoEntity productinfoEntity) {
                        Log.debug("Rx", "holder.packageLayout onClick => start activity");
                        // The detail screen is resolved by this action string, so it must match
                        // that activity's intent filter; the model travels as a Parcelable under
                        // the key "product".
                        Intent intent = new Intent("action.com.cmi.jegotrip.PACKAGE_DETAIL");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("product", productinfoEntity);
                        intent.putExtras(bundle);
                        parent.getContext().startActivity(intent);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Type "4" yields the unlimited text and ignores totalMb. Otherwise totals of 1024 MB or more
     * show whole gigabytes by integer division, and smaller totals show megabytes. For example,
     * 2560 gives 2560 / 1024 = 2, shown as "2G" with the remaining 512 MB dropped; 1024 gives
     * "1G"; 512 gives "512M".
     */
    public static String calcTraffic(Context context, String type, int totalMb) {
        String trafficHtml;
        if (type.equals("4")) {// 无限流量
            trafficHtml = "<font color=\"#EF2680\">" + context.getString(R.string.unlimited_traffic) + "</font>";
        } else {
            // 流量
            if (totalMb >= 1024) { // 大于等于1G的
                int g = totalMb / 1024;
                trafficHtml = "<font color=\"#EF2680\">"
                        + g + "</font>" + "<font color=\"#36465D\">" + "G"
                        + "</font>";
            } else {
                trafficHtml = "<font color=\"#EF2680\">" + totalMb + "</font>" + "<font color=\"#36465D\">" + "M"
                        + "</font>";
            }
        }
        return trafficHtml;
    }

    static class ViewHolder {
        @Bind(R.id.package_bg)
        ImageView packageBg;
        @Bind(R.id.package_jack)
        ImageView packageJack;
        @Bind(R.id.package_name_days)
        TextView packageNameDays;
        @Bind(R.id.package_name_traffic)
        TextView packageNameTraffic;
        @Bind(R.id.package_operator_title)
        TextView packageOperatorTitle;
        @Bind(R.id.package_operator_name)
        TextView packageOperatorName;
        @Bind(R.id.package_unit)
        TextView packageUnit;
        @Bind(R.id.package_price)
        TextView packagePrice;
        @Bind(R.id.package_layout)
        FrameLayout packageLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
