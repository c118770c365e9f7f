/*
 * Feeds a list of destination tiles, where each row is either a city tile or a trailing "more"
 * tile. A row becomes the "more" tile when its item is null or reports isShowMore; otherwise it is
 * a city tile. A city tile shows its image and two names, and tapping the image opens the
 * "citypage" screen. The "more" tile greys the text, shows a fixed label, and opens
 * "selectcitypage" when the row is tapped. goToRn copies the destination fields into a
 * StartRnEntity, turns it into JSON with Gson and starts RnActivity with the target page name.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.DisCoverResp;
import com.ellevan.jegotrip.homepage.ImgDisplay;
import com.ellevan.jegotrip.rn.RnActivity;
import com.ellevan.jegotrip.rn.StartRnEntity;
import com.ellevan.jegotrip.view.BannerImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HomePageDiscoverAdapter extends BaseAdapter {

    private List<DisCoverResp> listDisCoverResp = new ArrayList<>();
    private Context mContext;

    /**
     * The list is kept by reference, so changes made to it by the caller show up after the list is
     * refreshed.
     */
    public HomePageDiscoverAdapter(Context mContext, List<DisCoverResp> listDisCoverResp) {
        this.mContext = mContext;
        this.listDisCoverResp = listDisCoverResp;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return listDisCoverResp != null ? listDisCoverResp.size() : 0;
    }

    @Override
    public DisCoverResp getItem(int position) {
        return listDisCoverResp != null ? listDisCoverResp.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The item is fetched before the row view is resolved; it is null only when the list is
        // null.
        final DisCoverResp disCoverResp = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_home_page_discover_adapter_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // loadContent rewrites every view that either tile state touches, because a recycled row
        // may still show the other state.
        loadContent(holder,disCoverResp,convertView,position);
        return convertView;
    }

    private void loadContent(ViewHolder holder,final DisCoverResp disCoverResp, View convertView, int position) {
        // For a city tile, the tap target is the image. The row listener is cleared so that a
        // recycled "more" tile's listener cannot stay on this row.
        if (disCoverResp != null && !disCoverResp.isShowMore()){
            holder.igDiscover.setVisibility(View.VISIBLE);
            holder.rlDiscover.setOnClickListener(null);
            holder.igMore.setVisibility(View.GONE);
            holder.tvCitynameChina.setTextColor(mContext.getResources().getColor(R.color.ffffff));
            holder.tvCitynameEnglish.setTextColor(mContext.getResources().getColor(R.color.ffffff));
            ImgDisplay.display(mContext,disCoverResp.getDestinationImage(),holder.igDiscover,R.drawable.hhtoyko);
            holder.tvCitynameEnglish.setText(disCoverResp.getDestinationNameEn() == null ? "" : disCoverResp.getDestinationNameEn());
            holder.tvCitynameChina.setText(disCoverResp.getDestinationName() == null ? "" : disCoverResp.getDestinationName());
            holder.igDiscover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (disCoverResp != null) {
                        goToRn(mContext, "citypage", disCoverResp);
                    }
                }
            });
        }

        // The two conditions exclude each other, so exactly one branch runs for every row.
        if (disCoverResp == null || disCoverResp.isShowMore()){
            holder.igDiscover.setVisibility(View.GONE);
            holder.igMore.setVisibility(View.VISIBLE);
            holder.tvCitynameChina.setTextColor(mContext.getResources().getColor(R.color.color_AAAAAA));
            holder.tvCitynameEnglish.setTextColor(mContext.getResources().getColor(R.color.color_AAAAAA));
            holder.tvCitynameEnglish.setText("More");
            holder.tvCitynameChina.setText("更多目的地");
            holder.rlDiscover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item may be null here; goToRn then sends an entity with no fields set,
                    // while still passing the target page name separately.
                    goToRn(mContext,"selectcitypage",disCoverResp);
                }
            });
        }
    }

    /**
     * Only a non-null item fills the entity, including the target page. For a null item, the JSON
     * carries no destination data, and the page name reaches RnActivity only through the separate
     * argument.
     */
    private void goToRn(Context context,String targetPageStr,DisCoverResp disCoverResp) {
        StartRnEntity startRnEntity = new StartRnEntity();
        if (disCoverResp != null) {
            startRnEntity.setTargetPage(targetPageStr);
            startRnEntity.setCityId(disCoverResp.getCityId());
            startRnEntity.setCountryId(disCoverResp.getCountryId());
            startRnEntity.setDestinationId(disCoverResp.getDestinationId());
            startRnEntity.setDestinationImage(disCoverResp.getDestinationImage());
            startRnEntity.setDestinationName(disCoverResp.getDestinationName());
            startRnEntity.setDestinationNameEn(disCoverResp.getDestinationNameEn());
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(startRnEntity);
        RnActivity.start(context, targetPageStr, jsonStr);
    }

    /**
     * Caches the five child lookups once per inflated row, so a recycled row skips findViewById.
     */
    public class ViewHolder {
        public TextView tvCitynameChina;
        public TextView tvCitynameEnglish;
        public RelativeLayout rlDiscover;
        public ImageView igMore;
        public BannerImageView igDiscover;
        public ViewHolder(View convertView) {
            this.igDiscover = (BannerImageView) convertView.findViewById(R.id.ig_discover);
            this.tvCitynameChina = (TextView) convertView.findViewById(R.id.tv_cityname_china);
            this.tvCitynameEnglish = (TextView) convertView.findViewById(R.id.tv_cityname_english);
            this.igMore = (ImageView)convertView.findViewById(R.id.ig_more);
            this.rlDiscover = (RelativeLayout)convertView.findViewById(R.id.rl_discover);
        }
    }
}
