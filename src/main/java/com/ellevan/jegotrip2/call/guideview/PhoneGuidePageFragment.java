/*
 * Base for the phone guide pages, built as a template. Each subclass supplies an image resource, a
 * way to read its title and text from PhoneGuideInfo, and default string resources. onCreateView
 * loads the stored PhoneGuideInfo, takes the subclass's title and content from it, and falls back
 * to the defaults for any value that is missing. The layout must contain guide_page_image,
 * guide_page_title and guide_page_content.
 */
package com.ellevan.jegotrip2.call.guideview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.fragment.BaseFragment;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;

/**
 * 电话页引导的一页: 图, 标题和说明. 标题和说明取自服务端下发并存在本地的引导文字, 没有时用本地的默认文字.
 */
abstract class PhoneGuidePageFragment extends BaseFragment {

    protected abstract int getImage();

    /**
     * Called only when stored info exists. It may return null or "" to ask for the default title.
     */
    protected abstract String getTitle(PhoneGuideInfo info);

    protected abstract String getContent(PhoneGuideInfo info);

    protected abstract int getDefaultTitle();

    protected abstract int getDefaultContent();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_guide_page, container, false);
        // May be null when no guide info has been stored yet; both texts then come from the
        // default resources.
        PhoneGuideInfo info = LocalSharedPrefsUtil.getPhoneGuideInfo(getContext());
        // TextUtils.isEmpty, used below, treats null and "" the same, so a missing info, a null
        // field or an empty field all lead to the default text.
        String title = info == null ? null : getTitle(info);
        String content = info == null ? null : getContent(info);
        ((ImageView) view.findViewById(R.id.guide_page_image)).setImageResource(getImage());
        ((TextView) view.findViewById(R.id.guide_page_title)).setText(TextUtils.isEmpty(title) ? getString(getDefaultTitle()) : title);
        ((TextView) view.findViewById(R.id.guide_page_content)).setText(TextUtils.isEmpty(content) ? getString(getDefaultContent()) : content);
        return view;
    }
}
