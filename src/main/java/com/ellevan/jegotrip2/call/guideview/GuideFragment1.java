/*
 * First page of the phone guide. It shows the call image and takes guideTitle and guideDescribe
 * from PhoneGuideInfo. When either is null or empty, the base class uses phone_guide_title_1 or
 * phone_guide_content_1 instead.
 */
package com.ellevan.jegotrip2.call.guideview;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;

/**
 * 电话页引导: 在境外用流量拨打电话
 */
public class GuideFragment1 extends PhoneGuidePageFragment {

    @Override
    protected int getImage() {
        return R.drawable.phone_func_call;
    }

    @Override
    protected String getTitle(PhoneGuideInfo info) {
        // A null or empty value here makes PhoneGuidePageFragment show getDefaultTitle() instead.
        return info.guideTitle;
    }

    @Override
    protected String getContent(PhoneGuideInfo info) {
        return info.guideDescribe;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.phone_guide_title_1;
    }

    @Override
    protected int getDefaultContent() {
        return R.string.phone_guide_content_1;
    }
}
