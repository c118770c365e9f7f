/*
 * Binds one row per city photo group inside a country entry, showing the city name, a month label,
 * a count and a three-column grid of that city's photos. Each CitiesHolder owns a
 * PersonalPagePhotosCitiyPhotosAdapter, which onBindViewHolder refills with the bound city's info
 * and image list before attaching it to the grid. Tapping the city header or any grid cell goes
 * through clickHandler. clickHandler logs a click event and opens the "photolist" React Native
 * page, passing an OpenRnParam serialized to JSON. The adapter owns its row list, because
 * setPersonalPagePhotosCitiesInfoList copies the entries in rather than keeping the caller's list.
 */
package com.ellevan.jegotrip.personalpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosCityInfo;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.view.AreaGridview;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PersonalPagePhotosCitiesAdapter extends RecyclerView.Adapter<PersonalPagePhotosCitiesAdapter.CitiesHolder> {
    private PersonalPagePhotosCitiyPhotosAdapter personalPagePhotosCitiyPhotosAdapter;
    /**
     * 上下文对象引用
     */
    private Context mContext;
    /**
     * Backing list. It stays null until the first set call, and getItemCount reports that as zero
     * rows.
     */
    private List<PersonalPagePhotosCityInfo> personalPagePhotosCitiesInfoList;

    public PersonalPagePhotosCitiesAdapter(Context context) {
        this.mContext = context;
    }

    public PersonalPagePhotosCitiesAdapter(Context context, List<PersonalPagePhotosCityInfo> personalPagePhotosCitiesInfoList) {
        this.mContext = context;
        this.personalPagePhotosCitiesInfoList = personalPagePhotosCitiesInfoList;
    }

    @Override
    public int getItemCount() {
        if (personalPagePhotosCitiesInfoList == null) {
            return 0;
        }
        return personalPagePhotosCitiesInfoList.size();
    }

    /**
     * Reuses the existing list when there is one, clearing it and copying the new entries in, so
     * later changes to the caller's list do not reach this adapter.
     */
    public void setPersonalPagePhotosCitiesInfoList(List<PersonalPagePhotosCityInfo> personalPagePhotosCitiesInfoList) {
        if (this.personalPagePhotosCitiesInfoList == null) {
            this.personalPagePhotosCitiesInfoList = new ArrayList<>();
        } else {
            this.personalPagePhotosCitiesInfoList.clear();
        }
        this.personalPagePhotosCitiesInfoList.addAll(personalPagePhotosCitiesInfoList);
        notifyItemChanged(0, this.personalPagePhotosCitiesInfoList.size());
    }

    @Override
    public void onBindViewHolder(CitiesHolder holder, int position) {
        final PersonalPagePhotosCityInfo personalPagePhotosCityInfo = personalPagePhotosCitiesInfoList.get(position);
        if (personalPagePhotosCityInfo != null) {
            holder.tvCityName.setText(personalPagePhotosCityInfo.getCity());
            // Drops one leading zero, so a month of "07" is shown as "7", while "10" or an empty
            // value passes through unchanged. The localized month suffix is then appended.
            String month = personalPagePhotosCityInfo.getMonth();
            String monthStr = month;
            if (!TextUtils.isEmpty(month)) {
                if (month.startsWith("0")) {
                    monthStr = month.substring(1);
                }
            }
            holder.tvMonth.setText(monthStr + mContext.getString(R.string.month));
            holder.tvMemeryNum.setText(personalPagePhotosCityInfo.getEvaluateTotal() + "");
            UIHelper.info("PersonalPagePhotosCitiyPhotosAdapter personalPagePhotosCityInfo= " + personalPagePhotosCityInfo);
            // The nested adapter keeps the city info for its own tap navigation. It gets the total
            // image count separately and uses it to cap the grid at nine cells.
            holder.personalPagePhotosCitiyPhotosAdapter.setPersonalPagePhotosCityInfo(personalPagePhotosCityInfo);
            holder.personalPagePhotosCitiyPhotosAdapter.setPersonalPagePhotosInfoList(personalPagePhotosCityInfo.getImagList(), personalPagePhotosCityInfo.getImgTotal());


        holder.areaGridview.setAdapter(holder.personalPagePhotosCitiyPhotosAdapter);
            // Splits the grid's current width, minus one margin_8 dimension, into three columns.
            // For example, a 960 px width with a 24 px margin gives 312 px per column.
            int width = holder.areaGridview.getWidth();
            int column = (width - (int) mContext.getResources().getDimension(R.dimen.margin_8)) / 3;
            holder.areaGridview.setColumnWidth(column);
            // Both listeners capture the bound city, so any cell or the header opens that city's
            // photo list, whichever cell was hit.
            holder.areaGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clickHandler(personalPagePhotosCityInfo);
                }
            });
            holder.llCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickHandler(personalPagePhotosCityInfo);
                }
            });
        }

    }
    /**
     * Sends a click statistic and then builds the navigation parameters. The month loses one
     * leading zero. cityCode, userId and targetId are read from the first image, so the city's
     * image list must not be empty. The title joins year, month and city with the 年, 月 and ·
     * separators.
     */
    private void clickHandler(PersonalPagePhotosCityInfo personalPagePhotosCityInfo) {
        AliDatasTatisticsUtil.sendClickEvent("privateinfo", AliDatasTatisticsUtil.doType, "privateinfo#photo#detail", AliDatasTatisticsUtil.defaultPara);
        String year = personalPagePhotosCityInfo.getYear();
        String month = personalPagePhotosCityInfo.getMonth();
        String monthStr = month;
        if (!TextUtils.isEmpty(month)) {
            if (month.startsWith("0")) {
                monthStr = month.substring(1);
            }
        }
        String cityCode = personalPagePhotosCityInfo.getImagList().get(0).getCityCode();
        String userId = personalPagePhotosCityInfo.getImagList().get(0).getUserId();
        String targetId = personalPagePhotosCityInfo.getImagList().get(0).getId();

        String title = year + "年" + monthStr + "月" + "·" + personalPagePhotosCityInfo.getCity();
        // The month argument is the year string followed by the trimmed month; for example, a
        // month of "03" contributes "3".
        OpenRnParam openRnParam = new OpenRnParam(targetId, cityCode, userId, year + monthStr, title);

        OpenRnActivity.OpenRn(mContext, "photolist", openRnParam.toString());
    }


    @Override
    public CitiesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_photos_city, parent, false);
        return new CitiesHolder(view);
    }

    /**
     * Ids are the positions themselves, so they only stay stable while the list order does not
     * change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Finds the row views once per inflated layout. It also holds a nested photos adapter, created
     * with the outer adapter's context and reused across binds.
     */
    public class CitiesHolder extends RecyclerView.ViewHolder {
        TextView tvCityName, tvMonth, tvMemeryNum;
        AreaGridview areaGridview;
        LinearLayout llCity;

        PersonalPagePhotosCitiyPhotosAdapter personalPagePhotosCitiyPhotosAdapter;

        public CitiesHolder(View itemView) {
            super(itemView);
            llCity = itemView.findViewById(R.id.ll_city);
            tvMemeryNum = itemView.findViewById(R.id.tv_memery_num);
            tvCityName = itemView.findViewById(R.id.tv_city_name);
            tvMonth = itemView.findViewById(R.id.tv_month_photos);
            areaGridview = itemView.findViewById(R.id.photos_gradview);
            personalPagePhotosCitiyPhotosAdapter = new PersonalPagePhotosCitiyPhotosAdapter(mContext);


        }

    }

    /**
     * Payload for the React Native page. toString turns its public fields into a JSON object
     * through Gson, with type fixed to "photo" and targetType fixed to "6".
     */
    public class OpenRnParam {
        public String cityCode;
        public String userId;
        public String month;
        public String type;
        public String title;
        public String targetId;
        public String targetType;

        public OpenRnParam(String targetId, String cityCode, String userId, String month, String title) {
            this.cityCode = cityCode;
            this.userId = userId;
            this.month = month;
            this.type = "photo";
            this.title = title;
            this.targetId = targetId;
            this.targetType = "6";
        }

        @Override
        public String toString() {
            return new Gson().toJson(this, OpenRnParam.class);
        }
    }

}
