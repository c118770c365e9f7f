/*
 * Shows one of three footer views at the bottom of a list (loading, end of list or network error),
 * chosen by setState, or none of them in the Normal state. Each non-Normal state inflates its view
 * from a ViewStub the first time it is entered and keeps it in a field. It then hides the other
 * two views if they exist and shows or hides its own view according to the isVisible flag. The
 * current state is kept in mState, and a call with the state already held returns without touching
 * any view.
 */
package com.ellevan.jegotrip.personalpage.recyclerloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.UIHelper;

/**
 * 底部加载更多View
 */
public class LoadingFooter extends RelativeLayout {

    /**
     * Normal hides every footer view; each of the other three states shows its own view, inflated
     * from a separate ViewStub on first use.
     */
    public enum State {
        Normal,
        TheEnd,
        Loading,
        NetWorkError,
    }

    /**
     * Starts as Normal before any stub is inflated, which matches the Normal branch of setState
     * where every view is gone.
     */
    protected State mState = State.Normal;

    /**
     * Each stays null until its state is first entered, and then holds the inflated view. A
     * ViewStub can be inflated only once and leaves the layout when it is, so later entries must
     * reuse this field rather than look the stub up again.
     */
    private View mLoadingView, mNetworkErrorView, mTheEndView;

    public LoadingFooter(Context context) {
        this(context, null);
        init(context);
    }

    public State getState() {
        return mState;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        inflate(context, R.layout.view_recycler_footer, this);
        setOnClickListener(null);
        // mState already starts as Normal, so this call returns at once; the stubs from
        // view_recycler_footer stay uninflated until another state is set.
        setState(State.Normal, true);
    }

    /**
     * 设置状态
     *
     * @param status 状态
     */
    public void setState(State status) {
        // Always shows the new state's view; use the two-argument form to enter a state while
        // keeping its view hidden.
        setState(status, true);
    }

    public void setState(State status, final boolean isVisible) {
        //如果和当前状态一样，则忽略
        if (mState == status)
            return;
        //设置状态
        mState = status;
        switch (status) {
            case Normal:
                setOnClickListener(null);
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (mTheEndView != null) {
                    mTheEndView.setVisibility(View.GONE);
                }
                if (mNetworkErrorView != null) {
                    mNetworkErrorView.setVisibility(View.GONE);
                }
                break;
            case Loading:
                setOnClickListener(null);
                if (mTheEndView != null) {
                    mTheEndView.setVisibility(View.GONE);
                }
                if (mNetworkErrorView != null) {
                    mNetworkErrorView.setVisibility(View.GONE);
                }
                if (mLoadingView == null) {
                    // The first entry into Loading replaces the stub with its inflated layout;
                    // later entries take the else branch and reuse mLoadingView.
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub);
                    mLoadingView = viewStub.inflate();
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                }
                // isVisible has the final say, so setState(Loading, false) records Loading while
                // the loading view stays gone.
                mLoadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                break;
            case TheEnd:
                setOnClickListener(null);
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (mNetworkErrorView != null) {
                    mNetworkErrorView.setVisibility(View.GONE);
                }
                if (mTheEndView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    mTheEndView = viewStub.inflate();
                } else {
                    mTheEndView.setVisibility(VISIBLE);
                }
                mTheEndView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                UIHelper.info("mTheEndView " + isVisible);
                break;
            // Unlike the other branches, this one does not clear the click listener, so a listener
            // already set on the footer stays in place while the error view shows.
            case NetWorkError:
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (mTheEndView != null) {
                    mTheEndView.setVisibility(View.GONE);
                }
                if (mNetworkErrorView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.network_error_viewstub);
                    mNetworkErrorView = viewStub.inflate();
                } else {
                    mNetworkErrorView.setVisibility(VISIBLE);
                }
                mNetworkErrorView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                break;
        }
    }


    public LoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two-argument constructor chains here, so init also runs for footers inflated from XML.
     */
    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
