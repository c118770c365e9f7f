/*
 * Builds list rows for journey plans, each showing a date range, an agenda name and a background
 * image. Every bind attaches two click handlers. The edit icon opens EditJourneyDialog at the
 * icon's screen position and passes this adapter as the dialog's listener. The image opens
 * RnActivity on the "citypage" screen with the agenda id serialized to JSON by Gson. The status
 * string given to the constructor is passed unchanged to every dialog.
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
import com.ellevan.jegotrip.homepage.Bean.JourneyPlanResp;
import com.ellevan.jegotrip.homepage.dialog.EditJourneyDialog;
import com.ellevan.jegotrip.rn.RnActivity;
import com.ellevan.jegotrip.rn.StartRnEntity;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.view.BannerImageView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class JourneyPlanAdapter extends BaseAdapter implements EditJourneyDialog.EditJourneyListener {
    private Context mContext;
    private List<JourneyPlanResp> journeyPlanRespList = new ArrayList<>();
    /**
     * Initialized empty; this adapter never reads it or fills it.
     */
    private List<JourneyPlanResp> journeyChildPlanRespList = new ArrayList<>();
    private NetUtil netUtil;
    /**
     * Together with deleteview, these record the row whose edit icon was tapped most recently;
     * each tap overwrites them.
     */
    private int deletePosition;
    private View deleteview;
    private String status;

    public JourneyPlanAdapter(Context mContext, List<JourneyPlanResp> journeyPlanRespList, String status) {
        this.mContext = mContext;
        this.journeyPlanRespList = journeyPlanRespList;
        this.status = status;
        netUtil = new NetUtil(mContext);
    }

    /**
     * The item must be non-null, because its getters are called before any check.
     */
    private void loadContent(final ViewHolder viewHolder, final JourneyPlanResp journeyPlanResp, final View convertView, final int position) {
        // DateFormatUtil.formatDateRange turns the start and end times into the date-range text.
        viewHolder.tvJournneyTime.setText(DateFormatUtil.formatDateRange(journeyPlanResp.getStartTime(), journeyPlanResp.getEndTime()));
        // A null agenda name becomes empty text, so a recycled row does not keep the previous
        // item's name.
        viewHolder.tvJourneyLocation.setText(journeyPlanResp.getAgendaName() == null ? ""
                : journeyPlanResp.getAgendaName());
        ImageCustomLoader.displayWithPlaceholder(viewHolder.igJourney, journeyPlanResp.getBackgroundUrl(), R.drawable.hongkongfour);

        // A new listener is attached on every bind. It captures this bind's item, view and
        // position, so a recycled row always acts on the item it currently shows.
        viewHolder.igJourneyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLocationOnScreen fills the array with the icon's x and y in screen pixels,
                // and the dialog receives these to place itself.
                int[] location = new int[2];
                viewHolder.igJourneyEdit.getLocationOnScreen(location);// 获取点击View的坐标

                int x = location[0];
                int y = location[1];
                deleteview = convertView;
                deletePosition = position;
                EditJourneyDialog dialog = new EditJourneyDialog(mContext, x, y, status,
                        journeyPlanResp, position, JourneyPlanAdapter.this);
                dialog.show();
            }
        });

        viewHolder.igJourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.print("", "====setOnClickListener========JourneyPlanAdapter=======");
                // The agenda id is set only when the item exists; otherwise an empty entity is
                // serialized and sent.
                StartRnEntity rnEntity = new StartRnEntity();
                if (journeyPlanResp != null) {
                    rnEntity.setAgendaId(journeyPlanResp.getAgendaId());
                }

                RnActivity.start(mContext, "citypage", new Gson()
                        .toJson(rnEntity));
            }
        });
    }

    public class ViewHolder {
        public BannerImageView igJourney;
        public ImageView igJourneyEdit;
        public ImageView igJourneyLocation;
        public TextView tvJournneyTime;
        public TextView tvJourneyLocation;
        public RelativeLayout rlRoot;

        public ViewHolder(View convertView) {
            igJourney = (BannerImageView) convertView.findViewById(R.id.ig_journey);
            tvJournneyTime = (TextView) convertView.findViewById(R.id.tv_journney_time);
            tvJourneyLocation = (TextView) convertView.findViewById(R.id.tv_journey_location);
            igJourneyEdit = (ImageView) convertView.findViewById(R.id.ig_journey_edit);
            igJourneyLocation = (ImageView) convertView.findViewById(R.id.ig_journey_location);
            rlRoot = (RelativeLayout) convertView.findViewById(R.id.rl_root);
        }
    }

    @Override
    public int getCount() {
        if (journeyPlanRespList != null) {
            return journeyPlanRespList.size();
        }
        return 0;
    }

    @Override
    public JourneyPlanResp getItem(int position) {
        if (journeyPlanRespList != null) {
            return journeyPlanRespList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler = null;
        // Can return null only when the list is null, but getCount is then 0, so this path is not
        // reached.
        final JourneyPlanResp journeyPlanResp = getItem(position);
        if (convertView == null) {
            // Inflating with a null root means layout parameters set on the XML root are not
            // applied.
            convertView = View.inflate(mContext, R.layout.adapter_journey_plan, null);
            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        loadContent(viewHodler, journeyPlanResp, convertView, position);
        return convertView;
    }

    @Override
    public void toEditJournryDelete() {

    }
}
