package com.ellevan.jegotrip.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.facebook.react.ReactRootView;

/**
 * The Life tab: the React Native city page ("jegotrip" component), run on the main screen's
 * ReactInstanceManager. BottomTabsActivity hands it funType ("cityscene") and funParas (lat, lon,
 * countryName, cityName) as arguments, which go to RN as the launch options, the way OpenRnActivity
 * passes them; later location changes reach the page as the "refreshRnPage" event.
 */
public class NewLifeFragment extends Fragment {

    private ReactRootView mReactRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mReactRootView == null) {
            mReactRootView = new ReactRootView(getActivity());
            mReactRootView.startReactApplication(
                    ((BottomTabsActivity) getActivity()).getReactInstanceManager(),
                    "jegotrip", getArguments());
        } else if (mReactRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mReactRootView.getParent()).removeView(mReactRootView);
        }
        return mReactRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
    }
}
