/*
 * Base for screens with an optional toolbar. Subclasses supply the layout id, and onCreate sets it
 * as the content, looks up the toolbar and its title and subtitle views, and installs the toolbar
 * as the action bar. A back arrow that calls onBackPressed is added in onStart. Subclasses that
 * change the back flag must therefore do so before onStart, for example in onCreate after
 * super.onCreate.
 */
package com.ellevan.jegotrip2.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public abstract class BaseActivity extends AppCompatActivity {

    private Context context = this;
    private Toolbar toolbar;
    private TextView tvTitle , tvSubTitle;
    private boolean isShowBacking = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done first so subclasses can call findViewById right after super.onCreate.
        this.setContentView(getLayoutId());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.toolbar_tvTitle);
        tvSubTitle = (TextView) findViewById(R.id.toolbar_tvSubtitle);
        // Layouts without a toolbar view skip the action bar setup here and the back arrow in
        // onStart.
        if(toolbar != null){
            setSupportActionBar(toolbar);
            // 只显示navigation，不显示标题
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, applying the same icon and listener again each time.
        if(toolbar != null  && isShowBacking){
            toolbar.setNavigationIcon(R.drawable.back_black);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.onBackPressed();
                }
            });
        }


    }

    protected abstract int getLayoutId();

    /**
     * Takes effect at the next onStart; the default is true.
     */
    protected void isShowToolbarBacking(boolean isBackShow){
        isShowBacking = isBackShow;
    }
    /**
     * Looks the toolbar up again on each call instead of returning the stored field.
     */
    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    public TextView getToolbarTitle() {
        return tvTitle;
    }

    public TextView getSubTitle() {
        return tvSubTitle;
    }
}
