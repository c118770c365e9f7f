/*
 * Shows a user's travel articles in a paged list with a load-more footer, and switches to an
 * empty-state layout when nothing has loaded. refresh asks the presenter for page 1, and getData
 * asks for pageNum when the scroll listener wants more. The presenter answers through
 * refreshTravelsFragment or showError. pageNum, isRefesh, isFoot and the footer's state decide
 * whether a response replaces or appends and whether another load may start. onCreateView must run
 * before onViewCreated (initView builds the footer) and before onResume (registers on EventBus and
 * refreshes).
 */
package com.ellevan.jegotrip.personalpage;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.personalpage.adapter.PersonalPageTravelsAdapter;
import com.ellevan.jegotrip.personalpage.bean.PersonalHomeRefresh;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageTravelsArticleInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageTravelsInfo;
import com.ellevan.jegotrip.personalpage.controler.PersonalHomePageTravleControler;
import com.ellevan.jegotrip.personalpage.fragment.BaseFragment;
import com.ellevan.jegotrip.personalpage.presenter.PersonalHomePageTravlePresenter;
import com.ellevan.jegotrip.personalpage.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.ellevan.jegotrip.personalpage.recyclerloadmore.LoadingFooter;
import com.ellevan.jegotrip.rn.RnActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalPageTravelsFragment extends BaseFragment implements PersonalHomePageTravleControler.View, UmengPushDialog.UpdateCheckListener {
    private RecyclerView.LayoutManager layoutManager;
    private PersonalHomePageTravleControler.Presenter mPresenter;
    private Context mContext;
    private String TAG = "TravelsFragment";
    /**
     * The page owner's id, read from the host activity in onCreateView and sent with every travels
     * request.
     */
    private String userId;
    private View view;
    private PersonalPageTravelsAdapter personalPageTravelsAdapter;

    @Bind(R.id.travels_recycler)
    RecyclerView travelsRecycler;

    @Bind(R.id.rl_travels_list)
    RelativeLayout rlTravelsList;

    @Bind(R.id.rl_no_travels)
    RelativeLayout rlNoTravels;

    @Bind(R.id.tv_open_address)
    TextView tvAddressInfo;

    /**
     * All articles loaded since the last refresh, across pages; its size alone decides between the
     * list and the empty-state layout.
     */
    private List<PersonalPageTravelsArticleInfo> personalPageTravelsInfoList = new ArrayList<>();
    /**
     * The next page to request: reset to 1 by refresh and set to the response's page plus one
     * while more pages remain.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private int pageSize = 10;
    /**
     * True while a refresh is outstanding, so its response replaces the list; getData sets it
     * false so a load-more response is appended.
     */
    private boolean isRefesh = true;
    private PersonalHomePageActivity personalHomePageActivity;
    private LoadingFooter mLoadingFooter;
    /**
     * End-of-list flag for this fragment instance, kept after the view is gone.
     */
    public boolean isFoot = false;

    /**
     * onLoadMore fetches the next page through getData, and every scroll state change posts a new
     * PersonalPageTravelsInfo on the default EventBus.
     */
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            getData();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            EventBus.getDefault().post(new PersonalPageTravelsInfo());
        }
    };

    private void getData() {
        // The footer state acts as the guard: while a page is Loading a second onLoadMore returns
        // here instead of sending a duplicate request, and after TheEnd no more pages are
        // requested.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        isRefesh = false;
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        mPresenter.getTravels(userId, pageNum, pageSize);
    }

    /**
     * Runs from onViewCreated each time a view is created.
     */
    private void initView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        travelsRecycler.setLayoutManager(layoutManager);

        personalPageTravelsAdapter = new PersonalPageTravelsAdapter(mContext, this);
        travelsRecycler.setAdapter(personalPageTravelsAdapter);

        travelsRecycler.addOnScrollListener(endlessRecyclerOnScrollListener);
        // The footer is created once per fragment instance and reused across view recreation, so
        // its last state carries over until the next response sets it.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(mContext);
        }
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public View getScrollableView() {
        return travelsRecycler;
    }

    public boolean isTop() {
        return travelsRecycler.canScrollVertically(-1);
    }

    @Override
    protected void loadData() {
        UIHelper.info("travle loadData()");
        refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView  " + (getActivity() == null));
        // With no host activity there is no context or user id, so the superclass view is returned
        // and nothing is bound; the view fields stay null.
        if (getActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mContext = getActivity();
        // Both casts require the host to be a PersonalHomePageActivity, or they throw
        // ClassCastException.
        personalHomePageActivity = (PersonalHomePageActivity) getActivity();
        userId = ((PersonalHomePageActivity) getActivity()).getPageUserId();
        view = inflater.inflate(R.layout.fragment_home_page_travels, container, false);
        ButterKnife.bind(this, view);
        // The presenter is not kept here; mPresenter is assigned only through setPresenter.
        new PersonalHomePageTravlePresenter(this, mContext);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消网络请求
        OkHttpUtils.getInstance().cancelTag("PersonalPageTravelsFragment");
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    @Subscribe
    public void onEventMainThread(PersonalHomeRefresh event) {
        UIHelper.info("onEventMainThread travle");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume()");
        super.onResume();
        // onResume can run many times per view, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册EventBus
        }
        // Every resume reloads from page 1.
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.tv_open_address)
    public void onViewClicked() {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.home_page_send_travels_address)));
        ToastUtil.show(mContext, "复制成功");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.info("travle onViewCreated");
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RnActivity activity) {
        refresh();
    }

    public void refresh() {
        // Unlike getData, no footer-state check is made, so a refresh is requested even after the
        // footer reached TheEnd.
        pageNum = 1;
        isFoot = false;
        isRefesh = true;
        mPresenter.getTravels(userId, pageNum, pageSize);
    }

    @Override
    public void refreshTravelsFragment(PersonalPageTravelsInfo personalPageTravelsInfo) {
        // Posted before anything else, for every successful response, including empty ones.
        EventBus.getDefault().post(new PersonalHomeRefresh());
        totalPage = personalPageTravelsInfo.getTotalPages();
        // The response's page number is the page that was requested. For example, with totalPage 3: page 1 sets
        // pageNum to 2, page 2 sets it to 3, and page 3 reaches TheEnd. A totalPage of 0 reaches
        // TheEnd on the first response.
        if (personalPageTravelsInfo.getPageNum() >= totalPage) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            isFoot = true;
            // At the last page the footer is taken out of the adapter.
            personalPageTravelsAdapter.removeFooterView();
        } else {
            isFoot = false;
            pageNum = personalPageTravelsInfo.getPageNum() + 1;
            mLoadingFooter.setState(LoadingFooter.State.Normal);
        }
        UIHelper.info("refreshTravelsFragment personalPageTravelsInfo  " + personalPageTravelsInfo);
        List<PersonalPageTravelsArticleInfo> articleList = personalPageTravelsInfo.getArticleList();
        // A refresh empties both the stored list and the adapter before adding; a load-more only
        // appends.
        if (isRefesh) {
            if (personalPageTravelsInfoList != null) {
                personalPageTravelsInfoList.clear();
            }
            if (personalPageTravelsAdapter != null) {
                personalPageTravelsAdapter.clear();
            }
        }
        if (personalPageTravelsInfoList == null) {
            personalPageTravelsInfoList = new ArrayList<>();
        }
        // articleList must not be null here, since addAll throws on null.
        personalPageTravelsInfoList.addAll(articleList);
        setPersonalPageTravelsAdapterList(articleList);
    }

    /**
     * Visibility is judged from the whole stored list, while the adapter receives only the new
     * batch. For example, a refresh that returns no articles leaves the stored list empty and
     * shows the empty state; a load-more returning nothing on a non-empty list only calls
     * notifyDataSetChanged.
     */
    public void setPersonalPageTravelsAdapterList(List<PersonalPageTravelsArticleInfo> personalPageTravelsAdapterList) {
        if (personalPageTravelsInfoList != null && personalPageTravelsInfoList.size() > 0) {
            rlNoTravels.setVisibility(View.GONE);
            rlTravelsList.setVisibility(View.VISIBLE);
            UIHelper.info("personalPageTravelsInfoList " + personalPageTravelsInfoList.size());
            // The loading footer is attached only while more pages remain.
            if (!isFoot) {
                personalPageTravelsAdapter.setFooterView(mLoadingFooter);
            }
            if (personalPageTravelsAdapterList != null && personalPageTravelsAdapterList.size() > 0) {
                personalPageTravelsAdapter.add(personalPageTravelsAdapterList);
            } else {
                personalPageTravelsAdapter.notifyDataSetChanged();
            }
        } else if (personalPageTravelsInfoList == null || personalPageTravelsInfoList.size() == 0) {
            rlNoTravels.setVisibility(View.VISIBLE);
            rlTravelsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(PersonalHomePageTravleControler.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(int errorCode) {
        EventBus.getDefault().post(new PersonalHomeRefresh());

        // Error code 0 is handled as no more data: the footer ends and is removed, a pending
        // refresh clears the lists, and the empty state appears only if nothing was loaded before.
        if (errorCode == 0) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            personalPageTravelsAdapter.removeFooterView();
            isFoot = true;
            if (isRefesh) {
                if (personalPageTravelsInfoList != null) {
                    personalPageTravelsInfoList.clear();
                }
                if (personalPageTravelsAdapter != null) {
                    personalPageTravelsAdapter.clear();
                }
            }
            setPersonalPageTravelsAdapterList(new ArrayList<>());
        } else if (errorCode == 429) {
            // Error code 429 logs the user out and opens a dialog whose buttons call back into
            // cancelOrder or sureOrder.
            SysApplication.getInstance().logOut(mContext);
            UmengPushDialog updateDialog = new UmengPushDialog(mContext, this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see));
            updateDialog.show();
        } else {
            // For any other code the footer goes back to Normal, so the next scroll can retry
            // getData.
            mLoadingFooter.setState(LoadingFooter.State.Normal);
        }
    }

    @Override
    public void sureOrder(Dialog dialog) {
        // The dialog is dismissed before the login screen is opened.
        dialog.dismiss();
        UIHelper.login(mContext);
    }
}
