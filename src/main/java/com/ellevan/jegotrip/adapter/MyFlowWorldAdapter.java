/*
 * Binds a list of flow orders to list rows for an AdapterView, one row per order. The adapter
 * keeps its own copy of the orders, and setList replaces that copy and tells the view to redraw.
 * getView inflates a row layout once, caches its child views in a FolwViewHold stored as the
 * view's tag, and refills those views from the order at the given position on every call,
 * including recycled rows.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.GetOrderResponse;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

public class MyFlowWorldAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list: the constructor and setList copy entries into it, so later changes
     * to a caller's list don't show until setList is called again.
     */
    List<GetOrderResponse.ProductinfoEntity> list;
    LayoutInflater layoutInflater;

    public MyFlowWorldAdapter(Context context, List<GetOrderResponse.ProductinfoEntity> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears and refills the same list object, then notifies the view so the rows are redrawn from
     * the new contents.
     */
    public void setList(List<GetOrderResponse.ProductinfoEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetOrderResponse.ProductinfoEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id points to a different order after setList changes
        // the order of the entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding goes to ThrowableExtension.printStackTrace, and the row is
        // returned with whatever was set before the failure; the fields are cleared first, so
        // nothing from a recycled item remains.
        try {
            // Rows are only inflated when there is no recycled view to reuse, and the child views
            // are looked up once here and stored in the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.activity_flow_world_item, null);
                ImageView agentIdentify = (ImageView) convertView.findViewById(R.id.agent_identify);
                TextView flowName = (TextView) convertView.findViewById(R.id.flow_world_name);
                TextView flowStatus = (TextView) convertView.findViewById(R.id.flow_world_status);
                TextView flowActivate = (TextView) convertView.findViewById(R.id.flow_world_activate);
                TextView flowPrice = (TextView) convertView.findViewById(R.id.flow_world_price);
                TextView flowMobile = (TextView) convertView.findViewById(R.id.flow_world_mobile);
                FolwViewHold holder = new FolwViewHold();
                holder.agentIdentify = agentIdentify;
                holder.flowName = flowName;
                holder.flowStatus = flowStatus;
                holder.flowActivate = flowActivate;
                holder.flowPrice = flowPrice;
                holder.flowMobile = flowMobile;
                convertView.setTag(holder);
            }

            FolwViewHold holder = (FolwViewHold) convertView.getTag();
            ImageView agentIdentify = holder.agentIdentify;
            TextView flowName = holder.flowName;
            TextView flowStatus = holder.flowStatus;
            TextView flowActivate = holder.flowActivate;
            TextView flowPrice = holder.flowPrice;
            TextView flowMobile = holder.flowMobile;
            flowName.setText("");
            flowStatus.setText("");
            flowActivate.setText("");
            flowPrice.setText("");
            flowMobile.setText("");
            agentIdentify.setVisibility(View.GONE);
            GetOrderResponse.ProductinfoEntity bean = getItem(position);
            // The name line joins the operator, the day count and the traffic text from
            // PackageListAdapter.calcTraffic. A totalmb value that is not an integer makes
            // parseInt throw, and that exception is caught below.
            flowName.setText(bean.getOperatorname() + "  " + bean.getNoofday() + "天  " + PackageListAdapter.calcTraffic(context, bean.getProducttype(), Integer.parseInt(bean.getTotalmb())));

            // The pink_red label depends on order_status when unsubscribe_status is "0": "0", "1"
            // and any of "2"/"3"/"4" each get their own label. Any other code, or any non-"0"
            // unsubscribe status, gets the grey content_string expired label.
            if (bean.getUnsubscribe_status().equals("0")) {
                flowActivate.setTextColor(context.getResources().getColor(R.color.pink_red));
                if (TextUtils.equals(bean.getOrder_status(), "0")) {
                    flowActivate.setText("待付款");
                } else if (TextUtils.equals(bean.getOrder_status(), "1")) {
                    flowActivate.setText("待激活");
                } else if (TextUtils.equals(bean.getOrder_status(), "2") || TextUtils.equals(bean.getOrder_status(), "3") || TextUtils.equals(bean.getOrder_status(), "4")) {
                    flowActivate.setText("已激活");
                } else {
                    flowActivate.setTextColor(context.getResources().getColor(R.color.content_string));
                    flowActivate.setText("已失效");
                }

            } else {
                flowActivate.setTextColor(context.getResources().getColor(R.color.content_string));
                flowActivate.setText("已失效");
            }

            // The agent badge shows when the buyer phone is empty or is not the same as the row's
            // mobile. For example, buyer "" or buyer A with mobile B shows it, and buyer A with
            // mobile A hides it.
            if (bean.getBuyer_phone().equals("") || !bean.getBuyer_phone().equals(bean.getMobile())) {
                agentIdentify.setVisibility(View.VISIBLE);
            } else {
                agentIdentify.setVisibility(View.GONE);
            }
            flowPrice.setText(context.getString(R.string.flow_price, bean.getCost()));
            // The mobile format string is read as HTML, so markup in the resource or in the number
            // is rendered.
            flowMobile.setText(Html.fromHtml(context.getString(R.string.flow_mobile, bean.getMobile())));

            // Enddate is read by fixed character positions 0–4, 5–7 and 8–10. parseInt drops
            // leading zeros, so a month "03" and a day "07" are shown as 3 and 7.
            flowStatus.setText("最晚激活时间  " + bean.getEnddate().substring(0, 4) + "年" + String.valueOf(Integer.parseInt(bean.getEnddate().substring(5, 7))) + "月" + String.valueOf(Integer.parseInt(bean.getEnddate().substring(8, 10))) + "日");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The row is returned even when binding threw, so the list never gets a null view for a
        // position that has a recycled or inflated row.
        return convertView;
    }

    static class FolwViewHold {
        ImageView agentIdentify;
        TextView flowName, flowStatus, flowActivate, flowPrice, flowMobile;
    }


}
