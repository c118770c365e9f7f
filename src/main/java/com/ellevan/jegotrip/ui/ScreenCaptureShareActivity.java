/*
 * Combines a screenshot, given by path and size, with a background image into one JPEG file and
 * hands it to a share helper, or forwards the raw screenshot to chat groups. onCreate reads the
 * path, width and height extras and shows a thumbnail. The click handlers then call imageCombine,
 * which depends on those fields, and pass its file to share. A null file from a failed save makes
 * share show a toast and close the screen. Results from both the share helper and the group
 * selector arrive in onActivityResult, which closes the screen after a successful group forward.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.BitmapUtils;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 整个截屏分享界面
 */

public class ScreenCaptureShareActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_PATH = "imagePath";
    public static final String EXTRA_IMAGE_WIDTH = "imageWidth";
    public static final String EXTRA_IMAGE_HEIGHT = "imageHeight";
    /**
     * Request code for the group selector; onActivityResult finishes the screen only when this
     * code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_FORWARD_TEAM = 0x01;
    private String imgPath;
    private int imgWidth;
    private int imgHeight;


    /**
     * Builds a bitmap imgWidth wide, with the background drawable on top and the screenshot below
     * it, then writes it as JPEG to the external storage root. Returns the file, or null if any
     * step of the save throws.
     */
    private File imageCombine() {
        Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.bg_share_translate);// 背景
        Bitmap share = BitmapUtils.decodeSampledBitmap(imgPath, imgWidth, imgHeight);//截取图片
        int srcHeight = src.getHeight();
        int statusbarHeight = getStatusbarHeight();
        // The height is the screenshot plus the part of the background that does not overlap it.
        // For example, a 300 px background and a 60 px status bar give an offset of 300 - 60 - 4 =
        // 236, so the result is imgHeight + 236 px tall and the screenshot ends flush with the
        // bottom.
        Bitmap dest = Bitmap.createBitmap(imgWidth, imgHeight + srcHeight - statusbarHeight - 4, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(dest);
        // The screenshot starts at that offset, so its top statusbarHeight + 4 rows (64 in the
        // example) lie under the background.
        cv.drawBitmap(share, 0, srcHeight - statusbarHeight - 4, null);
        // Drawn after the screenshot so the background covers the overlapping rows; swapping these
        // two calls would put the screenshot's top rows over the background.
        cv.drawBitmap(src, 0, 0, null);
        cv.save();
        cv.restore();

        // Both sources are recycled once drawn; only dest is still needed for the save.
        src.recycle();
        share.recycle();
        /***
         * 保存流程
         */
        File fPic = null;
        BufferedOutputStream bos = null;
        try {
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The name is share_ plus the current time in milliseconds, with no extension, so each
            // call creates a new file.
            fPic = new File(sdcardPath, "share_" + System.currentTimeMillis());

            FileOutputStream fos;

            fos = new FileOutputStream(fPic);
            bos = new BufferedOutputStream(fos);

            // Quality 100 is the highest JPEG setting; closing the buffered stream flushes it
            // before dest is recycled.
            dest.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();

            dest.recycle();

        } catch (Exception e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            dest.recycle();
            // Returning null here is what makes share show the failure toast.
            fPic = null;
        }
        return fPic;
    }

    /**
     * Reads the status bar height from the framework's internal dimension resource, found by
     * reflection. If any step fails, the stack trace is printed and 0 is returned, which makes
     * imageCombine's offset just the background height minus 4.
     */
    public int getStatusbarHeight() {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to ShareUtils before the result code is checked, so ShareUtils
        // also receives cancelled results.
        ShareUtils.onActivityResult(this, requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_FORWARD_TEAM:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去除标题栏，得去到setContentView之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_screen_capture_share_layout);

        //接收图片路径
        Intent intent = getIntent();
        imgPath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        // Width and height default to 0 when absent; the caller must send positive values, since
        // imageCombine sizes the output bitmap from them.
        imgWidth = intent.getIntExtra(EXTRA_IMAGE_WIDTH, 0);
        imgHeight = intent.getIntExtra(EXTRA_IMAGE_HEIGHT, 0);

        //加载显示截屏图片
        ImageView thumbNailView = (ImageView) findViewById(R.id.screen_capture_thumbnail_view);
        Glide.with(this).load(imgPath).into(thumbNailView);
    }

    public void closeWindow(View v) {

        finish();
    }


    public void shareToFiend(View v) {
        share(SHARE_MEDIA.WEIXIN, imageCombine());
    }

    public void shareToJegotrip(View v) {

        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = getString(R.string.share_to_group);
        option.type = ContactSelectActivity.ContactSelectType.TEAM;
        option.multi = true;
        option.searchVisible = false;
        option.extraType = ContactSelectActivity.ExtraType.FILE;
        // The raw screenshot path is forwarded rather than the combined image, so the background
        // header is not included.
        option.extraContentObj = imgPath;

        NimUIKit.startContactSelector(this, option, REQUEST_CODE_FORWARD_TEAM);
    }

    /**
     * file is the result of imageCombine; null means the save failed, and the screen closes after
     * the toast.
     */
    private void share(SHARE_MEDIA platform, File file) {
        if (file == null) {
            Toast.makeText(this, "分享失败，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ShareUtils.shareImage(this, platform, file, new ShareCompletionListener(this, file));

    }

    public void shareToSina(View v) {
        share(SHARE_MEDIA.SINA, imageCombine());
    }

    public void shareToWechat(View v) {

        share(SHARE_MEDIA.WEIXIN_CIRCLE, imageCombine());
    }


}
