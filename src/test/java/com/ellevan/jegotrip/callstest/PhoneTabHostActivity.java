package com.ellevan.jegotrip.callstest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.fragment.PIFragment;

/**
 * Holds the phone tab (PIFragment) the way the main screen's tab host does, without the other
 * tabs (PhoneTabTest also opens it from the main screen).
 */
public class PhoneTabHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.real_tab_content);
        setContentView(content);
        getSupportFragmentManager().beginTransaction().add(R.id.real_tab_content, new PIFragment()).commitNow();
    }

    PIFragment phoneTab() {
        return (PIFragment) getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
    }
}
