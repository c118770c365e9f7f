/*
 * Third page of the phone guide. It shows the settings image and takes answerTitle and
 * answerDescribe from PhoneGuideInfo. When a value is null or empty, it falls back to
 * phone_guide_title_3 or phone_guide_content_3.
 */
package com.ellevan.jegotrip2.call.guideview;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;

/**
 * 电话页引导: 免费接听国内号码的来电
 */
public class GuideFragment3 extends PhoneGuidePageFragment {

    @Override
    protected int getImage() {
        return R.drawable.phone_func_setting;
    }

    @Override
    protected String getTitle(PhoneGuideInfo info) {
        return info.answerTitle;
    }

    @Override
    protected String getContent(PhoneGuideInfo info) {
        // A null or empty value here makes PhoneGuidePageFragment show phone_guide_content_3
        // instead.
        return info.answerDescribe;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.phone_guide_title_3;
    }

    @Override
    protected int getDefaultContent() {
        return R.string.phone_guide_content_3;
    }
}
