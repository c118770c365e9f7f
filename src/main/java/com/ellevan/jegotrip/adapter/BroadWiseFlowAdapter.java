/*
 * Binds BroadWiseEntity items to rows inflated from layout_adapter_braodwise_flow, reusing
 * recycled rows through a ViewHolder kept in the view tag. On each bind, loadContent sets a new
 * click listener on the row's rlBroadWiseAp layout, which replaces the listener from the row's
 * previous use; no entity field is written to the views.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.BroadWiseEntity;

import java.util.ArrayList;
import java.util.List;

public class BroadWiseFlowAdapter extends BaseAdapter {
    private Context context;
    private List<BroadWiseEntity> listBroadWiseEntity = new ArrayList<BroadWiseEntity>();
    public BroadWiseFlowAdapter(Context context, List<BroadWiseEntity> listBroadWiseEntity) {
        this.context= context;
        // The list is held by reference and may be null, in which case the adapter reports no
        // rows.
        this.listBroadWiseEntity = listBroadWiseEntity;
    }

    @Override
    public int getCount() {
        return listBroadWiseEntity != null ? listBroadWiseEntity.size() : 0;
    }

    @Override
    public BroadWiseEntity getItem(int i) {
        return listBroadWiseEntity != null ? listBroadWiseEntity.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so they shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BroadWiseEntity entity = getItem(i);
        ViewHolder viewHolder;
        // Inflating with a null root means the row layout's own root layout params are not
        // applied.
        if (view == null) {
            view = View.inflate(context, R.layout.layout_adapter_braodwise_flow, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        loadContent(viewHolder,entity,view,i);
        return view;
    }

    private void loadContent(final ViewHolder viewHolder, BroadWiseEntity entity, View view, int i) {
        viewHolder.rlBroadWiseAp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public class ViewHolder {
        public TextView tvFlowName;
        public TextView tvFlowPrice;
        public Button btnTpBuy;
        public RelativeLayout rlBroadWiseAp;

        /**
         * Looks up the four views once per inflated row, so binding skips findViewById.
         */
        public ViewHolder(View convertView) {
            tvFlowName = (TextView) convertView.findViewById(R.id.tv_flow_location);
            tvFlowPrice = (TextView) convertView.findViewById(R.id.tv_flow_price);
            btnTpBuy = (Button) convertView.findViewById(R.id.btn_tp_buy);
            rlBroadWiseAp = (RelativeLayout) convertView.findViewById(R.id.rl_broad_wise_ap);
        }
    }
}
