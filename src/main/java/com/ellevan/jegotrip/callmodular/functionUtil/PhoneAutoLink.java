/*
 * A clickable text span that, when tapped, opens PhoneCalledActivity with the span's URL as the
 * phone extra and isPhoneNumber set to false, in place of the default URL handling.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.call.dialog.PhoneCalledActivity;

public class PhoneAutoLink extends URLSpan {
    public PhoneAutoLink(String url) {
        super(url);
    }


    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(widget.getContext(), PhoneCalledActivity.class);
        intent.putExtra("isPhoneNumber", false);
        intent.putExtra("phone", getURL());
        widget.getContext().startActivity(intent);
    }

    @Override
    public String getURL() {
        // Every call writes the URL to the log, including the call made from onClick.
        UIHelper.info(" getURL " + super.getURL());
        return super.getURL();
    }
}
