package com.ellevan.jegotrip2.translate.onlinetranslation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.R;

/**
 * Shown in place of the history list while there is no translation record.
 */
public class EmptyRecordFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_translation_empty, container, false);
    }
}
