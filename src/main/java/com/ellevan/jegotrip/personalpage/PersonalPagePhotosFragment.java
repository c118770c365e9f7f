/*
 * Shows one user's photos grouped by country and city, loaded one month per request. refresh
 * starts from the current month, and the presenter answers through refreshPhotosFragment with
 * entries or through showError with a code. sortInfoLiat groups consecutive entries of the same
 * country into country items, each holding city items with one photo per comma-separated image
 * URL, and leaves mMonth at the month of the last entry. Scrolling to the end calls getData, which
 * steps mMonth back one month when the previous answer had data and requests again. The footer
 * states Loading and TheEnd, together with isFoot, keep requests from overlapping or continuing
 * past the end.
 */
package com.ellevan.jegotrip.personalpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.personalpage.adapter.PersonalPagePhotosCountryAdapter;
import com.ellevan.jegotrip.personalpage.bean.PersonalHomeRefresh;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosCitiesInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosCityInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosCountryInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosInfo;
import com.ellevan.jegotrip.personalpage.controler.PersonalHomePagePhotoControler;
import com.ellevan.jegotrip.personalpage.fragment.BaseFragment;
import com.ellevan.jegotrip.personalpage.presenter.PersonalHomePagePhotoPresenter;
import com.ellevan.jegotrip.personalpage.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.ellevan.jegotrip.personalpage.recyclerloadmore.LoadingFooter;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能模块：个人主页 照片集
 */

public class PersonalPagePhotosFragment extends BaseFragment implements PersonalHomePagePhotoControler.View, UmengPushDialog.UpdateCheckListener {
    private Context mContext;
    private View view;
    @Bind(R.id.photos_recycle)
    RecyclerView photosRecycle;
    @Bind(R.id.rl_no_photos)
    RelativeLayout rlNoPhotos;
    @Bind(R.id.rl_photos_list)
    RelativeLayout rlPhotosList;
    private LinearLayoutManager layoutManager;
    private PersonalPagePhotosCountryAdapter personalPagePhotosCountryAdapter;
    private LoadingFooter mLoadingFooter;
    private PersonalHomePageActivity personalHomePageActivity;
    private String userId;

    /**
     * Country items gathered across pages: a refresh clears it before adding, while a load-more
     * appends to it; onViewCreated replaces it with a new list.
     */
    private List<PersonalPagePhotosCountryInfo> personalPagePhotosCountryInfoList;
    private PersonalHomePagePhotoControler.Presenter mPresenter;
    /**
     * True while the pending request came from refresh; getData sets it false, so sortInfoLiat
     * appends instead of replacing, and a no-data answer empties the list only on refresh.
     */
    private boolean isRefresh = true;
    /**
     * End-of-list flag for this fragment instance.
     */
    public boolean isFoot;
    /**
     * Set true by any non-idle scroll state and false by each data answer; scroll-triggered loads
     * run only while it is true.
     */
    private boolean needLoad = false;
    private WoXingQueryViews woXingQueryViews;
    /**
     * Month to request next; notifyMonth and getCityInfo read it as a four-digit year followed by
     * the month.
     */
    private String mMonth = "";
    /**
     * True after an answer with data, which lets the next getData step mMonth back one month; it
     * is cleared on no data or error, so the same month is requested again.
     */
    private boolean notifyMonth = false;
    /**
     * Number of city entries received since the last refresh; while it is 1 to 4,
     * setPersonalPagePhotosCountryAdapter chains another getData to fill the list.
     */
    private int cityTotals = 0;

