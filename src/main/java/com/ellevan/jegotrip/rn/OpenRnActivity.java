package com.ellevan.jegotrip.rn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.ReactContext;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OpenRnActivity extends ReactActivity implements EasyPermissions.PermissionCallbacks
{
    /**
     * Holds the instances created while instance was already set; each removes itself in
     * onDestroy.
     */
    public static List<OpenRnActivity> openRnActivityList = new ArrayList<OpenRnActivity>();
    /**
     * Set only while null, so it refers to the first instance created until that one is destroyed.
     */
    public static OpenRnActivity instance;
    /**
     * Label of the last denied permission group handled: CONTACTS, STORAGE, CAMERA or PHONE.
     */
    private String permissionCode = "";
    private static final int REQUEST_CODE_PICKIMAGE = 105; // 发送图片请求码
    private static final int REQUEST_CODE_TAKEPHONE = 104; // 拍照请求码

    //通过funType去启动RN页面
    public static void OpenRn(final Context context, final String funType)
    {
        // Empty params leave paramsStr at "{}".
        OpenRn(context, funType, "");
    }

    public static void OpenRn(final Context context, final String funType, final String funParams)
    {
        if ("mapexplain".equals(funType))
        {
            // Opening "mapexplain" also calls MQUtil.uploadIfDue with event code JT0006.
            MQUtil.uploadIfDue("JT0006", context);
        }
        // A static shared value, overwritten on every launch.
        Constants.extraStringOne = funType;
        Intent intent = new Intent();
        intent.setClass(context, OpenRnActivity.class);
        Bundle bundle = new Bundle();
        // Stays "{}" when funParams is empty or not a JSON object. For example, {"id":3} becomes
        // {"id":3,"native":"android"}, while "abc" throws and "{}" is sent.
        String paramsStr = "{}";

        try
        {
            if (!TextUtils.isEmpty(funParams))
            {
                //给ReactNative端加上android 为ios还是android
                JSONObject jsonObject = new JSONObject(funParams);
                jsonObject.put("native", "android");
                paramsStr = jsonObject.toString();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        bundle.putString("funType", funType);
        bundle.putString("funParams", paramsStr);
        intent.putExtras(bundle);
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected String getMainComponentName()
    {
        // Must match the component name registered on the JavaScript side.
        return "jegotrip";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate()
    {
        return new ReactActivityDelegate(this, getMainComponentName())
        {
            @Override
            protected Bundle getLaunchOptions()
            {
                //用来传递参数到RN中去
                Bundle bundle = new Bundle();
                Bundle bundles = OpenRnActivity.this.getIntent().getExtras();
                if (bundles != null)
                {
                    String funType = bundles.getString("funType");
                    String funParams = bundles.getString("funParams");
                    // funType is passed only together with funParams. The key is "funParas", so
                    // the JavaScript side must read that exact spelling.
                    if (funParams != null)
                    {
                        bundle.putString("funParas", funParams);
                        bundle.putString("funType", funType);
                    }

                }
                return bundle;
            }
        };
    }

    public ReactContext getCurrentReactContext()
    {
        // Returns null until React Native has created its context.
        return getReactInstanceManager().getCurrentReactContext();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Calling super keeps forwarding results to React Native activity-event listeners such as
        // JumpToLocalContact.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 104 and 105 with RESULT_OK reach the image handler; everything else
        // is left to super.
        if (requestCode == REQUEST_CODE_PICKIMAGE || requestCode == REQUEST_CODE_TAKEPHONE)
        {
            if (resultCode == RESULT_OK)
            {
                onPickImageHandler(requestCode, data);
            }
        }

    }

    private void onPickImageHandler(int requestCode, Intent data)
    {

        if (data == null)
        {
            // 数据返回出现问题
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }

        // A true "from_local" extra means a gallery pick with a photo list; otherwise a single
        // camera file arrives under "file_path".
        boolean local = data.getBooleanExtra("from_local", false);
        if (local)
        {
            // 本地相册中选取图片返回的是一个列表
            List<PhotoInfo> photoList = PickerContract.getPhotos(data);
            if (photoList == null)
            {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                return;
            }
            String pathString = "";
            for (PhotoInfo photoInfo : photoList)
            {
                pathString += "file://" + photoInfo.getCompressPath() + ",";
            }
            pathString=pathString.substring(0,pathString.length()-1);
            (SysApplication.getInstance().getCallback()).invoke(pathString);
        } else
        {
            String path = data.getStringExtra("file_path");
            if (TextUtils.isEmpty(path))
            {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                return;
            }
            // 拿到了图片并压缩
            File imageFile = new File(path);
            // The original file is deleted right after scaling, whether or not a scaled copy came
            // back.
            File scaledImage = ImageUtil.getScaledImageFileWithMD5(imageFile, "image/jpeg");
            AttachmentStore.delete(path);
            if (scaledImage == null)
            {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                return;
            }
            (SysApplication.getInstance().getCallback()).invoke("file://"+scaledImage.getPath());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms)
    {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms)
    {
        showRationaleAfterDenied(requestCode, perms);
    }

    private void showRationaleAfterDenied(int requestCode, @NonNull final List<String> perms)
    {
        // Each request code gets the same rationale text; codes other than 10003, 10009, 10002 and
        // 10010 are ignored.
        if (requestCode == 10003)
        {
            String rationale = getString(R.string.not_have_some_permission);
            permissionCode = "CONTACTS";
            popDialog(rationale, perms);
        }

        if (requestCode == 10009)
        {
            permissionCode = "STORAGE";

            String rationale = getString(R.string.not_have_some_permission);
            popDialog(rationale, perms);
        }
        if (requestCode == 10002)
        {
            permissionCode = "CAMERA";

            String rationale = getString(R.string.not_have_some_permission);
            popDialog(rationale, perms);
        }
        if (requestCode == 10010)
        {
            permissionCode = "PHONE";

            String rationale = getString(R.string.not_have_some_permission);
            popDialog(rationale, perms);
        }
    }

    private void popDialog(String rationale, @NonNull final List<String> perms)
    {
        // The settings dialog appears only when at least one permission was denied with "don't ask
        // again"; otherwise nothing is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
        {
            new AppSettingsDialog.Builder(this).setRationale(rationale).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ScreenActivityManager.getInstance().push(this);
        if (instance == null)
        {
            instance = this;
        } else
        {
            openRnActivityList.add(this);
        }
    }


    @Override
    protected void onDestroy()
    {
        // remove is harmless when this instance is the one held in instance rather than in the
        // list.
        openRnActivityList.remove(this);
        if (instance == this)
        {
            instance = null;
        }
        ScreenActivityManager.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
