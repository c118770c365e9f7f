/*
 * Lists destinations for the data tab in a list adapter. getView reuses or inflates a row and
 * fills name, lowest price and picture from the product at that position. It also attaches a click
 * handler that looks up the destination country by dialing code and name, then opens the price
 * page with that country and the product id. A row whose showType is 1 gets the empty-state text
 * instead, with no picture and no click handler.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.NewMainProduct;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.ui.NewPriceActivity;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Destinations of the old data tab (name, lowest price, picture); a row opens the destination's
 * price page. A product with showType 1 stands for "no data packages yet".
 */
public class NewMainFlowAdapter extends BaseAdapter {
    private final Context context;
    private final List<NewMainProduct> products;

    public NewMainFlowAdapter(Context context, List<NewMainProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows instead of failing.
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
        // A recycled row still carries the previous row's text, picture and listener, so every
        // branch below resets all three.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_new_main_flow, null);
        }
        final NewMainProduct product = getItem(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.new_main_flow_name);
        TextView priceView = (TextView) convertView.findViewById(R.id.new_main_flow_price);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.new_main_flow_img);
        if (product.getShowType() == 1) {
            nameView.setText(R.string.new_main_flow_empty);
            priceView.setText("");
            imageView.setImageDrawable(null);
            // Clearing the listener stops a recycled row that used to show a real destination from
            // still opening that destination.
            convertView.setOnClickListener(null);
            return convertView;
        }
        nameView.setText(product.getProduct_name());
        priceView.setText(TextUtils.isEmpty(product.getMin_price()) ? ""
                : context.getString(R.string.new_main_flow_price, product.getMin_price()));
        if (!TextUtils.isEmpty(product.getBackground_img())) {
            ImageLoader.getInstance().displayImage(product.getBackground_img(), imageView);
        } else {
            // Cancelling a pending load before clearing stops an image requested for this view's
            // previous row from arriving after the clear.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageDrawable(null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null code becomes "" and a code without "+" gets one, so "81" and "+81" both
                // query as "+81", and "" queries as "+".
                String code = product.getCountry_code() == null ? "" : product.getCountry_code();
                RoamingCountryEntity country = new WoXingQueryViews(context)
                        .queryCountry(code.startsWith("+") ? code : "+" + code, product.getProduct_name());
                Intent intent = new Intent(context, NewPriceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("country", country);
                bundle.putString("product_id", product.getProduct_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
