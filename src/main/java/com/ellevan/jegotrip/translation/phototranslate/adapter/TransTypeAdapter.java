/*
 * Lists translation types as text items in a horizontal RecyclerView that works with
 * AutoLocateHorizontalView. That view tells the adapter through onViewSelected which item is
 * selected, and the adapter colours that item and shows its circle. A tap on an item's text sends
 * its position to the SelectedListener given to the constructor.
 */
package com.ellevan.jegotrip.translation.phototranslate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.phototranslate.camera.AutoLocateHorizontalView;

import java.util.List;

public class TransTypeAdapter extends RecyclerView.Adapter<TransTypeAdapter.TransViewHolder> implements
        AutoLocateHorizontalView.IAutoLocateHorizontalView {

    private Context context;
    private List<String> transTypeList;
    private SelectedListener selectedListener;

    public TransTypeAdapter(Context context, List<String> transTypeList, SelectedListener selectedListener) {
        this.context = context;
        this.transTypeList = transTypeList;
        this.selectedListener = selectedListener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read without a check.
        return transTypeList.size();
    }

    /**
     * Holds the last item view inflated in onCreateViewHolder, which getItemView returns, so it
     * changes each time a new holder is created.
     */
    private View view;
    @Override
    public View getItemView() {


        return view;
    }

    @Override
    public void onViewSelected(boolean selected, int pos, RecyclerView.ViewHolder holder, int itemCount) {
        // The selected item gets the highlight colour and a visible circle, and other items get
        // the plain colour. INVISIBLE keeps the circle's space so the text does not move.
        if (selected) {
            TransViewHolder viewHolder = ((TransViewHolder) holder);
            viewHolder.tvType.setTextColor(context.getResources().getColor(R.color.tanslate_text_selected));
            viewHolder.igCircle.setVisibility(View.VISIBLE);

        } else {
            TransViewHolder viewHolder = (TransViewHolder) holder;
            viewHolder.tvType.setTextColor(context.getResources().getColor(R.color.tanslate_text_unselected));
            viewHolder.igCircle.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onBindViewHolder(TransViewHolder holder, final int position) {
        holder.tvType.setText(transTypeList.get(position));
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the holder was bound, so a holder bound again
                // gets a new listener with its new position.
                selectedListener.onClickSelected(position);

            }
        });

    }

    @Override
    public TransViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Passing the parent with attach set to false applies its layout params without adding the
       // view, which RecyclerView does itself.
       view = LayoutInflater.from(context).inflate(R.layout.layout_item_trans_type, parent, false);
        return new TransViewHolder(view);
    }

    static class TransViewHolder extends RecyclerView.ViewHolder {

        TextView tvType;
        ImageView igCircle;

        TransViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            igCircle = itemView.findViewById(R.id.ig_circle);
        }
    }
    /**
     * Implemented by the caller to react to a tap on a translation type, given its adapter
     * position.
     */
    public interface  SelectedListener{
        void onClickSelected( int position);
    }
}
