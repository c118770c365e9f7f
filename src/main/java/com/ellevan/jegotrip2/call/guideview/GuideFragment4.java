/*
 * Fourth page of the phone guide. It shows the contact image and takes freeAnswerTitle and
 * freeAnswerDescribe from PhoneGuideInfo. When a value is null or empty, it falls back to
 * phone_guide_title_4 or phone_guide_content_4.
 */
package com.ellevan.jegotrip2.call.guideview;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;

/**
 * 电话页引导: 免费接收国内号码的短信
 */
public class GuideFragment4 extends PhoneGuidePageFragment {

    @Override
    protected int getImage() {
        return R.drawable.phone_func_contact;
    }

    @Override
    protected String getTitle(PhoneGuideInfo info) {
        // A null or empty value here makes PhoneGuidePageFragment show phone_guide_title_4
        // instead.
        return info.freeAnswerTitle;
    }

    @Override
    protected String getContent(PhoneGuideInfo info) {
        return info.freeAnswerDescribe;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.phone_guide_title_4;
    }

    @Override
    protected int getDefaultContent() {
        return R.string.phone_guide_content_4;
    }
}
