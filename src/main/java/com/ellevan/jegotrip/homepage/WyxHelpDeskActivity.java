/*
 * Help-desk screen with three rows: emergency contacts, a yellow page that falls back to the phone
 * tab, and an embassy web page. ButterKnife.bind in onCreate attaches the row handlers, and the
 * toolbar's up arrow closes the screen.
 */
package com.ellevan.jegotrip.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.EmergencyContactsActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.YellowPageActivity;
import com.ellevan.jegotrip2.base.GlobalVariable;

public class WyxHelpDeskActivity extends BaseActionBarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wyx_help_desk_layout);
        // Must come after setContentView, because the rows it binds are looked up in that layout.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_main_toolbar);
        setSupportActionBar(toolbar);
        // Single-argument setDisplayOptions replaces every display option, so the up indicator
        // becomes the only one set.
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @OnClick(R.id.rl_safe_line)
    void toEmmergency() {
        startActivity(new Intent(WyxHelpDeskActivity.this, EmergencyContactsActivity.class));
    }

    @OnClick(R.id.rl_yellow_page)
    void toYellowPage() {
        // The yellow page opens only for a logged-in user whose UsrBossVoice exists with status
        // "0"; no user, no voice or any other status all go to toPhonePage.
        if(SysApplication.getInstance().getCurrentUser() != null){
            GetUserInfoResponse.UsrBossVoice voice = SysApplication.getInstance().getCurrentUser().getUsrBossVoice();
            if(voice != null){
                if("0".equals(voice.getStatus())){
                    startActivity(new Intent(WyxHelpDeskActivity.this, YellowPageActivity.class));
                }else{
                    toPhonePage();
                }
            }else{
                toPhonePage();
            }
        }else{
            toPhonePage();
        }
    }

    /**
     * Closes this screen and broadcasts a TAB_SELECT intent asking for
     * BottomTabsActivity.TAB_PHONE, tagging this class name as the source of the switch.
     */
    protected void toPhonePage(){
        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.putExtra("tab_change_source", WyxHelpDeskActivity.class.getName());
        intent.putExtra("tab_index", BottomTabsActivity.TAB_PHONE);
        finish();
        sendBroadcast(intent);
    }

    @OnClick(R.id.rl_embassy)
    void toEmbassy() {
        Intent intent = new Intent();
        String baseUrl = GlobalVariable.HTTP.baseUrl;
        // The page URL is the API base URL plus ctsUrl, passed with the contact title under
        // URL_FLAG and TITLE_FLAG for NewWebViewActivity.
        intent.putExtra("URL_FLAG", baseUrl + GlobalVariable.CONFIGURL.ctsUrl);
        intent.putExtra("TITLE_FLAG", getString(R.string.homepage_contact));
        intent.setClass(WyxHelpDeskActivity.this, NewWebViewActivity.class);
        startActivity(intent);
    }

}
