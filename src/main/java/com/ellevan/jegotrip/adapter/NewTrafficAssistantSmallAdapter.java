/*
 * Lists small traffic products: each row shows a product's name and price, marks multi-country
 * products, and opens NewPackageDetailActivity for that product when tapped. getView inflates or
 * recycles a row, keeps its views in a ViewHolder stored in the row's tag, and passes both to
 * loadContent, which fills the row and attaches its click listener.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.MainSmallProduct;
import com.ellevan.jegotrip.ui.NewPackageDetailActivity;

import java.util.List;

public class NewTrafficAssistantSmallAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; a null list counts as empty in getCount and getItem.
     */
    private List<MainSmallProduct> listMainSmallProduct;

    public NewTrafficAssistantSmallAdapter(List<MainSmallProduct> listMainSmallProduct,
            Context context) {
        super();
        this.listMainSmallProduct = listMainSmallProduct;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listMainSmallProduct != null ? listMainSmallProduct.size() : 0;
    }

    @Override
    public MainSmallProduct getItem(int position) {
        return listMainSmallProduct != null ? listMainSmallProduct.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MainSmallProduct mainSmallProduct = this.getItem(position);
        // A row is inflated only when no recycled view is given; otherwise the ViewHolder stored
        // in the tag is reused, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_traffic_assistant_small_child_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadContent(holder, mainSmallProduct, convertView, position);
        return convertView;
    }

    private void loadContent(final ViewHolder holder, final MainSmallProduct mainSmallProduct, View convertView,
            int position) {
        holder.tvDays.setText(mainSmallProduct.getProduct_name() == null ? "" : mainSmallProduct.getProduct_name());
        holder.tvValue.setText(mainSmallProduct.getPrice() == null ? "" : mainSmallProduct.getPrice());
        // A new listener is set on every bind so that a recycled row opens the product it now
        // shows, not the one it first showed; the product is passed as a Serializable extra under
        // "product".
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewPackageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("product", mainSmallProduct);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Only a multi-country value of exactly "1" shows the marker. Null, empty or any other
        // value hides it with INVISIBLE, which keeps its space in the layout. Every branch sets
        // the visibility so a recycled row never keeps the previous product's marker.
        if (!TextUtils.isEmpty(mainSmallProduct.getMuti_country())) {
            if (mainSmallProduct.getMuti_country().equals("1")) {
                holder.flMulit.setVisibility(View.VISIBLE);
            } else {
                holder.flMulit.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.flMulit.setVisibility(View.INVISIBLE);
        }

    }

    public class ViewHolder {
        public TextView tvDays;
        public TextView tvValue;
        public RelativeLayout rlRoot;
        public FrameLayout flMulit;

        public ViewHolder(View view) {
            tvDays = (TextView) view.findViewById(R.id.tv_days);
            tvValue = (TextView) view.findViewById(R.id.tv_value);
            rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root_trc);
            flMulit = (FrameLayout) view.findViewById(R.id.fl_mulit);
        }
    }
}