    /**
     * msgState 0 means no data. The list is closed, and on a refresh any old entries are dropped
     * so the empty view can show. 429 forces a logout and offers to log in again. Any other code
     * puts a pending load-more back to Normal, so the next scroll asks for the same month again.
     */
    @Override
    public void showError(int msgState) {
        // Posted first on every outcome, as refreshPhotosFragment also does.
        EventBus.getDefault().post(new PersonalHomeRefresh());
        if (msgState == 0) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            personalPagePhotosCountryAdapter.removeFooterView();
            isFoot = true;
            notifyMonth = false;
            if (isRefresh) {
                if (personalPagePhotosCountryAdapter != null) {
                    personalPagePhotosCountryAdapter.clear();
                }
                if (personalPagePhotosCountryInfoList != null) {
                    personalPagePhotosCountryInfoList.clear();
                }
            }
            // With the entries cleared this shows the empty view; after a load-more it redraws
            // without a footer, because isFoot is now true.
            setPersonalPagePhotosCountryAdapter();
        }else if (msgState == 429) {
            SysApplication.getInstance().logOut(mContext);
            new UmengPushDialog(mContext, this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
        }else if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            notifyMonth = false;
            mLoadingFooter.setState(LoadingFooter.State.Normal);
        }
    }
    /**
     * Listener callback for the dialog opened on code 429: it closes the dialog and opens login.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(mContext);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
    }
    @Override
    public void setPresenter(PersonalHomePagePhotoControler.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without an activity nothing can be inflated or bound, so the base view is returned and
        // every field stays unset.
        if (getActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mContext = getActivity();
        // The cast requires a PersonalHomePageActivity host; any other host throws
        // ClassCastException.
        personalHomePageActivity = (PersonalHomePageActivity) getActivity();
        userId = personalHomePageActivity.getPageUserId();
        view = inflater.inflate(R.layout.fragment_home_page_photos, container, false);
        ButterKnife.bind(this, view);
        // The presenter is not kept here; mPresenter is set only through setPresenter, and refresh
        // and getData use it.
        new PersonalHomePagePhotoPresenter(this,mContext);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and footer survive a recreated view if they already exist, but the data list
        // starts empty each time.
        personalPagePhotosCountryInfoList = new ArrayList<>();
        woXingQueryViews = new WoXingQueryViews(mContext);
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(mContext);
        }
        initView();
    }

    private void initView() {
        if (personalPagePhotosCountryAdapter == null) {
            personalPagePhotosCountryAdapter = new PersonalPagePhotosCountryAdapter(mContext,this);
        }
        // Exceptions thrown while scrolling are logged and reported as zero pixels scrolled
        // instead of propagating.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    return super.scrollVerticallyBy(dy, recycler, state);
                } catch (Exception e) {
                    UIHelper.info("LinearLayoutManager e " + e);
                    e.printStackTrace();
                    return 0;
                }
            }
        };
        photosRecycle.setLayoutManager(layoutManager);
        photosRecycle.setAdapter(personalPagePhotosCountryAdapter);
        photosRecycle.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    @Override
    public void onResume() {
        UIHelper.info("photoFragment  onResume()");
        super.onResume();
        // Guarded because onResume runs repeatedly, while unregistering happens only in
        // onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadData() {
        UIHelper.info("photo loadData()");
        refresh();
    }

    /**
     * Resets the end flag and the city count, and marks the request as a refresh so that its
     * result replaces the list.
     */
    public void refresh() {
        initDate();
        UIHelper.info("refresh()");
        isFoot = false;
        cityTotals = 0;
        isRefresh = true;
        mPresenter.getPhotos(userId, mMonth);
    }

    private void initDate() {
        mMonth = DateFormatUtil.toYearMonth(DateFormatUtil.formatDateCompact(System.currentTimeMillis()));
        UIHelper.info("initDate() mMonth= " + mMonth);
    }

    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            UIHelper.info("photos onLoadMore  " + needLoad);
            // Loads only after a real scroll has set needLoad, and only while the end has not been
            // reached.
            if (needLoad && !isFoot) {
                getData();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            UIHelper.info("onScrollStateChanged  " + newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                // Idle does not clear the flag; only a data answer or setNeedLoad resets it.
                needLoad = true;
            }
            EventBus.getDefault().post(new PersonalPagePhotosInfo());
        }
    };


    @Override
    public View getScrollableView() {
        return photosRecycle;
    }

    public boolean isTop() {
        // Returns true when the list can still scroll upward, and also when the view is absent.
        if (photosRecycle != null) {
            return photosRecycle.canScrollVertically(-1);
        } else {
            return true;
        }
    }

    public void getData() {
        UIHelper.info("photos getData()");
        // Stops while a request is in flight or after the end, so scroll callbacks and the
        // auto-fill in setPersonalPagePhotosCountryAdapter can't stack requests.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        isRefresh = false;
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        // Steps back a month only if the last answer had data; after an error the same month is
        // requested again.
        notifyMonth(mMonth);
        mPresenter.getPhotos(userId, mMonth);
    }

    /**
     * A country item closes when the next entry's country differs, or at the last entry, and each
     * entry becomes one city item. For example, countries A, A, B give two items: A with two
     * cities and B with one. A country that recurs later, not next to itself, forms a separate
     * item, and the name and icon of each item come from its group's last entry.
     */
    private void sortInfoLiat(List<PersonalPagePhotosCitiesInfo> list) {
        UIHelper.info("sortInfoLiat: " + list.size());
        cityTotals += list.size();
        UIHelper.info("sortInfoLiat   cityTotals: " + cityTotals);
        if (list != null && list.size() > 0) {
            List<PersonalPagePhotosCountryInfo> personalPagePhotosBriefList = new ArrayList<>();
            List<PersonalPagePhotosCityInfo> cityList = new ArrayList<>();
            List<PersonalPagePhotosInfo> photosList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                PersonalPagePhotosCitiesInfo personalPagePhotosCitiesInfo = list.get(i);
                // The month of each entry is stored before getCityInfo reads it, and after the
                // loop it is the month the next getData steps back from.
                this.mMonth = personalPagePhotosCitiesInfo.getMonth();
                photosList = new ArrayList<>();
                PersonalPagePhotosCityInfo personalPagePhotosCityInfo = personalPagePhotosCitiesInfo.getCityInfo();
                String country = personalPagePhotosCitiesInfo.getCountry();
                PersonalPagePhotosCountryInfo personalPagePhotosCountry = new PersonalPagePhotosCountryInfo();
                if (personalPagePhotosCityInfo != null) {
                    //一个城市浏览的详细
                    getCityInfo(personalPagePhotosCityInfo, personalPagePhotosCountry, photosList, personalPagePhotosCityInfo.getImagList());
                } else {
                    // An entry without city info still adds an empty city item to its country.
                    personalPagePhotosCityInfo = new PersonalPagePhotosCityInfo();
                }
                if (i == list.size() - 1) {
                    personalPagePhotosCityInfo.setImagList(photosList);
                    cityList.add(personalPagePhotosCityInfo);
                    UIHelper.info("sortInfoLiat: cityList " + cityList.size());
                    UIHelper.info("sortInfoLiat: photosList " + photosList.size());
                    personalPagePhotosCountry.setPhotosList(cityList);
                    personalPagePhotosBriefList.add(personalPagePhotosCountry);
                } else {
                    PersonalPagePhotosCitiesInfo personalPagePhotosCitiesInfo_next = list.get(i + 1);
                    if (personalPagePhotosCitiesInfo_next != null) {
                        if (!TextUtils.equals(country, personalPagePhotosCitiesInfo_next.getCountry())) {
                            personalPagePhotosCityInfo.setImagList(photosList);
                            cityList.add(personalPagePhotosCityInfo);
                            personalPagePhotosCountry.setPhotosList(cityList);
                            personalPagePhotosBriefList.add(personalPagePhotosCountry);
                            UIHelper.info("sortInfoLiat1: personalPagePhotosCountryInfo " + personalPagePhotosCountry.getCreatTime());
                            UIHelper.info("sortInfoLiat: cityList " + cityList.size());
                            UIHelper.info("sortInfoLiat: photosList " + photosList.size());
                            cityList = new ArrayList<>();
                            photosList = new ArrayList<>();
                            personalPagePhotosCountry = new PersonalPagePhotosCountryInfo();
                        } else {
                            personalPagePhotosCityInfo.setImagList(photosList);
                            cityList.add(personalPagePhotosCityInfo);
                            photosList = new ArrayList<>();
                            personalPagePhotosCityInfo = new PersonalPagePhotosCityInfo();
                        }
                    }
                }
            }
            // Clearing happens only once new groups exist, so a refresh with entries swaps the old
            // items for the new ones in one redraw.
            if (isRefresh) {
                if (personalPagePhotosCountryAdapter != null) {
                    personalPagePhotosCountryAdapter.clear();
                }
                if (personalPagePhotosCountryInfoList != null) {
                    personalPagePhotosCountryInfoList.clear();
                }
            }
            if (personalPagePhotosCountryInfoList == null) {
                personalPagePhotosCountryInfoList = new ArrayList<>();
            }
            personalPagePhotosCountryInfoList.addAll(personalPagePhotosBriefList);
            UIHelper.info("sortInfoLiat: personalPagePhotosCountryInfoList " + personalPagePhotosCountryInfoList.size());
            if (personalPagePhotosBriefList.size() > 0) {
                setPersonalPagePhotosCountryAdapter();
            }
        }
    }

    /**
     * Copies each photo record's country name, the flag icon found by the dialling-code lookup,
     * and the year into the country item, and copies city, year and month into the city item;
     * later records overwrite earlier ones. Each record's comma-separated imgUrl is expanded into
     * photosList.
     */
    @Nullable
    private void getCityInfo(PersonalPagePhotosCityInfo personalPagePhotosCityInfo, PersonalPagePhotosCountryInfo personalPagePhotosCountry, List<PersonalPagePhotosInfo> photosList, List<PersonalPagePhotosInfo> imagList) {
        for (int j = 0; imagList != null && j < imagList.size(); j++) {
           /*一张照片的详细*/
            PersonalPagePhotosInfo personalPagePhotosInfo = imagList.get(j);
            if (personalPagePhotosInfo != null) {
                String countryCode = personalPagePhotosInfo.getCountryCode();
                // The lookup uses dialling codes with a leading plus: 12 becomes +12, +12 is kept,
                // and an empty code stays empty.
                if (!TextUtils.isEmpty(countryCode) && !countryCode.startsWith("+")) {
                    countryCode = "+" + countryCode;
                }
                RoamingCountryEntity roamingCountry = woXingQueryViews.queryRoamingCountryByTelAreaCode(countryCode, personalPagePhotosInfo.getCountry());
                UIHelper.info("sortInfoLiat: " + roamingCountry);
                personalPagePhotosCountry.setCountryName(personalPagePhotosInfo.getCountry());
                if (roamingCountry != null) {
                    personalPagePhotosCountry.setIcon(roamingCountry.getCountry_jack());
                }
                if (!TextUtils.isEmpty(mMonth)) {
                    // Year and month are set only when mMonth has more than five characters: the
                    // first four are the year and the rest is the month.
                    if (mMonth.length() > 5) {
                        personalPagePhotosCountry.setYear(mMonth.substring(0, 4));
                        personalPagePhotosCityInfo.setYear(mMonth.substring(0, 4));
                        personalPagePhotosCityInfo.setMonth(mMonth.substring(4));
                    }
                }
                personalPagePhotosCityInfo.setCity(personalPagePhotosInfo.getCity());
                String imgUrl = personalPagePhotosInfo.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    String[] img = imgUrl.split(",");
                    getPhotosList(photosList, personalPagePhotosInfo, img);
                }
            }
        }
    }

    /**
     * Makes one copy of the record per image string, each copy with one URL in imag, so an imgUrl
     * of "a,b" yields two photos; split keeps inner empty parts, so "a,,b" yields three, one of
     * them empty.
     */
    private void getPhotosList(List<PersonalPagePhotosInfo> photosList, PersonalPagePhotosInfo personalPagePhotosInfo, String[] img) {
        /*一个城市的照片详细*/
        for (int k = 0; k < img.length; k++) {
            PersonalPagePhotosInfo tempPersonalPagePhotosInfo = new PersonalPagePhotosInfo();
            tempPersonalPagePhotosInfo.setCity(personalPagePhotosInfo.getCity());
            tempPersonalPagePhotosInfo.setId(personalPagePhotosInfo.getId());
            tempPersonalPagePhotosInfo.setCityCode(personalPagePhotosInfo.getCityCode());
            tempPersonalPagePhotosInfo.setImag(img[k]);
            tempPersonalPagePhotosInfo.setIcon(personalPagePhotosInfo.getIcon());
            tempPersonalPagePhotosInfo.setContent(personalPagePhotosInfo.getContent());
            tempPersonalPagePhotosInfo.setUserId(personalPagePhotosInfo.getUserId());
            tempPersonalPagePhotosInfo.setCountry(personalPagePhotosInfo.getCountry());
            tempPersonalPagePhotosInfo.setCountryCode(personalPagePhotosInfo.getCountryCode());
            tempPersonalPagePhotosInfo.setCreateTime(personalPagePhotosInfo.getCreateTime());
            tempPersonalPagePhotosInfo.setNickName(personalPagePhotosInfo.getNickName());
            tempPersonalPagePhotosInfo.setLatitude(personalPagePhotosInfo.getLatitude());
            tempPersonalPagePhotosInfo.setLongitude(personalPagePhotosInfo.getLongitude());
            tempPersonalPagePhotosInfo.setAddress(personalPagePhotosInfo.getAddress());
            photosList.add(tempPersonalPagePhotosInfo);
        }
    }

    /**
     * Rebuilds the adapter from the whole gathered list every time by clearing it and then adding
     * everything, switching between the list and the empty view; the footer is attached only while
     * more data may come.
     */
    private void setPersonalPagePhotosCountryAdapter() {
        if (personalPagePhotosCountryInfoList != null && personalPagePhotosCountryInfoList.size() > 0) {
            rlNoPhotos.setVisibility(View.GONE);
            rlPhotosList.setVisibility(View.VISIBLE);
            ((SimpleItemAnimator) photosRecycle.getItemAnimator()).setSupportsChangeAnimations(false);
            personalPagePhotosCountryAdapter.clear();
            if (!isFoot) {
                personalPagePhotosCountryAdapter.setFooterView(mLoadingFooter);
            }
            personalPagePhotosCountryAdapter.addAll(personalPagePhotosCountryInfoList);
        } else {
            rlNoPhotos.setVisibility(View.VISIBLE);
            rlPhotosList.setVisibility(View.GONE);
        }
        /*考虑一些国家没有照片信息，要判断是不是加载的太少了*/
        if (cityTotals < 5 && cityTotals > 0) {
            getData();
        }
    }

    @Override
    public void refreshPhotosFragment(List<PersonalPagePhotosCitiesInfo> list) {
        EventBus.getDefault().post(new PersonalHomeRefresh());
        // A new scroll is needed before the scroll listener loads again; the auto-fill path does
        // not check this flag.
        needLoad = false;
        if (list == null || list.size() == 0) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            personalPagePhotosCountryAdapter.removeFooterView();
            notifyMonth = false;
            isFoot = true;
        } else {
            isFoot = false;
            notifyMonth = true;
            mLoadingFooter.setState(LoadingFooter.State.Normal);
            sortInfoLiat(list);
        }
    }

    /**
     * Steps the field this.mMonth back one month when the flag allows and the value has six
     * characters; the parameter only shadows it for reading. Month 01 of year Y becomes month 12
     * of Y-1, month 11 becomes Y10, and month 10 becomes Y09 with zero padding. Non-digit text
     * makes Integer.valueOf throw NumberFormatException.
     */
    private void notifyMonth(String mMonth) {
        if (!notifyMonth) {
            return;
        }
        if (!TextUtils.isEmpty(mMonth) && mMonth.length() == 6) {
            Integer year = Integer.valueOf(mMonth.substring(0, 4));
            Integer mon = Integer.valueOf(mMonth.substring(4));
            UIHelper.info("mMonth = " + this.mMonth + " year = " + year + " mon = " + mon);
            if (mon == 1) {
                year--;
                mon = 12;
                this.mMonth = "" + year + mon;
            } else {
                Integer month = mon - 1;
                if (month < 10) {
                    this.mMonth = year + "0" + month;
                } else {
                    this.mMonth = "" + year + month;
                }
            }
            UIHelper.info("mMonth = " + this.mMonth);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels OkHttp requests tagged with this name before the views are unbound, which nulls
        // the bound fields.
        OkHttpUtils.getInstance().cancelTag("PersonalPagePhotosFragment");
        ButterKnife.unbind(this);
        // Pairs with the guarded registration in onResume.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restarts from the current month whenever a PersonalPageSendPhotosActivity object is posted
     * on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonalPageSendPhotosActivity personalPageSaveUp) {
        refresh();
    }

    /**
     * Lets the host allow or block the next scroll-triggered load.
     */
    public void setNeedLoad(boolean needLoad) {
        UIHelper.info("setNeedLoad  " + needLoad);
        this.needLoad = needLoad;
    }
}
