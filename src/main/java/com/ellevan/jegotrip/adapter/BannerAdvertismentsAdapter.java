/*
 * Feeds banner pages to a ViewPager, pairing each prebuilt page View with the BannerResp at the
 * same index. instantiateItem adds the page to the pager, loads its image into ivAdvertise through
 * Universal Image Loader and sets a click handler; destroyItem removes that same View, so pages
 * are reused rather than recreated. A click either opens login, when the banner demands it and no
 * user is signed in, or records click statistics and opens NewWebViewActivity on the action URL
 * built by getNewUrl.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.BannerResp;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.BannerImageView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerAdvertismentsAdapter extends PagerAdapter {

    private Context context;
    private List<View> views;
    private List<BannerResp> listBannerResp;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private String lastImageAction;

    public BannerAdvertismentsAdapter() {
    }

    public BannerAdvertismentsAdapter(Context context, List<View> views, List<BannerResp> listBannerResp) {
        // The homepagess placeholder shows for empty or failed URLs, and loaded images are cached
        // in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.homepagess)
                .showImageOnFail(R.drawable.homepagess)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.views = views;
        this.listBannerResp = listBannerResp;
    }

    @Override
    public int getCount() {
        // The page count comes from views, so listBannerResp needs at least as many entries or
        // instantiateItem throws on get.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key, so an identity check is enough.
        return view == object;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        View itemView = views.get(position);
        final BannerResp bannerResp = listBannerResp.get(position);
        // Any exception while binding, such as a page without ivAdvertise, is printed and the page
        // is still returned, but without a click handler.
        try {
            BannerImageView advertiseImage = (BannerImageView) itemView.findViewById(R.id.ivAdvertise);
            if (!TextUtils.isEmpty(bannerResp.getImageurl())){

                imageLoader.displayImage(Tools.getFullUrl(bannerResp.getImageurl()), advertiseImage, options);

            }
            advertiseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Login is required only when islogin is "1" and the app reports neither a
                    // login nor a current user; either a login flag or a current user lets the
                    // click through.
                    if ("1".equals(bannerResp.getIslogin()) && !SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() == null) {
                        UIHelper.login(context);
                    } else {
                        if (!TextUtils.isEmpty(bannerResp.getImageaction())) {

                            // 点击统计
                            int index = position + 4;
                            UMTimesUtil.onPvEvent(context, "PV-点击模板2-" + index);
                            UMTimesUtil.countBannerUv(context, "UV-点击模板2-" + index);
                            HWXUtil.postClickEvent(context, "Home", "E_HOME_BANNER", "PV-Banner-Click-2-" + index, null);


                            lastImageAction = bannerResp.getImageaction();
                            String loadUrl = getNewUrl(lastImageAction, bannerResp.getIslogin());

                            Intent intent = new Intent();
                            intent.putExtra("URL_FLAG", loadUrl);
                            intent.putExtra("TITLE_FLAG", "");
                            intent.setClass(context, NewWebViewActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return itemView;
    }

    private String getNewUrl(String url, String isLogin) {
        String loadUrl = url;
        String oId = "";
        String phoneNum = "";
        Log.d("loadUrl", "loadUrl: " + loadUrl + "   islogin :" + isLogin);
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            phoneNum = user.getMobile();
            oId = user.getOpen_id();
        }
        // Identity parameters are added only for banners flagged "1", and the separator depends on
        // whether a query already exists: page?a=1 becomes page?a=1&oId=o1&m=m1, and page becomes
        // page?oId=o1&m=m1. Without a current user both values are empty.
        if (!TextUtils.isEmpty(loadUrl) && "1".equals(isLogin)) {
            if (loadUrl.contains("?")) {
                loadUrl = loadUrl + "&oId=" + oId
                        + "&m=" + phoneNum;
            } else {
                loadUrl = loadUrl + "?oId=" + oId
                        + "&m=" + phoneNum;
            }
        }
        return loadUrl;
    }

}
