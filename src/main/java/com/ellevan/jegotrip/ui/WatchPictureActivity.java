/*
 * Shows one picture full screen from the pic_url extra and offers share and save actions. Glide
 * loads the URL into the image view while a separate thread runs PictureDownloadTask with this
 * activity. savePicture and sharePicture both work from the file field rather than from the URL.
 * Taps and long presses go to PictureClickListener and PictureLongClickListener, and
 * showWatchPictureAction builds an options dialog whose choices go to OptionItemClickCallback.
 */
package com.ellevan.jegotrip.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:  查看图片
 */

public class WatchPictureActivity extends BaseActionBarActivity {
    @Bind(R.id.iv_picture)
    ImageView ivPicture;
    /**
     * Stays null until something outside these methods assigns it; savePicture treats null as a
     * failed save.
     */
    File file = null;

    String picUrl = null;

    private static final int ITEM_SAVE_IMG = 1;
    private static final int ITEM_SHARE_IMG = 2;

    /**
     * This must run before initView, since Glide loads whatever picUrl holds at that moment.
     */
    private void initDate() {
        picUrl = getIntent().getStringExtra("pic_url");
    }

    private void initView() {
        Glide.with(this).load(picUrl).into(ivPicture);
        // The task runs off the main thread with a reference to this activity, and nothing here
        // waits for it, so an action can be chosen before it finishes.
        Thread thread = new Thread(new PictureDownloadTask(this));
        thread.start();
        ivPicture.setOnClickListener(new PictureClickListener(this));
        ivPicture.setOnLongClickListener(new PictureLongClickListener(this));
    }

    public static void start(Context context, String picUrl) {
        Intent intent = new Intent(context, WatchPictureActivity.class);
        intent.putExtra("pic_url", picUrl);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_picture_activity);
        ButterKnife.bind(this);
        initDate();
        initView();
    }

    /**
     * 保存图片
     */
    public void savePicture() {
        if (file == null) {
            Toast.makeText(this, getString(R.string.picture_save_fail), Toast.LENGTH_LONG).show();
            return;
        }
        String src = file.getAbsolutePath();
        String saveSrc = "";

        // picUrl only decides whether the save goes ahead; the saved name comes from the current
        // millisecond count, e.g. 1234 gives 1234.jpg, not from the URL.
        if (!TextUtils.isEmpty(picUrl)) {
            long filetime = System.currentTimeMillis();
            saveSrc = filetime + "";
        } else {
            Toast.makeText(this, getString(R.string.picture_save_fail), Toast.LENGTH_LONG).show();
            return;
        }

        final String displayName = saveSrc + ".jpg";
        final String path = StorageUtil.getSystemImagePath() + displayName;
        // A result of -1 from the copy is the failure signal checked below.
        long size = AttachmentStore.copy(src, path);
        if (size != -1) {
            try {
                // Capacity two matches the two entries put next; registering the MIME type and
                // path with MediaStore makes the copied file show up as an external image.
                ContentValues values = new ContentValues(2);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, path);
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Toast.makeText(this, getString(R.string.picture_save_to), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.picture_save_fail), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.picture_save_fail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 分享图片
     */
    public void sharePicture() {
        String shareType = "1000";
        ShareDialog shareDialog = new ShareDialog(this, shareType, file.getAbsolutePath());
        shareDialog.setItemClickCall(new ShareResultCallback(this, shareDialog));
        shareDialog.show();
    }

    protected void showWatchPictureAction() {
        List<OptionBean> itemList = new ArrayList<OptionBean>();
        // Share is added before save, so it is listed first, and each option is tagged with its
        // ITEM_ id for the click callback.
        itemList.add(new OptionBean(ITEM_SHARE_IMG, R.string.share_friends));
        itemList.add(new OptionBean(ITEM_SAVE_IMG, R.string.save_picture));

        final OptionsDialog attachDialog = new OptionsDialog(this, itemList);
        attachDialog.setItemClickCallback(new OptionItemClickCallback(this, attachDialog));
        attachDialog.show();
    }
}
