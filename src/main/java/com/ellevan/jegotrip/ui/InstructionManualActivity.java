/*
 * Shows an instruction image picked by the server for this device. onCreate wires an underlined
 * link to the system Settings screen and a back button, opens a progress dialog, and starts the
 * query. The query gathers device identifiers, app version, API level and screen density, and
 * posts them with Volley. A retcode of "0" loads the returned image URL in ImageLoadTask. Error
 * responses, other retcodes and exceptions load a bundled drawable instead. ImageLoadTask sets the
 * image as the view's background and cancels the progress dialog.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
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
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 使用说明
 */
public class InstructionManualActivity extends BaseActionBarActivity {


    /**
     * Opened in onCreate and closed only through cancelDialog, which ImageLoadTask calls once it
     * finishes.
     */
    SimpleProgressDialog progressDialog;
    private CustomImageView customImageView;


    private void cancelDialog() {
        if (progressDialog != null)
            progressDialog.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        textView = (TextView) findViewById(R.id.setup_instructions);
        customImageView = (CustomImageView) findViewById(R.id.customImageView);

        textView.setText(R.string.come_sysSetting);
        // setFlags replaces the paint's whole flag set with only the underline flag; it does not
        // add to the flags already set.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SETTINGS opens the main system Settings screen, not a specific page.
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        this.findViewById(R.id.back_instruct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Opened before the query starts so it covers both the network wait and the image load.
        progressDialog = SimpleProgressDialog.show(this);

        //查询后台使用说明图
        getInstructionViaDeviceModel();
    }
    private TextView textView;

    /**
     * 通过设备名称来查询使用说明图
     */
    private void getInstructionViaDeviceModel() {
        final String tag = InstructionManualActivity.class.getSimpleName();
        try {
            if (!SysApplication.getNetUtil().isNetworkConnected()) {
                Toast.makeText(this, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
                // Throwing jumps to the outer catch, which starts the fallback image load so the
                // dialog still gets closed.
                throw new RuntimeException();
            }
            // Reads each static field of Build by reflection and logs it. DEVICE, BRAND and MODEL
            // are captured. A field whose read fails is logged and skipped, and its variable keeps
            // its initial value.
            Field[] fields = Build.class.getDeclaredFields();

            String brand = "";
            String model = "";
            String device = "";

            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    Log.d(tag, field.getName() + " : "
                            + field.get(null));
                    if(field.getName().equals("DEVICE")){
                        device = field.get(null).toString();
                    }
                    if(field.getName().equals("BRAND")){
                        brand = field.get(null).toString();
                    }
                    if(field.getName().equals("MODEL")){
                        model = field.get(null).toString();
                    }
                } catch (Exception e) {
                    Log.e(tag, "an error occured when collect crash info", e);
                }
            }

            // The substring(1) in setAppVersion drops the "V" that getVersionName puts before the
            // version name: "V3.4.0" is sent as "3.4.0". An empty name throws, and the catch below
            // handles it.
            String appCurVision = UIHelper.getVersionName(this).toUpperCase();

            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();

            final Gson gson = new GsonBuilder().create();
            GetSettingUserGuideRequest request = new GetSettingUserGuideRequest();
            request.setMsgid("10013005");
            // The three identifiers are joined with "+", in the order brand, device, model.
            request.setModel(brand + "+" + device + "+" + model);
            request.setAppVersion(appCurVision.substring(1, appCurVision.length()));
            // Build.VERSION.SDK is the API level as text, so API 23 is sent as "android23".
            request.setAndroidVersion("android"+Build.VERSION.SDK);
            float density  = getResources().getDisplayMetrics().density;
            // The density is rounded to a whole number and followed by "x": 3.0 gives "3x", and
            // 1.5 rounds half-up to "2x".
            String pixel = String.format("%.0fx", density);
            request.setScreensize(pixel);
            request.setFunctionType("1");

            String url = JegoTripApi.USER_GUIDE_URL;
            com.ellevan.jegotrip.util.Log.debug(tag, "= volley =  - getInstructionViaDeviceModel -  request = " + gson.toJson(request) + "; url = " + url);
            // The Gson JSON is re-parsed into an org.json object for Volley. A JSONException here
            // lands in the outer catch.
            JsonObjectRequest volleyRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(gson.toJson(request)),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            com.ellevan.jegotrip.util.Log.debug(tag, response + "");
                            if (response == null) {
                                com.ellevan.jegotrip.util.Log.e(tag, "sorry,getInstructionViaDeviceModel return null");
                            } else {
                                GetSettingUserGuideResponse settingUserGuide = gson.fromJson(response.toString(), GetSettingUserGuideResponse.class);
                                // This callback runs later on the main thread, outside the
                                // surrounding try. A null retcode goes to the default branch.
                                switch (String.valueOf(settingUserGuide.getRetcode())) {
                                    case "0":
                                        String imageUrl = settingUserGuide.getImageurl();
                                        new ImageLoadTask().execute(imageUrl);
                                        break;
                                    default:
                                        new ImageLoadTask().execute("");
                                        break;
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network or HTTP failure falls back to the bundled image, which also
                    // closes the dialog.
                    new ImageLoadTask().execute("");
                    com.ellevan.jegotrip.util.Log.e(tag, "sorry,Error" + error);
                }
            });
            SysApplication.getInstance();
            SysApplication.getRequestQueue().add(volleyRequest);
        } catch (Exception e) {
            new ImageLoadTask().execute("");
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Loads the bitmap off the main thread with Universal Image Loader's blocking loadImageSync,
     * caching it in memory and on disk with no scaling. The result is applied on the main thread.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Drawable> {

        @Override
        protected Drawable doInBackground(String... urls) {
            String name = urls[0];
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.NONE)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).build();

            if (StringUtils.isEmpty(name)) {
                Bitmap b = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync("drawable://2130838153", options);
                try {
                    return new BitmapDrawable(b);
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            } else {
                Bitmap b = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(Tools.formatImageUrl(name), options);
                try {
                    return new BitmapDrawable(b);
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }

            // Reached only when building the BitmapDrawable throws. applyDrawable then leaves the
            // background unchanged.
            return null;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            applyDrawable(result);
        }

        /**
         * The background is set only if the task was not cancelled and a drawable exists. The
         * dialog is cancelled in every case.
         */
        protected void applyDrawable(Drawable drawable) {
            if (!isCancelled()) {
                if (drawable != null) {
                    customImageView.setBackground(drawable);
                }
            }

            cancelDialog();
            super.onPostExecute(drawable);
        }
    }
}
