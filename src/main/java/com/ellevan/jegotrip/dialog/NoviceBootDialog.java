/*
 * Shows a new-user guide popup whose image and tap target come from ConfigEntity. onCreate binds
 * the views, reads the upper-cased app version name and the configured activity and photo URLs,
 * loads the photo, and then registers onClick on the close and image views. Either view dismisses
 * the dialog and saves the version name through LocalSharedPrefsUtil. Tapping the image also opens
 * the activity URL in NewWebViewActivity when one is configured. Back presses and outside touches
 * do not close it.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Tools;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新手引导弹框
 */
public class NoviceBootDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.rl_novice)
    RelativeLayout rlNovice;
    @Bind(R.id.ig_novice_close)
    ImageView ivNoviceClose;
    @Bind(R.id.ig_novice)
    ImageView ivNovice;

    /**
     * Set in onCreate before the click listeners are registered, so onClick always sees it.
     */
    private String versionName;
    private Context context;

    /**
     * Empty means no link: onCreate only overwrites it with a non-empty config value, and an image
     * tap with no link just dismisses.
     */
    private String activityUrl = "";
    private String photoUrl = "";

    public NoviceBootDialog(Context context) {
        super(context, R.style.dialog3);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ig_novice_close:
                dismiss();
                LocalSharedPrefsUtil.setNoviceFirstName(context, versionName);
                break;
            case R.id.ig_novice:
                dismiss();
                LocalSharedPrefsUtil.setNoviceFirstName(context, versionName);
                if(!TextUtils.isEmpty(activityUrl)){
                    Intent intent = new Intent();
                    intent.putExtra("URL_FLAG",activityUrl);
                    intent.setClass(context, NewWebViewActivity.class);
                    context.startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_novice_boot);
        ButterKnife.bind(this);
        versionName = UIHelper.getVersionName(context).toUpperCase();
        ConfigEntity configEntity = new ConfigEntity(context);
        if(!TextUtils.isEmpty(configEntity.getNewpackactivityurl())){
            activityUrl = configEntity.getNewpackactivityurl();
        }

        if(!TextUtils.isEmpty(configEntity.getNewpackphotourl())){
            photoUrl = configEntity.getNewpackphotourl();
            // Without a photo URL this block is skipped and ivNovice keeps whatever its layout
            // defines. With one, dialog_register is shown while loading and for an empty URI, and
            // the result is cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.dialog_register)          // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.dialog_register)          // 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)                              // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)                              // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage(Tools.getFullUrl(photoUrl), ivNovice, options);
        }

        // Neither outside touches nor Back close the dialog, so the user leaves through the two
        // views registered below.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ivNoviceClose.setOnClickListener(this);
        ivNovice.setOnClickListener(this);

    }
}
