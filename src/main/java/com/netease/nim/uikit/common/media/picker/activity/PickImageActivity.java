/*
 * Sits between a caller and the system camera or gallery, and turns their result into an Intent
 * for the caller. start packs the options into extras. On a fresh creation, onCreate reads "from"
 * and launches either the camera with an output file or a GET_CONTENT image picker.
 * onActivityResult returns the photo path for the camera. For the gallery it copies each chosen
 * content Uri into a temp JPEG, up to the maximum count, and returns the list through
 * PickerContract. A result that is not OK is passed back unchanged, and onActivityResult always
 * finishes the activity.
 */
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 取图: 拍照(FROM_CAMERA, 照片写到 outPath, 返回 "file_path")或从图库选(FROM_LOCAL, 选中的图片复制到临时目录,
 * 按 PickerContract 返回, "from_local" 为 true). 拍照和选图交给系统的相机和图库.
 */
public class PickImageActivity extends Activity {
    /**
     * Values for the "from" extra; any value other than FROM_CAMERA opens the gallery.
     */
    public static final int FROM_LOCAL = 1;
    public static final int FROM_CAMERA = 2;

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_OUT_PATH = "file_path";
    private static final String EXTRA_MULTI = "multi_select_mode";
    private static final String EXTRA_MAX_COUNT = "multi_select_size_limit";
    private static final String EXTRA_SUPPORT_ORIGINAL = "support_original";
    private static final String EXTRA_CROP = "need-crop";
    private static final String EXTRA_OUTPUT_X = "outputX";
    private static final String EXTRA_OUTPUT_Y = "outputY";

    /**
     * Request codes for the camera and gallery launches, told apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_LOCAL = 2;

    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect,
            int maxCount, boolean supportOriginal, boolean crop, int outX, int outY) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_OUT_PATH, outPath);
        intent.putExtra(EXTRA_MULTI, multiSelect);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_SUPPORT_ORIGINAL, supportOriginal);
        intent.putExtra(EXTRA_CROP, crop);
        intent.putExtra(EXTRA_OUTPUT_X, outX);
        intent.putExtra(EXTRA_OUTPUT_Y, outY);
        // The caller's requestCode comes back together with the Intent built in onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is re-created, the camera or picker was already launched, so it is not
        // launched again and the answer still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        // Any exception while launching, such as no app being able to handle the intent, ends the
        // activity with RESULT_CANCELED.
        try {
            // A missing "from" extra defaults to the gallery.
            if (getIntent().getIntExtra(EXTRA_FROM, FROM_LOCAL) == FROM_CAMERA) {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full-size photo to this file instead of
                // returning a thumbnail.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath())));
                startActivityForResult(camera, REQUEST_CAMERA);
            } else {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // Multiple choice is only a hint to the gallery; the cap is applied after the
                // result comes back.
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTI, false));
                startActivityForResult(pick, REQUEST_LOCAL);
            }
        } catch (Exception e) {
            // 没有相机或图库
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Returns the caller's output path, or makes a random temp .jpg path and writes it back into
     * the intent, so later calls on this instance, including the one in onActivityResult, name the
     * same file.
     */
    private String outPath() {
        String path = getIntent().getStringExtra(EXTRA_OUT_PATH);
        if (path == null) {
            path = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
            getIntent().putExtra(EXTRA_OUT_PATH, path);
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or failure from the camera or gallery is passed straight through without data.
        if (resultCode != RESULT_OK) {
            setResult(resultCode);
            finish();
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            Intent result = new Intent();
            // Camera results use these literal keys, "from_local" set to false and the photo's
            // path under "file_path", rather than the PickerContract list.
            result.putExtra("from_local", false);
            result.putExtra("file_path", outPath());
            setResult(RESULT_OK, result);
        } else {
            List<Uri> uris = new ArrayList<Uri>();
            // A multiple-choice reply carries every Uri in ClipData and a single pick arrives as
            // getData; with no data the list stays empty.
            if (data != null && data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            // The cap defaults to 9. For example, 12 chosen images with a cap of 9 copy the first
            // 9 in ClipData order.
            int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
            List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
            for (Uri uri : uris) {
                // The check runs before copying, so failed copies do not use up the cap: if item 3
                // fails, item 10 can still fill the ninth place.
                if (photos.size() >= max) {
                    break;
                }
                PhotoInfo photo = copy(uri);
                if (photo != null) {
                    photos.add(photo);
                }
            }
            // The original-size flag is always false on this path; the list is empty if nothing
            // could be copied.
            setResult(RESULT_OK, PickerContract.makeDataIntent(photos, false));
        }
        finish();
    }

    /**
     * Streams a content Uri into a new temp .jpg and describes the copy as a PhotoInfo; returns
     * null if no stream opens or an IOException occurs while copying.
     */
    private PhotoInfo copy(Uri uri) {
        String path = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(path);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, so the loop stops there.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Both streams are closed on every path, including the early null return.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // nothing to do
            }
        }
        File file = new File(path);
        PhotoInfo photo = new PhotoInfo();
        photo.setAbsolutePath(path);
        photo.setSize(file.length());
        // ImageUtil makes a scaled file; when it returns null, the copied file also serves as the
        // compress path.
        File scaled = ImageUtil.getScaledImageFileWithMD5(file, "image/jpeg");
        photo.setCompressPath(scaled != null ? scaled.getAbsolutePath() : path);
        return photo;
    }
}
