/*
 * Shows a screenshot preview with sharing choices, pinned to the top of the screen at full width.
 * onCreate loads the screenshot path into ivShare with Glide. A share row dismisses the dialog,
 * builds a composite JPEG with createShareImage and passes it to shareImage, which shows a toast
 * on failure or hands the file to ShareUtils. The feedback button opens a "correction" screen
 * carrying the image path, and the app row opens a team contact selector. The context must be an
 * Activity, because shareImage casts it.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.util.BitmapUtils;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenShareDialog extends Dialog {

    /**
     * Request code handed to the contact selector opened from the app's own share row.
     */
    private static final int REQUEST_CONTACT = 1;

    @Bind(R.id.ig_share)
    ImageView ivShare;
    @Bind(R.id.ig_close)
    ImageView ivClose;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.btn_feed_back)
    Button btnFeedBack;

    Context context;

    /**
     * Path of the screenshot on disk. Glide loads it, the composite decodes it, and the feedback
     * screen and contact selector receive it.
     */
    private String imagePath;

    /**
     * Used as the decode size of the screenshot and as the composite's width; createShareImage
     * derives the composite height from height.
     */
    private int width;

    private int height;

    public ScreenShareDialog(Context context, String imagePath, int width, int height) {
        super(context, R.style.tips_dialog);
        this.context = context;
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;

    }

    /**
     * 生成分享的图片
     */
    private File createShareImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_share_translate);
        Bitmap shareReceiverBmp = BitmapUtils.decodeSampledBitmap(imagePath, width, height);

        // If reflection fails this is 0, and the screenshot offset grows by the status bar height.
        int statusBarHeight = getStatusBarHeight();
        //计算图片合成的实际高度
        int reallyHeight = height + bitmap.getHeight() - statusBarHeight - 4; //需要减去本身信息页面占的状态栏高度

        // Offset is banner height minus status bar minus 4. For example, with banner 300, status
        // bar 72 and height 1920, the offset is 224, so the canvas is 1920 + 224 = 2144 tall and
        // the screenshot starts at y = 224.
        Bitmap newBitmap = Bitmap.createBitmap(width, reallyHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(shareReceiverBmp, 0, bitmap.getHeight() - statusBarHeight - 4, null);
        // The banner is drawn second, so it covers the top 76 px of the screenshot in that example
        // (status bar + 4).
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.save();
        canvas.restore();
        bitmap.recycle();
        shareReceiverBmp.recycle();

        File file = null;
        BufferedOutputStream bw = null;
        try {

            String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Written at the root of external storage, named share_ plus the current time in
            // milliseconds, with no extension.
            file = new File(sdCard, "share_" + System.currentTimeMillis());
            bw = new BufferedOutputStream(new FileOutputStream(
                    file));
            // 采用压缩转档方法
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bw);
            // 结束OutputStream
            bw.close();
            newBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException ignored) {
                }
            }
            // On any failure the bitmap is still recycled and null is returned, which shareImage
            // turns into a toast.
            newBitmap.recycle();
            file = null;
        }
        return file;
    }

    /**
     * 调整dialog
     */
    public void adjustWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        wl.gravity = Gravity.TOP | Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screen_share);
        ButterKnife.bind(this);
        setCancelable(false);
        adjustWindow();
        Glide.with(context)
                .load(imagePath)
                .into(ivShare);
    }

    /**
     * 分享图片
     */
    private void shareImage(SHARE_MEDIA type, File file) {
        // null comes from createShareImage failing; the toast reads roughly "share failed, please
        // try again later".
        if (file == null) {
            Toast.makeText(context, "分享失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Throws ClassCastException unless the dialog was created with an Activity context.
        ShareUtils.shareImage((Activity) context, type, file, new ShareCallback(this, file));
    }

    /**
     * 通过反射读取系统状态栏高度，失败时返回0
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            // Reads the platform's internal status_bar_height dimension id by reflection, then
            // converts it to pixels; any exception leaves result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnClick({R.id.ig_close, R.id.rl_share_to_jegotrip, R.id.rl_share_to_wchat,
            R.id.rl_share_to_friend, R.id.rl_share_to_sina, R.id.btn_feed_back})
    public void onViewClicked(View view) {
        // Every branch dismisses first, so the dialog is gone before the share sheet, feedback
        // screen or selector appears.
        switch (view.getId()) {
            case R.id.ig_close:
                dismiss();
                break;
            case R.id.btn_feed_back:
                dismiss();
                // Feedback opens only when Constants.extraStringTwo holds text. That text must be
                // a JSON object, into which resourcePic is added; a parse failure opens nothing.
                if (!TextUtils.isEmpty(Constants.extraStringTwo)) {
                    try {
                        JSONObject object = new JSONObject(Constants.extraStringTwo);
                        object.put("resourcePic", imagePath);
                        OpenRnActivity.OpenRn(context, "correction", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rl_share_to_wchat:
                dismiss();
                // The composite is built on the click's main thread before sharing, and a failure
                // reaches shareImage as null.
                shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, createShareImage());
                break;
            case R.id.rl_share_to_friend:
                dismiss();
                shareImage(SHARE_MEDIA.WEIXIN, createShareImage());
                break;
            case R.id.rl_share_to_sina:
                dismiss();
                shareImage(SHARE_MEDIA.SINA, createShareImage());
                break;
            case R.id.rl_share_to_jegotrip:
                dismiss();
                // Shares the raw screenshot path, not the composite, as a file to one or more
                // teams, picked without a search bar.
                ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                option.title = context.getString(R.string.share_to_group);
                option.type = ContactSelectActivity.ContactSelectType.TEAM;
                option.multi = true;
                option.searchVisible = false;
                option.extraType = ContactSelectActivity.ExtraType.FILE;
                option.extraContentObj = imagePath;
                NimUIKit.startContactSelector(context, option, REQUEST_CONTACT);
                break;
        }
    }
}
