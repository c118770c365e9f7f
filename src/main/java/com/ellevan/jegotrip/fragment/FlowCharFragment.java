/*
 * Shows one large guide image picked for this device. onCreateView opens a progress dialog and
 * posts the device's brand, device name, model, app version, SDK level and screen density to the
 * user-guide service with Volley. A zero retcode makes LoadLargeBitmap fetch the returned image
 * URL off the main thread. Any other retcode, a Volley error, no network or any exception while
 * building the request loads the bundled drawable instead. LoadLargeBitmap's onPostExecute sets
 * the image as the view background and closes the dialog, which onDestroy also cancels.
 */
package com.ellevan.jegotrip.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.view.CustomImageView;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class FlowCharFragment extends Fragment {
	
    /**
     * The loaded drawable is set as this view's background, not as its image content.
     */
    private CustomImageView mLargeImageView;
    /**
     * Opened in onCreateView and closed by LoadLargeBitmap.onPostExecute or onDestroy, whichever
     * runs first.
     */
    SimpleProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.flow_char_fragment,
                container, false);
        
        mLargeImageView = (CustomImageView) v
                .findViewById(R.id.customImageView);

        // Opened before the request starts, so it stays up through both the network call and the
        // image load.
        mDialog = SimpleProgressDialog.show(getActivity());
        
        
        getInstructionViaDeviceModel();

        return v;
    }
    
    @Override
    public void onDestroy() {
	    // Cancelled before super.onDestroy so the dialog doesn't outlive the fragment while a load
	    // is still running.
	    cancelDialog();
	    super.onDestroy();
    }
    
    private void cancelDialog(){
    	// Null if onCreateView never ran.
    	if (mDialog != null){
    		mDialog.cancel();
    	}
    }

    /**
     * Turns a URL into a Drawable off the main thread. When StringUtils.isEmpty(url) holds, the bundled
     * drawable URI is loaded without options. Otherwise Tools.getFullUrl(url) is loaded with the options
     * built here.
     */
    private class LoadLargeBitmap extends AsyncTask<String, Void, Drawable> {

		@Override
		protected Drawable doInBackground(String... params) {
			
			// params[0] is the relative image URL, or an empty string to ask for the bundled
			// drawable.
			String url = params[0];
					
			// ImageScaleType.NONE keeps the full decoded size, and the result is cached in memory
			// and on disk. Only the URL branch uses these options.
			DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).cacheInMemory(true).cacheOnDisk(true).build();
					
			if(StringUtils.isEmpty(url)){
				Bitmap bitmap;
				bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync("drawable://2130838153");
				try {
					BitmapDrawable bw = new BitmapDrawable(bitmap);
					return bw;
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
					return null;
				}		
			}else{				
				Bitmap bitmap;				
				bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(
						Tools.getFullUrl(url),options);
				
				try {
					BitmapDrawable bw = new BitmapDrawable(bitmap);
					return bw;
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
					return null;
				}			
			}		
		}
		
		@Override
		protected void onPostExecute(Drawable result) {			
			// Runs on the main thread. A cancelled task or a null drawable leaves the view's
			// current background as it was.
			if(!isCancelled() && result != null){
				mLargeImageView.setBackground(result);
			}
	        super.onPostExecute(result);
	        // Closes the dialog whether or not an image was set, so the spinner also ends on
	        // failure.
	        cancelDialog();
		}		
	}
	
	private void getInstructionViaDeviceModel(){
		try {

			NetUtil netUtil = SysApplication.getNetUtil();

			// When netUtil.isNetworkAvailable() is false, a toast is shown and the throw jumps to the outer catch,
			// which starts the bundled-image load instead of the request.
			if (!netUtil.isNetworkAvailable()) {
				Toast.makeText(getActivity(),
						R.string.cannot_connect_network,
						Toast.LENGTH_SHORT).show();
				throw new RuntimeException();
				
			}

			// Read brand, device and model from the Build fields
			Field[] fields = Build.class.getDeclaredFields();
			String name = "";
	        String device = "";
	        String model = "";

			// Each Build field is read by reflection and logged, and only DEVICE, BRAND and MODEL
			// are kept.
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					Log.d("FlowCharFragment",field.getName() + " : "	+ field.get(null));
					if (field.getName().equals("DEVICE")) {
						device = field.get(null).toString();
					}
					if (field.getName().equals("BRAND")) {
						name = field.get(null).toString();
					}
					if (field.getName().equals("MODEL")) {
						model = field.get(null).toString();
					}

				} catch (Exception e) {	
					
					// A field that can't be read this way is logged and skipped, and the loop goes
					// on with the rest. A value that is never found stays an empty string.
					Log.e("FlowCharFragment",
							"an error occured when collect crash info", e);
				}

			}
			
			String versionname = UIHelper.getVersionName(getActivity()).toUpperCase();
			WindowManager wm = getActivity().getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
	        
			Gson gson = new GsonBuilder().create();
			final GetSettingUserGuideRequest guideRequest = new GetSettingUserGuideRequest();
			guideRequest.setMsgid("10013005");	
			// Parts are joined with '+': brand B, device D and model M give "B+D+M", and a part
			// that isn't found leaves an empty segment, as in "B++M".
			guideRequest.setModel(name + "+" +  device + "+" + model);
			
			
			// Drops the first character of the uppercased version name: "v2.1" becomes "V2.1" and
			// then "2.1".
			guideRequest.setAppVersion(versionname.substring(1,versionname.length()));
			// An SDK string of "23" gives "android23".
			guideRequest.setAndroidVersion("android"+Build.VERSION.SDK);	    	
			
			// Density is rounded to a whole number and followed by 'x': 2.0 gives "2x", 1.5 rounds
			// half up to "2x", and 2.625 gives "3x".
			guideRequest.setScreensize(String.format("%.0fx", getResources().getDisplayMetrics().density));
			guideRequest.setFunctionType("1");
			
			
			String url = JegoTripApi.GET_USER_GUIDE_URL;
			com.ellevan.jegotrip.util.Log.d("FlowCharFragment", "= volley =  - getInstructionViaDeviceModel -  " + "request = " + gson.toJson(guideRequest) + "; url = " + url);
			// The body is guideRequest serialized by Gson and parsed back into a JSONObject for
			// Volley.
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.POST, url, new JSONObject(gson.toJson(guideRequest)),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							com.ellevan.jegotrip.util.Log.d("FlowCharFragment", response + "");
							
							// A null response returns without starting LoadLargeBitmap, so the
							// dialog then stays open until onDestroy.
							if (response == null) {
								com.ellevan.jegotrip.util.Log.e("FlowCharFragment", "sorry,getInstructionViaDeviceModel return null");
								return;
							}

							GetSettingUserGuideResponse guideResponse = gson.fromJson(
									response.toString(), GetSettingUserGuideResponse.class);

							// The retcode is compared as text, so any value other than 0 takes the
							// default branch and shows the bundled image.
							switch (String.valueOf(guideResponse.getRetcode())) {
							case "0":											
								new LoadLargeBitmap().execute(guideResponse.getImageurl());
								break;
							default:
								new LoadLargeBitmap().execute("");
								break;
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {					
							// A failed request also falls back to the bundled image, and that load
							// closes the dialog.
							new LoadLargeBitmap().execute("");							
							com.ellevan.jegotrip.util.Log.e("FlowCharFragment", "sorry,Error" + error);
						}
					});

			// The request is queued asynchronously and the listeners run later, so onCreateView
			// returns before any result arrives.
			SysApplication.getInstance().getRequestQueue().add(jsObjRequest);

		} catch (Exception e) {	
			// Any exception while building or queuing the request, including the offline throw,
			// ends in the bundled-image load, so the dialog still closes.
			new LoadLargeBitmap().execute("");
			ThrowableExtension.printStackTrace(e);
		}		
		
	}
	
}
