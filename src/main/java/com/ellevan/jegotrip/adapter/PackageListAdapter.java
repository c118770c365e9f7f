/*
 * Lists data-plan products: each row shows the product's picture, operator name, days, data
 * allowance and price, and a tap opens the product's detail screen. The adapter keeps its own copy
 * of the product list, and setPackageEntityList replaces that copy's contents in full. getView
 * recycles rows through a ViewHolder whose fields ButterKnife binds. calcTraffic turns a product
 * type and a megabyte total into the allowance text.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PackageListAdapter extends BaseAdapter {
    public static final String TAG = "PackageListAdapter";
    private List<ProductListResponse.ProductinfoEntity> mPackageEntityList;
    ImageLoader mImageLoader;// 图片显示工具类的实例对象
    private Context mContext;
    WoXingQueryViews mQuery;

    private RequestQueue mQueue;

    /**
     * Copies packageList into a new list, so later changes to the caller's list do not reach the
     * adapter. A null packageList makes addAll throw; the exception is logged and the list stays
     * empty.
     */
    public PackageListAdapter(Context context,
            List<ProductListResponse.ProductinfoEntity> packageList) {
        try {
            this.mContext = context;
            mQuery = new WoXingQueryViews(mContext);
            mPackageEntityList = new ArrayList<ProductListResponse.ProductinfoEntity>();
            mPackageEntityList.addAll(packageList);
        } catch (Exception e) {
            Log.e(TAG, "error is" + e.getMessage());
        }
    }

    /**
     * Replaces the contents in place; the list view shows the new items only after
     * notifyDataSetChanged is called.
     */
    public void setPackageEntityList(
            List<ProductListResponse.ProductinfoEntity> packageList) {
        mPackageEntityList.clear();
        mPackageEntityList.addAll(packageList);
    }

    @Override
    public int getCount() {
        return mPackageEntityList.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder h;
        if (convertView != null) {
            h = (ViewHolder) convertView.getTag();
        } else {
            convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.package_list_item, parent, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        }

        // An image is shown only for a non-empty photo path, and any exception while starting the
        // load is ignored.
        if (!StringUtils.isEmpty(mPackageEntityList.get(position).getPhoto())) {
            try {
                ImageLoader.getInstance().displayImage(Tools.getImageUrl(mPackageEntityList.get(position).getPhoto()), h.mPackageBg);
            } catch (Exception e) {

            }
        } else {
            // The pending load is cancelled before the image is cleared, so an image requested for
            // this recycled view's earlier row cannot appear later.
            ImageLoader.getInstance().cancelDisplayTask(h.mPackageBg);
            h.mPackageBg.setImageDrawable(null);
        }
        h.mPackageNameArea.setText(mPackageEntityList.get(position)
                .getOperatorname());
        // The day count is padded with spaces and followed by 天 (days), so "7" gives " 7天 ".
        h.mPackageNameDays.setText(" "
                + mPackageEntityList.get(position).getNoofday()
                + "天 ");

        // getTotalmb must be a decimal integer string, since Integer.parseInt throws on anything
        // else.
        h.mPackageNameTraffic.setText(calcTraffic(mContext,
                mPackageEntityList.get(position).getProducttype(),
                Integer.parseInt(
                        mPackageEntityList.get(position).getTotalmb())));
        h.mPackageOperatorName.setText(mPackageEntityList.get(position)
                .getOperatorname());
        h.mPackagePrice.setText(mPackageEntityList.get(position).getCost());
        h.mPackageUnit.setText(mPackageEntityList.get(position)
                .getCurrencycode());
        // Opens the detail screen through an implicit action, with the entity as a Parcelable
        // extra.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent("action.com.cmi.jegotrip.PACKAGE_DETAIL");
                Bundle b = new Bundle();
                b.putParcelable("product", mPackageEntityList.get(position));
                i.putExtras(b);
                parent.getContext().startActivity(i);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.package_bg)
        ImageView mPackageBg;

        @Bind(R.id.package_name_area)
        TextView mPackageNameArea;
        @Bind(R.id.package_name_days)
        TextView mPackageNameDays;
        @Bind(R.id.package_name_traffic)
        TextView mPackageNameTraffic;
        @Bind(R.id.package_operator_title)
        TextView mPackageOperatorTitle;

        @Bind(R.id.package_operator_name)
        TextView mPackageOperatorName;// 套餐作用地名称
        @Bind(R.id.package_unit)
        TextView mPackageUnit;

        @Bind(R.id.package_price)
        TextView mPackagePrice;// 套餐价格

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 计算流量, 区分是否不限流量
     */
    public static String calcTraffic(Context context, String productType, int totalMb) {
        // productType must be non-null. Type "4" means unlimited data. Otherwise totals of 1024 MB
        // or more become whole gigabytes by integer division, so 2048 gives "2G" and 1536 gives
        // "1G", while 512 gives "512M".
        if (productType.equals("4")) {
            return context.getString(R.string.unlimited_traffic);
        } else {
            return totalMb >= 1024 ?
                    totalMb / 1024 + "G"
                    : totalMb + "M";
        }
    }
}
