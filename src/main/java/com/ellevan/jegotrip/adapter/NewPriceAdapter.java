/*
 * Fills the rows of a destination's package list the same way as the destination list. getView
 * reuses a row and sets name, description and price. A click opens the package detail page with
 * the product id and, when there is one, the first package detail. A row with showType 1 shows
 * only the footer text and does not react to clicks.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.NewMainProduct;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.ui.NewPackageDetailActivity;

import java.util.List;

/**
 * Data packages of a destination on the old price page (name, description, price); a package
 * opens its detail page. The item with showType 1 is the closing row.
 */
public class NewPriceAdapter extends BaseAdapter {
    private final Context context;
    private final List<NewMainProduct> products;

    public NewPriceAdapter(Context context, List<NewMainProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return products == null ? 0 : products.size();
    }

    @Override
    public NewMainProduct getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_new_price, null);
        }
        final NewMainProduct product = getItem(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.new_price_name);
        TextView descView = (TextView) convertView.findViewById(R.id.new_price_desc);
        TextView priceView = (TextView) convertView.findViewById(R.id.new_price_price);
        // The footer branch blanks name and price and drops the click listener, so a recycled
        // package row neither shows stale values nor opens a package.
        if (product.getShowType() == 1) {
            nameView.setText("");
            descView.setText(R.string.new_price_foot);
            priceView.setText("");
            convertView.setOnClickListener(null);
            return convertView;
        }
        nameView.setText(product.getProduct_name());
        descView.setText(product.getDescribe());
        // An empty price shows nothing rather than a bare currency suffix; "30" shows as "30元".
        priceView.setText(TextUtils.isEmpty(product.getPrice()) ? "" : product.getPrice() + "元");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PackageDetailInfo> details = product.getPackageDetailInfoList();
                Intent intent = new Intent(context, NewPackageDetailActivity.class);
                Bundle bundle = new Bundle();
                // Only the first detail is passed. With a null or empty list the "product" extra
                // is simply absent, and the page gets only product_id.
                if (details != null && details.size() > 0) {
                    bundle.putSerializable("product", details.get(0));
                }
                bundle.putString("product_id", product.getProduct_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
