/*
 * Refreshes the cached grouped product list when LocalSharedPrefsUtil reports it as outdated. run
 * checks that flag; if it is set, requestProductList posts a fixed request through the shared
 * Volley queue. On retcode "0" it stores today's date under "product_list_date" and then preloads
 * every product's title and country images through ImageLoader on an RxJava io thread. Failures of
 * the request, the response or its parsing are only logged.
 */
package com.ellevan.jegotrip.httptask;

import android.annotation.SuppressLint;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetGroupedProductRequest;
import com.ellevan.jegotrip.entity.GetGroupedProductResponse;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class LoadMainFrameProductRunnable implements Runnable {

	private static final String TAG = "LoadMainFrameProductRunnable";
	@Override
	public void run() {
		if (LocalSharedPrefsUtil.isProductListOutdated(SysApplication.applicationContext)){
			// 产品列表更新
			requestProductList();
		}
	}
	@SuppressLint("LongLogTag")
	private void requestProductList() {
		try {
			final GetGroupedProductRequest request = new GetGroupedProductRequest();
			// The request carries fixed account, message id, token and country values rather than
			// the current user's data.
			request.setAccountid("000000");
			request.setMsgid("10012024");
			request.setToken("");
			request.setCountry("000000");
			String url = JegoTripApi.GROUPED_PRODUCT_LIST_URL;
			Log.d(TAG,"= volley =  - getGroupedProductList -  mRequestEntity = "+ SysApplication.getInstance().getGson().toJson(request)+"; url = " +url);
			// The body is the Gson form of the request entity, re-parsed into a JSONObject that
			// Volley sends as the POST body.
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url,
					new JSONObject(SysApplication.getInstance().getGson().toJson(request)), new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					Log.d(TAG,response == null ? "null" : response.toString());
					GetGroupedProductResponse productResp;
					// A null body only logs an error, and nothing is stored.
					if (response == null) {
						Log.e(TAG,"sorry, get product return null");
					} else {
						productResp = SysApplication.getInstance().getGson().fromJson(response.toString(),
								GetGroupedProductResponse.class);
						switch (productResp.getRetcode()) {
							// Only retcode "0" acts. cacheProductImages is deferred until
							// subscription and runs on the io scheduler.
							case "0":
								// 1. set cache update date
								LocalSharedPrefsUtil.putDataSaveString(SysApplication.applicationContext, "product_list_date", DateFormatUtil.getCurrentFormatted("yyyyMMdd"));
								// 2. cache product images
								final GetGroupedProductResponse cachedResp = productResp;
								Observable
										.defer(new Func0<Observable<GetGroupedProductResponse>>() {
											@Override
											public Observable<GetGroupedProductResponse> call() {
												return Observable.just(cacheProductImages(cachedResp));
											}
										})
										.subscribeOn(Schedulers.io())
										.subscribe();
								break;
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e(TAG,"sorry,Error" + (error == null ? "null" : error.getMessage()));
				}
			});
			SysApplication.getInstance();
			// Adding the request to the queue sends it asynchronously; the listeners above run
			// when it finishes.
			SysApplication.getRequestQueue().add(jsObjRequest);
		} catch (Exception e) {
			// This catches setup errors, such as a JSONException while building the body; nothing
			// is retried.
			Log.e(TAG,"Volley error: " + e.getMessage());
		}
	}


	/**
	 * Passes each product's title image and country image to the ImageLoader and returns the response
	 * unchanged.
	 */
	private GetGroupedProductResponse cacheProductImages(GetGroupedProductResponse productResp) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		WoXingQueryViews db = new WoXingQueryViews(SysApplication.applicationContext);
		// Each loadImageSync call blocks until its image is loaded, so the loop's time grows with
		// the number of products; the returned bitmaps are not kept here.
		for (GetGroupedProductResponse.ProductinfoEntity productinfo : productResp.getProductinfo()) {
			imageLoader.loadImageSync(productinfo.getTitleimage());
			imageLoader.loadImageSync(productinfo.getCountryjack());
		}
		Log.d(TAG,"[After Iterator] GetGroupedProductResponse= " + productResp.toString());
		// The response is returned so that Observable.just has a value to emit.
		return productResp;
	}

}
