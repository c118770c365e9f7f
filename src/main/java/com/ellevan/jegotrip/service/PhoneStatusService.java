/*
 * Receives start intents, holds each for one second on a Handler, then branches on the "type"
 * extra. Type 0 uploads one phone-status record on an AsyncTask, and type 1 reads stored pending
 * tasks and uploads them on a new thread. Both paths build the same JSON request and post it, and
 * a record counts as delivered only when the response's "retcode" is "0". A failed single upload
 * is stored as a pending task through the query helper. A pending task is deleted only after a
 * successful retry, so the helper created in onCreate is shared state that both paths rely on.
 */
package com.ellevan.jegotrip.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.PhoneStatusEntity;
import com.ellevan.jegotrip.entity.UpcomingTaskEntity;
import com.ellevan.jegotrip.util.HttpsClient;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneStatusService extends Service {
    private static final String TAG = "PhoneStatusService";
	private Context context = null;
	private int messageType = 0;
	private WoXingQueryViews queryViews = null;

	@Override
	public IBinder onBind (Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG,"onCreate!!!!!");
		context = this.getApplicationContext();
		queryViews = new WoXingQueryViews(context);
	}

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    	postIntent(intent);
    	return super.onStartCommand(intent, flags, startId);
    }

    private void postIntent(Intent intent) {
    	// A null intent is dropped here because handleIntent reads its extras without a check.
    	if (intent != null) {
    		Message msg = handler.obtainMessage();
    		msg.obj = intent;
    		// The intent is not handled now: handleMessage receives it 1000 ms later on the looper
    		// the handler was bound to.
    		handler.sendMessageDelayed(msg, 1000);

    	}
    }
    /**
     * With no Looper argument, the handler binds to the thread that constructs the service, so
     * handleIntent and the AsyncTask launch run there.
     */
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Intent intent = (Intent) msg.obj;
			handleIntent(intent);
		};
	};

    private void handleIntent(Intent intent) {
    	// This assumes getExtras() is non-null. A missing "type" reads as 0, so such an intent
    	// takes the single-upload path.
    	messageType = intent.getExtras().getInt("type");
    	// Type values other than 0 and 1 are ignored.
    	if (messageType == 0) {
	    	PhoneStatusEntity entity = (PhoneStatusEntity)intent.getExtras().getParcelable("data");
	    	if (entity != null) {
	    		PhoneStatusUploadTask task = new PhoneStatusUploadTask(entity);
	    	    task.execute();
	    	}
    	} else if (messageType == 1) {
    		List<UpcomingTaskEntity> tasks = queryViews.queryUpcomingTasks();
    		// A null or empty list starts no thread.
    		if (tasks != null && tasks.size() > 0) {
    			uploadUpcomingTasks(tasks);
    		}
    	}
    }

    /**
     * Uploads one status record off the calling thread and returns true only on retcode "0". On
     * any other outcome it stores the record for a later retry.
     */
    private class PhoneStatusUploadTask extends AsyncTask<Void, Void, Boolean> {
    	private PhoneStatusEntity entity = null;
    	public PhoneStatusUploadTask(PhoneStatusEntity entity) {
    		this.entity = entity;
    	}

    	@Override
		protected Boolean doInBackground(Void... params) {
			Log.d(TAG,"upload start!!!!!!");
			JSONObject request = buildPhoneStatusRequest(entity);
			JSONObject response = null;

			// Any Throwable, including network failure, is logged and leaves response null, which
			// leads to the retry storage below.
			try {
				response = HttpsClient.getInstance().postJson(JegoTripApi.PHONE_STATUS_URL, request);
			} catch (Throwable e) {
				ThrowableExtension.printStackTrace(e);
			}

			// For example, {"retcode":"1"} or a response with no retcode (optString gives "") both
			// fall through to storage.
			if (response != null && response.toString().length() > 0) {
				String retcode = response.optString("retcode");
				if (!TextUtils.isEmpty(retcode) && retcode.equals("0")) {
					return true;
				}
			}

			// Upload failed: keep the status as an upcoming task for a later retry
			UpcomingTaskEntity upComingEntity = new UpcomingTaskEntity();
			// The stored content is later parsed back by PhoneStatusEntity.fromJson in
			// uploadUpcomingTask, so toString and fromJson must agree on the format.
			upComingEntity.setContent(entity.toString());
			Log.d(TAG,"insertUpcomingTask="+queryViews.insertUpcomingTask(upComingEntity));
			return false;
		}
    }

	/**
	 * One thread handles the whole batch and uploads the tasks one after another in list order.
	 */
	private void uploadUpcomingTasks(final List<UpcomingTaskEntity> tasks) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i=0; i<tasks.size(); i++) {
					UpcomingTaskEntity entity = tasks.get(i);
					uploadUpcomingTask(entity);
				}
			}
		}).start();
	}

	/**
	 * If the content does not parse, the row stays stored. On a failed post the row also stays and
	 * no new row is inserted, so retries do not duplicate it.
	 */
	private void uploadUpcomingTask(UpcomingTaskEntity entity) {
		PhoneStatusEntity phoneStatusEntity = PhoneStatusEntity.fromJson(entity.getContent());
		if (phoneStatusEntity != null) {
			JSONObject request = buildPhoneStatusRequest(phoneStatusEntity);
			JSONObject response = null;
			try {
				response = HttpsClient.getInstance().postJson(JegoTripApi.PHONE_STATUS_URL, request);
			} catch (Throwable e) {
				ThrowableExtension.printStackTrace(e);
			}
			Log.d(TAG,"id="+entity.getId()+",request="+request.toString());
			if (response != null && response.toString().length() > 0) {
				String retcode = response.optString("retcode");
				if (!TextUtils.isEmpty(retcode) && retcode.equals("0")) {
					// The row's own id is the selection argument, so only this task is removed.
					queryViews.deleteUpcomingTask("_id=?",
							new String[]{ String.valueOf(entity.getId()) });
				}
			}
		}
	}

	/**
	 * Builds a request with top-level device fields and a "data" array holding one object of
	 * connectivity fields. If a put throws, filling stops there and the partial object is still
	 * returned, possibly without "data".
	 */
	private JSONObject buildPhoneStatusRequest(PhoneStatusEntity entity){
		JSONObject request = new JSONObject();
		JSONArray arrayData = new JSONArray();
		try {
			request.put("msgid", "10009001");
			request.put("accountid", entity.getAccountid());
			request.put("devicetype", entity.getDevicetype());
			request.put("deviceid", entity.getDeviceid());
			request.put("osversion", entity.getOsversion());

			JSONObject objectData = new JSONObject();
			objectData.put("time", entity.getTime());
			objectData.put("detailedstate", entity.getDetailstate());
			objectData.put("extrainfo", entity.getExtroinfo());
			objectData.put("status", entity.getStatus());
			objectData.put("subtype", entity.getSubtype());
			objectData.put("subname", entity.getSubname());
			objectData.put("available", entity.getAvaliable());
			objectData.put("connect", entity.getConnect());
			objectData.put("failover", entity.getFailover());
			objectData.put("roaming", entity.getRoaming());
			objectData.put("celllocation", entity.getCelllocation());
			objectData.put("servicestatus", entity.getServicestatus());
			objectData.put("netcountryiso", entity.getNetcountryiso());
			objectData.put("netoperator", entity.getNetoperator());
			objectData.put("netoperatorname", entity.getNetoperatorname());
			objectData.put("simcountryiso", entity.getSimcountryiso());
			objectData.put("simoperator", entity.getSimoperator());
			objectData.put("simoperatorname", entity.getSimoperatorname());
			arrayData.put(objectData);
			request.put("data", arrayData);
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}

		Log.d(TAG, request.toString());
		return request;
	}
}
