/*
 * Second page of the phone guide. It shows the overseas-number image, and its text comes from the
 * server's promptMessage, with phone_guide_content_2 used when that is empty.
 */
package com.ellevan.jegotrip2.call.guideview;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;

/**
 * 电话页引导: 拨打说明(计费和国内使用)
 */
public class GuideFragment2 extends PhoneGuidePageFragment {

    @Override
    protected int getImage() {
        return R.drawable.phone_func_overseas_number;
    }

    @Override
    protected String getTitle(PhoneGuideInfo info) {
        // Always null, so this page always shows the local title phone_guide_title_2, never a
        // title from the server.
        return null;
    }

    @Override
    protected String getContent(PhoneGuideInfo info) {
        return info.promptMessage;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.phone_guide_title_2;
    }

    @Override
    protected int getDefaultContent() {
        return R.string.phone_guide_content_2;
    }
}
