package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellevan.jegotrip.adapter.HelperListAdapter;

/**
 * Help centre page: the help entries about 开通漫游 (activating roaming), help type 3 of assets/help.json.
 */
public class ActivateRoamingFrament extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new HelperListAdapter(getActivity(), 3));
        return listView;
    }
}
