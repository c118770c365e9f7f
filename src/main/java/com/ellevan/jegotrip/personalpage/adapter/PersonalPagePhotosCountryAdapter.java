/*
 * Builds a load-more list of countries. Each row shows a country name and icon, a year header only
 * where the year changes, an optional footer on the last row, and a nested vertical list of that
 * country's cities. Rows come from the base class's mDataList. Each CountryHolder owns a
 * PersonalPagePhotosCitiesAdapter that is reattached and refilled on every bind. The fragment
 * passed to the constructor is read only for its isFoot flag, which decides whether the last row
 * shows the footer.
 */
package com.ellevan.jegotrip.personalpage.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.personalpage.PersonalPagePhotosFragment;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosCountryInfo;
import com.ellevan.jegotrip.personalpage.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.ellevan.jegotrip.ui.UIHelper;

public class PersonalPagePhotosCountryAdapter extends RecyclerLoadMoreAdapater<PersonalPagePhotosCountryInfo> {

    private Context mContext;
    private PersonalPagePhotosFragment personalPagePhotosFragment;

    public PersonalPagePhotosCountryAdapter(Context context, PersonalPagePhotosFragment personalPagePhotosFragment) {
        this.mContext = context;
        this.personalPagePhotosFragment = personalPagePhotosFragment;
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int pos) {
        final CountryHolder countryHolder = (CountryHolder) holder;

        ForegroundColorSpan countryForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_4a4a4a));
        ForegroundColorSpan dayForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_999999));
        final PersonalPagePhotosCountryInfo personalPagePhotosCountryInfo = mDataList.get(pos);
        UIHelper.info(pos + "  personalPagePhotosCountryInfo : " + personalPagePhotosCountryInfo);
        if (personalPagePhotosCountryInfo != null) {
            countryHolder.tvCountryName.setText(personalPagePhotosCountryInfo.getCountryName());
            // Resolves the icon string as a drawable resource name in the app's own package. An
            // empty icon falls back to jack_000.
            if (!TextUtils.isEmpty(personalPagePhotosCountryInfo.getIcon())) {
                countryHolder.ivCountry.setImageResource(mContext.getResources().getIdentifier(personalPagePhotosCountryInfo.getIcon(),"drawable",mContext.getApplicationInfo().packageName));
            }else{
                countryHolder.ivCountry.setImageResource(R.drawable.jack_000);
            }
            // The first row always shows its year. Later rows show it only when the previous row's
            // year differs, and hide it when the previous row is null. For years A, A, B the
            // header appears on rows 0 and 2.
            if (pos == 0) {
                countryHolder.tvYear.setVisibility(View.VISIBLE);
                countryHolder.tvYear.setText(personalPagePhotosCountryInfo.getYear());
            } else {
                boolean needShow = mDataList.get(pos - 1) != null ? !(mDataList.get(pos - 1).getYear().equals(personalPagePhotosCountryInfo.getYear())) : false;

                if (needShow) {
                    countryHolder.tvYear.setVisibility(View.VISIBLE);
                    countryHolder.tvYear.setText(personalPagePhotosCountryInfo.getYear());
                } else {
                    countryHolder.tvYear.setVisibility(View.GONE);
                }

            }

            // The footer shows only on the last row, and only while the fragment's isFoot is true.
            // All other rows hide it, so a recycled row does not keep it.
            if (pos == mDataList.size() - 1) {
                if (personalPagePhotosFragment.isFoot) {
                    countryHolder.llFoot.setVisibility(View.VISIBLE);
                } else {
                    countryHolder.llFoot.setVisibility(View.GONE);
                }
            } else {
                countryHolder.llFoot.setVisibility(View.GONE);
            }

            // Sets a new layout manager and reattaches the holder's adapter on every bind. Change
            // animations on the nested list are switched off, which requires its animator to be a
            // SimpleItemAnimator. Only then are the country's cities copied into the nested
            // adapter.
            countryHolder.areaListview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            countryHolder.areaListview.setAdapter(countryHolder.personalPagePhotosCitiesAdapter);
            SimpleItemAnimator animator = (SimpleItemAnimator) countryHolder.areaListview.getItemAnimator();
            animator.setSupportsChangeAnimations(false);//取消动画
            countryHolder.personalPagePhotosCitiesAdapter.setPersonalPagePhotosCitiesInfoList(personalPagePhotosCountryInfo.getPhotosList());
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_photos_country, parent, false);
        return new CountryHolder(mContext, view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Finds the row views once per inflated layout. The nested cities adapter is built with the
     * outer adapter's context rather than the constructor's parameter.
     */
    public class CountryHolder extends RecyclerLoadMoreAdapater<PersonalPagePhotosCountryInfo>.RecyclerPlaceViewHolder {
        ImageView ivCountry;
        TextView tvCountryName, tvYear;
        LinearLayout llFoot;
        RecyclerView areaListview;
        PersonalPagePhotosCitiesAdapter personalPagePhotosCitiesAdapter;

        public CountryHolder(Context mContext, View itemView) {
            super(itemView);
            ivCountry = itemView.findViewById(R.id.iv_country);
            tvYear = itemView.findViewById(R.id.tv_year);
            tvCountryName = itemView.findViewById(R.id.tv_country_name);
            areaListview = itemView.findViewById(R.id.list_city);
            llFoot = itemView.findViewById(R.id.ll_footprint);
            personalPagePhotosCitiesAdapter = new PersonalPagePhotosCitiesAdapter(PersonalPagePhotosCountryAdapter.this.mContext);


        }

    }
}
