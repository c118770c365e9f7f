/*
 * Shows one user's evaluations in a paged RecyclerView, ten per request, with a loading footer and
 * an empty-state layout. onCreateView inflates and binds the layout, reads the user id from the
 * host PersonalHomePageActivity and creates the presenter with this fragment as its view;
 * mPresenter is set only through setPresenter. onViewCreated then wires up the adapter, the scroll
 * listener and the footer. refresh asks for page 1 and scrolling near the end calls getData for
 * the next page; answers come back through refreshEvaluatesFragment or showError. The isRefresh,
 * pageNum and isFoot fields and the footer state are shared by these paths, and they decide
 * whether a result replaces or extends the list.
 */
package com.ellevan.jegotrip.personalpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.personalpage.adapter.PersonalPageEvaluateAdapter;
import com.ellevan.jegotrip.personalpage.bean.PersonalHomeRefresh;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageEvaluateInfo;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageEvaluateTotalInfo;
import com.ellevan.jegotrip.personalpage.controler.PersonalHomePageEvaluateControler;
import com.ellevan.jegotrip.personalpage.fragment.BaseFragment;
import com.ellevan.jegotrip.personalpage.presenter.PersonalHomePageEvaluatePresenter;
import com.ellevan.jegotrip.personalpage.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.ellevan.jegotrip.personalpage.recyclerloadmore.LoadingFooter;
import com.ellevan.jegotrip.rn.RnEvent;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalPageEvaluatFragment extends BaseFragment implements PersonalHomePageEvaluateControler.View, UmengPushDialog.UpdateCheckListener {

    /**
     * End-of-list flag for this fragment instance.
     */
    public boolean isFoot;
    private String TAG="EvaluatFragment";
    @Bind(R.id.evaluate_recycler)
    RecyclerView evaluateRecycler;
    @Bind(R.id.rl_no_evaluate)
    RelativeLayout rlNoEvaluate;
    @Bind(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;
    private View view;
    private Context mContext;
    private List<PersonalPageEvaluateInfo> personalPageEvaluateInfoList;
    private RecyclerView.LayoutManager layoutManager;
    private PersonalPageEvaluateAdapter personalPageEvaluateAdapter;
    private PersonalHomePageEvaluateControler.Presenter mPresenter;
    /**
     * Next page to request: refresh resets it to 1, and each response that is not the last page
     * sets it to that page plus one.
     */
    private int pageNum = 1;
    private int totalPage=1;
    private LoadingFooter mLoadingFooter;
    /**
     * True while the request in flight is a page-1 refresh. refresh sets it and getData clears it,
     * and it decides whether a response clears the old list first.
     */
    private boolean isRefresh=true;
    private String userId;

    private void getData() {
        // Skips the request while a load is in flight or after the last page, so repeated scroll
        // callbacks do not send duplicate requests.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        isRefresh=false;
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        mPresenter.getEvaluates(userId,pageNum, 10);
    }
    /**
     * The listener's onLoadMore runs getData to fetch the next page.
     */
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(2) {

        @Override
        public void onLoadMore(View currentPageView) {
            super.onLoadMore(currentPageView);
            getData();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Every scroll state change posts an empty PersonalPageEvaluateInfo on the default
            // EventBus.
            EventBus.getDefault().post(new PersonalPageEvaluateInfo());

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // With no activity, the base class view is returned and binding is skipped, so the
            // bound view fields stay null.
            if (getActivity() == null) {

                return super.onCreateView(inflater, container, savedInstanceState);
            }
            mContext = getActivity();
            // The cast means this fragment must be hosted by PersonalHomePageActivity.
            userId=((PersonalHomePageActivity)getActivity()).getPageUserId();
            view = inflater.inflate(R.layout.fragment_home_page_evaluate, container, false);
            ButterKnife.bind(this, view);
            personalPageEvaluateInfoList = new ArrayList<>();
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            new PersonalHomePageEvaluatePresenter(this, mContext);

        return view;
    }

    @Override
    protected void loadData() {
        UIHelper.info("Evaluat loadData()");
        // Each loadData call from BaseFragment reloads from page 1.
        refresh();
    }

    public boolean isTop() {
        // Returns true when the list can still scroll upward.
        return evaluateRecycler.canScrollVertically(-1);
    }

    @Override
    public void setPresenter(PersonalHomePageEvaluateControler.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RnEvent event) {
        // Only RefreshComment events from one of three sources reload the list, and only while
        // views are bound.
        if (event.eventName.equals("RefreshComment") && evaluateRecycler != null) {

            if (event.from.equals("commentdetail") || event.from.equals("commentlist")||event.from.equals("poidetail")) {
                refresh();
            }
        }

    }

    @Override
    public void refreshEvaluatesFragment(PersonalPageEvaluateTotalInfo personalPageEvaluateTotalInfo) {
        // A later page that answers after a refresh started belongs to the old list.
        if (isRefresh && personalPageEvaluateTotalInfo.getPageNum() != 1) {
            return;
        }
        // Every accepted response posts PersonalHomeRefresh.
        EventBus.getDefault().post(new PersonalHomeRefresh());
        totalPage=personalPageEvaluateTotalInfo.getTotalPages();
        // The response's page number is the page that was requested. For example, with page 1 of
        // 3, pageNum becomes the returned pageNum plus 1, which is 2. The TheEnd state then stops
        // getData.
        if (personalPageEvaluateTotalInfo.getPageNum()>=totalPage) {
            // On the last page the footer goes to TheEnd and is removed, so getData starts no more
            // loads.
            isFoot = true;
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            personalPageEvaluateAdapter.removeFooterView();
        } else {
            isFoot = false;
            pageNum=personalPageEvaluateTotalInfo.getPageNum()+1;
            mLoadingFooter.setState(LoadingFooter.State.Normal);

        }
        // A refresh clears both the adapter and the stored list before the new page is appended.
        if (isRefresh){
            if (personalPageEvaluateAdapter != null) {
                personalPageEvaluateAdapter.clear();
            }
            if (personalPageEvaluateInfoList != null) {
                personalPageEvaluateInfoList.clear();
            }
        }

        if (personalPageEvaluateInfoList == null) {

            this.personalPageEvaluateInfoList = new ArrayList<>();
        }
        // The stored list keeps every page, while the adapter gets only this response's items
        // through add.
        this.personalPageEvaluateInfoList.addAll(personalPageEvaluateTotalInfo.getItems());
        setPersonalPageEvaluateInfoList(personalPageEvaluateTotalInfo.getItems());
    }

    @Override
    public void showError(int retcode) {
        EventBus.getDefault().post(new PersonalHomeRefresh());
        // Code 0 is treated as no evaluations: everything is cleared, and since the list is now
        // empty the empty-state layout is shown.
        if (retcode == 0) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            personalPageEvaluateAdapter.removeFooterView();
            if (personalPageEvaluateAdapter != null) {
                personalPageEvaluateAdapter.clear();
            }
            if (personalPageEvaluateInfoList != null) {
                personalPageEvaluateInfoList.clear();
            }
            isFoot=true;
            setPersonalPageEvaluateInfoList(personalPageEvaluateInfoList);
        }else if (retcode==429){
            SysApplication.getInstance().logOut(mContext);
            new UmengPushDialog(mContext,this,mContext.getString(R.string.outline_worn),mContext.getString(R.string.force_off),mContext.getString(R.string.relogin),mContext.getString(R.string.i_see)).show();
        }else if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            mLoadingFooter.setState(LoadingFooter.State.Normal);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume()");
        // The check stops double registration across repeated resumes; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v(TAG, "onDestroyView()");
        // Cancels OkHttp requests tagged PersonalPageEvaluatFragment before the views are unbound.
        OkHttpUtils.getInstance().cancelTag("PersonalPageEvaluatFragment");
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "onStop()");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.info("evaluat onViewCreated");
        initView();
    }

    private void initView() {
        evaluateRecycler.setLayoutManager(layoutManager);
        personalPageEvaluateAdapter = new PersonalPageEvaluateAdapter(mContext, this);
        evaluateRecycler.setAdapter(personalPageEvaluateAdapter);
        evaluateRecycler.addOnScrollListener(endlessRecyclerOnScrollListener);
        // 在绑定RecyclerView后，初始化Footer
        if (mLoadingFooter==null){
            mLoadingFooter = new LoadingFooter(mContext);
        }
    }

    public void refresh(){
        pageNum=1;
        isFoot = false;
        isRefresh=true;
        // The footer state is not checked here, so a refresh can start while a later page is
        // loading; refreshEvaluatesFragment then drops that page because its page number is not 1.
        mPresenter.getEvaluates(userId,pageNum, 10);
    }

    public void setPersonalPageEvaluateInfoList(List<PersonalPageEvaluateInfo> items) {

        // Visibility depends on the whole stored list, not on items; after a refresh that returns
        // nothing the list is empty, so the empty layout shows.
        if (this.personalPageEvaluateInfoList != null && this.personalPageEvaluateInfoList.size() > 0) {
            rlNoEvaluate.setVisibility(View.GONE);
            rlEvaluate.setVisibility(View.VISIBLE);

            // The footer is attached only while more pages remain.
            if (!isFoot)
                personalPageEvaluateAdapter.setFooterView(mLoadingFooter);
            personalPageEvaluateAdapter.add(items);



        } else {// 如果集合为空，则显示这个布局
            rlNoEvaluate.setVisibility(View.VISIBLE);
            rlEvaluate.setVisibility(View.GONE);
        }
    }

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
    public View getScrollableView() {
        // Gives the base class the recycler as the view that scrolls.
        return evaluateRecycler;
    }
}
