package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellevan.jegotrip.adapter.HelperListAdapter;

/**
 * Help centre page: the help entries about 故障排除 (trouble shooting), help type 2 of assets/help.json.
 */
public class TroubleShootingFrament extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new HelperListAdapter(getActivity(), 2));
        return listView;
    }
}
