/*
 * Shows a usage-instructions image that the server picks for this device. onCreate sets up the
 * toolbar and calls getInstructionViaDeviceModel. When the network is up, that method collects
 * brand, device and model from Build, the app version and the screen size, then sends them one of
 * two ways, chosen by GlobalVariable.useNewHttpApiForJegoBoss: an Rx call through JegoBossComSend
 * or a Volley JSON POST. A good reply starts LoadImageTask with the returned image URL; other
 * replies and errors start it with an empty string. The task loads a bitmap off the main thread
 * and sets it as the background of mLargeImageView.
 */
package com.ellevan.jegotrip.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetSettingUserGuideRequest;
import com.ellevan.jegotrip.entity.GetSettingUserGuideResponse;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.view.CustomImageView;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.data.JegoBossComSend;
import com.ellevan.jegotrip2.call.data.jegobossbean.AndroidGuideReqEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.AndroidGuideResEntity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 使用说明
 *
 */

public class JegoPhoneInstructionsForUseActivity extends BaseActionBarActivity{
    private final static String TAG = "InstructionsActivity";
    /**
     * Target of LoadImageTask; the loaded drawable is set as this view's background, not as its
     * image content.
     */
    private CustomImageView mLargeImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jego_phone_instructions_for_use);
        SysApplication.getInstance().addActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.phone_instructions_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        mLargeImageView = (CustomImageView) findViewById(R.id.phone_instructions_largeview);
        // Runs after mLargeImageView is looked up, because every result path of the request writes
        // into that view.
        getInstructionViaDeviceModel();
    }
    /**
     * Builds an AndroidGuideReqEntity from values that getInstructionViaDeviceModel has already
     * prepared, and observes the reply on the main thread so LoadImageTask is created and started
     * there; a reply loads ret.getImage_url(), an error loads an empty string and so the fallback
     * drawable.
     */
    private void getInstructionViaDeviceModelNew3(String android_version, String app_version,String model,String screen_size) {
        JegoBossComSend jegoBossComSend = new JegoBossComSend(SysApplication.applicationContext);
        AndroidGuideReqEntity entity = new AndroidGuideReqEntity();
        entity.setAndroid_version(android_version);
        entity.setApp_version(app_version);
        entity.setModel(model);
        entity.setScreen_size(screen_size);
        jegoBossComSend.androidGuide(entity).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpOnErrorSubscribe() {
            @Override
            public void onNext(Object object) {
                // The emitted object is cast without a check; any other type would throw
                // ClassCastException here.
                handleGuideResponse((AndroidGuideResEntity)object);
            }
            public void handleGuideResponse(AndroidGuideResEntity ret) {
                super.onNext(ret);
                new LoadImageTask().execute(ret.getImage_url());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                new LoadImageTask().execute("");
            }
        });
    }

    private void getInstructionViaDeviceModel() {

        try {
            if (SysApplication.getNetUtil().isConnected()) {
                // Reads every declared field of Build by reflection and picks DEVICE, BRAND and
                // MODEL by name; other fields are only logged.
                Field[] fields = android.os.Build.class.getDeclaredFields();
                String deviceInfo = "";
                String brandInfo = "";
                String modelInfo = "";
                for (Field field : fields) {
                    try {
                        field.setAccessible(true);
                        Log.d(TAG, field.getName() + " : " + field.get(null));
                        if (field.getName().equals("DEVICE")) {
                             deviceInfo = field.get(null).toString();
                        }
                        if (field.getName().equals("BRAND")) {
                            brandInfo = field.get(null).toString();
                        }

                        if (field.getName().equals("MODEL")) {
                            modelInfo = field.get(null).toString();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "an error occured when collect crash info", e);
                    }
                }
                // The version name is upper-cased and its first character is dropped below, e.g.
                // "v2.3.1" becomes "V2.3.1" and then "2.3.1"; an empty name makes substring throw,
                // the outer catch only prints it, and no request is sent.
                String appversion = UIHelper.getVersionName(this).toUpperCase();
                WindowManager wm = getWindowManager();
                // Screen size is sent as width*height in pixels, e.g. "1080*1920".
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();


                Gson gson = new GsonBuilder().create();
                GetSettingUserGuideRequest request = new GetSettingUserGuideRequest();
                request.setMsgid("10013005");
                // Model is sent as brand+device+model joined with plus signs, e.g. "b+d+m"; the
                // new route below gets the same string.
                request.setModel(brandInfo+"+"+deviceInfo+"+"+modelInfo);
                // The flag picks the route; the new route returns at once, so the Volley request
                // below is built only when the flag is false.
                if (GlobalVariable.useNewHttpApiForJegoBoss){
                    getInstructionViaDeviceModelNew3("android" + android.os.Build.VERSION.SDK,appversion.substring(1,appversion.length()),
                                                    brandInfo+"+"+deviceInfo+"+"+modelInfo,
                                                    width + "*" + height);
                    return;
                }else {
                    request.setScreensize(width + "*" + height);
                }

                request.setAppVersion(appversion.substring(1, appversion.length()));
                request.setAndroidVersion("android" + android.os.Build.VERSION.SDK);
                request.setFunctionType("0");
                String url = JegoTripApi.instructionUrl;

                com.ellevan.jegotrip.util.Log.i(TAG, "= volley =  - getInstructionViaDeviceModel -  request = " + gson.toJson(request) + "; url = " + url);
                // Gson serializes the request bean and the text is parsed again into a JSONObject,
                // because JsonObjectRequest takes a JSONObject body.
                JSONObject jsonObject = new JSONObject(gson.toJson(request));
                JsonObjectRequest getInstructionViaDeviceModelRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                handleInstructionResponse(response);
                            }

                            public void handleInstructionResponse(JSONObject response) {
                                com.ellevan.jegotrip.util.Log.i(TAG, "" + response);
                                // A null response is only logged; no image task starts, so the
                                // view keeps its current background.
                                if (response == null) {
                                    com.ellevan.jegotrip.util.Log.e(TAG, "sorry,getInstructionViaDeviceModel return null");
                                } else {
                                    GetSettingUserGuideResponse getSettingUserGuideResponse = gson.fromJson(response.toString(), GetSettingUserGuideResponse.class);
                                    // Retcode is compared as text through String.valueOf; any
                                    // value other than "0", null included, falls to the default
                                    // and loads the fallback image.
                                    switch (String.valueOf(getSettingUserGuideResponse.getRetcode())) {
                                        case "0":
                                            new LoadImageTask().execute(getSettingUserGuideResponse.getImageurl());
                                            break;
                                        default:
                                            new LoadImageTask().execute("");
                                            break;
                                    }
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Request errors still start LoadImageTask with an empty URL, so the
                        // fallback drawable is shown.
                        new LoadImageTask().execute("");
                        com.ellevan.jegotrip.util.Log.e(TAG, "sorry,Error" + error);
                    }
                });
                SysApplication.getInstance().getRequestQueue().add(getInstructionViaDeviceModelRequest);
            } else {
                // Offline, only a toast is shown and no image task runs.
                Toast.makeText(this, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Exceptions from building or queueing the request are printed and swallowed, and the
            // screen stays without a new image.
            ThrowableExtension.printStackTrace(ex);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each execution loads one image from params[0]; an empty URL means the bundled fallback, a
     * non-empty one a remote image.
     */
    private class LoadImageTask extends AsyncTask<String,Integer,Drawable> {

        @Override
        protected Drawable doInBackground(String... params) {
            // Runs on a background thread, so the synchronous ImageLoader call does not block the
            // UI.
            return loadBitmap(params);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // Runs on the main thread, where touching mLargeImageView is allowed.
            showImage(drawable);
        }

        protected Drawable loadBitmap(String... params) {
            Bitmap bitmap = null;
            String url = params[0];
            // Both branches wrap the loaded bitmap the same way; null is returned only if the
            // BitmapDrawable constructor throws.
            if (StringUtils.isEmpty(url)){
                bitmap = ImageLoader.getInstance().loadImageSync("drawable://2130837720");
                try {
                    return new BitmapDrawable(bitmap);
                }catch(Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                // The server URL is resolved by Tools.toAbsoluteUrl before loading, so relative
                // paths can be used.
                bitmap = ImageLoader.getInstance().loadImageSync(Tools.toAbsoluteUrl(url));
                try {
                    return new BitmapDrawable(bitmap);
                }catch(Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
            }
            return null;
        }
        protected void showImage(Drawable drawable) {
            // Skips a cancelled task or a null drawable, leaving the previous background in place.
            if (!isCancelled() && drawable != null) {
                mLargeImageView.setBackground(drawable);

            }
            super.onPostExecute(drawable);
        }
    }
}
