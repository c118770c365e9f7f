package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.business.session.helper.SendImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;

/**
 * 取图后发图片的操作: 子类决定从哪里取(showSelector), 取到的每张图交给 onPicked
 */
public abstract class PickImageAction extends BaseAction {

    private final boolean multiSelect;
    protected boolean crop = false;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File file);

    protected abstract void showSelector(int titleId, int requestCode, boolean multi, String outPath);

    protected int getRequestCode() {
        return makeRequestCode(PickImageActivity.FROM_LOCAL);
    }

    @Override
    public void onClick() {
        showSelector(getTitleId(), getRequestCode(), multiSelect,
                StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != (getRequestCode() & 0xff) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (data.getBooleanExtra("from_local", false)) {
            SendImageHelper.sendImageAfterSelfImagePicker(getActivity(), data, new SendImageHelper.Callback() {
                @Override
                public void sendImage(File file, boolean isOrig) {
                    onPicked(file);
                }
            });
            return;
        }
        String path = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File scaled = ImageUtil.getScaledImageFileWithMD5(new File(path), "image/jpeg");
        if (scaled == null) {
            return;
        }
        AttachmentStore.delete(path);
        onPicked(scaled);
    }
}
