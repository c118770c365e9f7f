/*
 * Fills rows of recommended products, each with a Glide-loaded image under a rounded-corner
 * transform, a name, a current price and a struck-through original price, both prices prefixed
 * with the currency symbol. The constructor reads the display metrics once. getView then uses the
 * screen width to size each newly inflated image. setGuessList appends to the existing items
 * rather than replacing them, then refreshes the views.
 */
package com.ellevan.jegotrip.traffic.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.traffic.entity.GuessLikeEntity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.view.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class GuessLikeAdapter extends BaseAdapter {
    private Context mContext;
    private List<GuessLikeEntity> guessList;
    private DisplayMetrics dm;
    private float density;
    private RequestOptions myOptions;

    class ViewHolder {
        LinearLayout guessLL;
        ImageView guessLike;
        TextView title;
        TextView lastPrice;
        TextView originalCost;
    }

    public GuessLikeAdapter(Context context, List<GuessLikeEntity> list) {
        mContext = context;
        this.guessList = list;
        getScreenWidth(context);
        myOptions = new RequestOptions().transform(new GlideRoundTransform(mContext));
    }

    @Override
    public int getCount() {
        return guessList != null ? guessList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Guards both a null list and a position past the end, returning null instead of throwing.
        return guessList != null && guessList.size() > position ? guessList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Display width in pixels, set by getScreenWidth; the constructor calls it, so the value is
     * ready before any row is inflated.
     */
    int screenWidth;


    /**
     * Stores, rather than returns, the display metrics, the pixel width and the density in fields.
     */
    public void getScreenWidth(Context context) {
        dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        density = dm.density;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.traffic_guess_like_item, parent, false);

            holder = new ViewHolder();
            holder.guessLL = (LinearLayout) convertView.findViewById(R.id.guess_ll);
            holder.guessLike = (ImageView) convertView.findViewById(R.id.guess_pic);
            holder.title = (TextView) convertView.findViewById(R.id.guess_title);
            holder.lastPrice = (TextView) convertView.findViewById(R.id.last_price);
            holder.originalCost = (TextView) convertView.findViewById(R.id.original_cost);
            UIHelper.info("screenWidth  " + screenWidth);
            UIHelper.info("margin   " + mContext.getResources().getDimension(R.dimen.margin_30));
            UIHelper.info("width   " + ((screenWidth - mContext.getResources().getDimension(R.dimen.margin_30)) / 2));
            UIHelper.info("height   " + ((screenWidth - mContext.getResources().getDimension(R.dimen.margin_30)) / 3));
            ViewGroup.LayoutParams params = holder.guessLike.getLayoutParams();
            // Height is a third of the width left after margin_30, and width is half of it minus
            // margin_10; with screenWidth 1080, margin_30 at 30 px and margin_10 at 10 px:
            // (1080-30)/3 = 350 px high and 1050/2-10 = 515 px wide. This runs only on inflation,
            // so recycled rows keep their size.
            params.height = (int) ((screenWidth - mContext.getResources().getDimension(R.dimen.margin_30)) / 3);
            params.width = (int) (((screenWidth - mContext.getResources().getDimension(R.dimen.margin_30)) / 2) - mContext.getResources().getDimension(R.dimen.margin_10));
            holder.guessLike.setLayoutParams(params);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GuessLikeEntity entity = this.guessList.get(position);
        Glide.with(mContext)
                .load(entity.image)
                .apply(myOptions)
                .into(holder.guessLike);

        holder.title.setText(entity.name);
        holder.lastPrice.setText(entity.currencySymbol + entity.price);
        holder.originalCost.setText(entity.currencySymbol + entity.originPrice);
        // setFlags replaces the paint's flags with strike-through plus anti-alias, and it runs on
        // every bind, so recycled rows also keep the line.
        holder.originalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        return convertView;
    }


    public void setGuessList(List<GuessLikeEntity> list) {
        // The list is created lazily, so appending works even when the constructor received null.
        if (guessList == null) {
            guessList = new ArrayList<>();
        }

        UIHelper.info("setGuessList guessList " + " " + guessList.size());
        UIHelper.info("setGuessList guessList " + " " + list.size());
        // Items are appended, so repeated calls accumulate results; the log lines record the sizes
        // before and after.
        this.guessList.addAll(list);
        UIHelper.info("setGuessList guessList " + " " + guessList.size());
        notifyDataSetChanged();
    }
}
