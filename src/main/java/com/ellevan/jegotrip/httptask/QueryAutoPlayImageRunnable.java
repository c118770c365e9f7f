/*
 * Fetches two sets of banner page data: one for the no-package state (page flag "1") and one for
 * the has-package state (page flag "0"). Each successful response is stored both on SysApplication
 * and in its own file. The two posts are made and checked separately, so one failing leaves the
 * other unaffected. A response counts only when it is non-null and its retcode is "0". Otherwise,
 * including on any thrown error, it is dropped and nothing is written for that set, so previously
 * stored data stays.
 */
package com.ellevan.jegotrip.httptask;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.data.RequestData;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.HttpsClient;
import com.ellevan.jegotrip.util.Log;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

public class QueryAutoPlayImageRunnable implements Runnable {

	private static final String TAG = "QueryAutoPlayRunnable";
	@Override
	public void run() {
		// 请求有/无流量包的banner图片/数据
		JSONObject nodataResp = null, hasdataResp = null;
		JSONObject nodataReq = RequestData.buildPageRequest("1");
		JSONObject hasdataReq = RequestData.buildPageRequest("0");
		try {
			nodataResp = HttpsClient.getInstance().postJson(JegoTripApi.PAGE_IMAGES_URL, nodataReq);

			Log.d(TAG,"[无流量包图片数据]Traffic Assistant header images download response =" + nodataResp);
			// getString throws when retcode is missing, and the catch below also turns that into
			// null.
			if (nodataResp == null || !nodataResp.getString("retcode").equals("0")) {
				nodataResp = null;
			}
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
			nodataResp = null;
		}
		try {
			hasdataResp = HttpsClient.getInstance().postJson(JegoTripApi.PAGE_IMAGES_URL, hasdataReq);
			Log.d(TAG,"[流量包图片数据]Traffic Assistant header images download response =" + hasdataResp);
			if (hasdataResp == null || !hasdataResp.getString("retcode").equals("0")) {
				hasdataResp = null;
			}
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
			hasdataResp = null;
		}

		// Storing happens only after both requests have finished; each set's in-memory value and
		// file are updated together.
		if (nodataResp != null) {
			SysApplication.getInstance().setImage_nopackages(nodataResp);
			FileUtils.writeFile(SysApplication.getInstance().getImageNoPackageFilePath(), nodataResp.toString(), false);
			Log.d(TAG,"Traffic Assistant header images download nodataResp part executed! nodataResp=" + nodataResp.toString());
		}
		if (hasdataResp != null) {
			SysApplication.getInstance().setImage_haspackages(hasdataResp);
			FileUtils.writeFile(SysApplication.getInstance().getImageHasPackageFilePath(), hasdataResp.toString(), false);
			Log.d(TAG,"Traffic Assistant header images download hasdataResp part executed! hasdataResp=" + hasdataResp.toString());
		}
	}

}
