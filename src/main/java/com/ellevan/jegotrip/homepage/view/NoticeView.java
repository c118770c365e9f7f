/*
 * Shows a home-page notice bar that rotates one text row per CityInfoBar through a ViewFlipper
 * inflated in the attribute-set constructor. startNoticeView copies the given list and rebuilds
 * the flipper's rows through setNoticeContent. It flips only when the list holds more than one
 * entry. Tapping a row records a click event and then passes the row's link to DeepLinkUtil.
 */
package com.ellevan.jegotrip.homepage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.CityInfoBar;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页公告的框
 */

public class NoticeView extends LinearLayout {
    /**
     * Owned copy of the last list passed in; each startNoticeView call replaces its contents.
     */
    private List<CityInfoBar> list = new ArrayList<>();
    private Context mContext;
    private ViewFlipper vfView;

    public NoticeView(Context context) {
        super(context);
        mContext = context;
    }

    public NoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = layoutInflater.inflate(R.layout.layout_notice_view, this);
        vfView = (ViewFlipper) root.findViewById(R.id.vf_view);
    }

    private void setNoticeContent() {
        for (int i = 0; i < list.size(); i++) {
            final CityInfoBar cityInfoBar = list.get(i);

            // Null entries get no row and are skipped.
            if (cityInfoBar != null) {
                View notice = View.inflate(mContext, R.layout.layout_notice_content, null);
                TextView tv_notice = (TextView) notice.findViewById(R.id.tv_notice);

                tv_notice.setText(cityInfoBar.getContent());

                notice.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event is sent before the link check, so it is recorded even for rows
                        // with no link.
                        AliDatasTatisticsUtil.sendClickEvent("info", AliDatasTatisticsUtil.doType, "home#info", AliDatasTatisticsUtil.defaultPara);
                        goToLink(cityInfoBar);
                    }
                });

                vfView.addView(notice);
            }
        }
    }

    private void goToLink(CityInfoBar cityInfoBar) {
        // A null or empty link leaves the tap with no navigation.
        if (TextUtils.isEmpty(cityInfoBar.getLink())) {
            return;
        }
        DeepLinkUtil.skipToPage(mContext, cityInfoBar.getLink());
    }

    public void startNoticeView(List<CityInfoBar> cityInfoBars) {
        list.clear();
        if (cityInfoBars != null) {
            list.addAll(cityInfoBars);
        }
        // Old rows must be removed first, or each call would append a second set of rows to the
        // flipper.
        vfView.removeAllViews();
        setNoticeContent();
        // With zero or one entry there is nothing to rotate, and stopping also halts flipping left
        // over from an earlier, longer list.
        if (list.size() > 1) {
            vfView.startFlipping();
        } else {
            vfView.stopFlipping();
        }
    }
}
