/*
 * Shows one image in a zoomable LargeImageView under a toolbar with a back arrow, using the URL
 * passed in the launching intent under "IMG_URL". onCreate binds the views and starts a background
 * thread that downloads and decodes the image into the shared mBitmap field. That thread posts
 * message 0x2017 to the handler whether or not the download worked. The handler runs on the main
 * thread and gives the view either the downloaded bitmap or, when mBitmap is null, a bundled raw
 * image.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.Log;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.InputStreamBitmapDecoderFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Function : 活动详情
 */

public class ActivateImageActivity extends BaseActionBarActivity {

    @Bind(R.id.package_detail_toolbar)
    Toolbar toolbar;

    @Bind(R.id.package_detail_toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.imageView8)
    LargeImageView imageView;

    Context context;

    /**
     * Written by the download thread and read by the handler; null means the download failed or
     * the data could not be decoded as an image.
     */
    private Bitmap mBitmap;

    private String TAG = "ActivateImageActivity";

    // 显示
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The download thread sends this message on both success and failure, so the view
                // always ends up with some image.
                case 0x2017:

                    if (mBitmap != null) {
                        // LargeImageView is fed a decoder factory over a stream, so the decoded
                        // bitmap is encoded to PNG bytes and read back through an in-memory
                        // stream.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                        imageView.setImage(new InputStreamBitmapDecoderFactory(isBm));
                    } else {
                        // Fallback when nothing was decoded: the bundled raw image is shown
                        // instead.
                        InputStream rawImage = getResources().openRawResource(R.raw.lbo_android);
                        imageView.setImage(new InputStreamBitmapDecoderFactory(rawImage));
                    }

                    break;
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_image);
        context = this;

        // Must run before the toolbar and image fields are used below, since it is what assigns
        // them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        toolbar.setFocusable(true);
        toolbar.setFocusableInTouchMode(true);
        toolbar.requestFocus();
        String url = getIntent().getStringExtra("IMG_URL");
        Log.debug(TAG, "url : " + url);
        // Returns at once; the image reaches the view later, when the handler receives the
        // message.
        getBitMap(url);

        // Set as the view's background, so this drawable is visible while the image is still
        // loading.
        imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.gm_zhinan));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean retval = true;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow behaves the same as the system back key.
                onBackPressed();
                break;
            default:
                retval = super.onOptionsItemSelected(menuItem);
                break;
        }
        return retval;
    }

    /**
     * @Function 从服务器获取图片
     */

    private void getBitMap(final String url) {
        // The network read runs off the main thread, where Android does not allow network access.
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.debug(TAG, "***********************  开始加载 **********************************");
                    URL imageUrl = new URL(url);
                    InputStream in = imageUrl.openStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // decodeStream returns null for data it cannot decode, which sends the handler
                    // down its fallback path.
                    mBitmap = BitmapFactory.decodeStream(in);
                    handler.sendEmptyMessage(0x2017);
                    Log.debug(TAG, "***********************  加载完成 **********************************");
                    baos.close();
                    in.close();

                } catch (Exception e) {
                    // Any failure, such as a null or malformed URL or a network error, still
                    // notifies the handler so the fallback image is shown.
                    handler.sendEmptyMessage(0x2017);
                    Log.e(TAG, e.getMessage());
                    Log.debug(TAG, "***********************  异常 **********************************");
                }
            }
        }.start();
    }
}
