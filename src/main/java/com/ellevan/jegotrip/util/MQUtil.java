/*
 * Throttles per-user task uploads: uploadIfDue reads the last upload time stored under uid +
 * taskId in the upload_task preferences and submits the task through CmiLogic.submitTask only if
 * none is stored or at least an hour has passed. The attempt time is passed to UploadTaskCallback.
 * A second preferences file, upload_id, holds string values through getUploadId and saveUploadId.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip2.base.GlobalVariable;

/**
 * 
 * 说明:消息推送数据上传
 */
public class MQUtil {
	
	public static final String UPLOAD_ID_PREFS = "upload_id";
	public static final String UPLOAD_TASK_PREFS = "upload_task";
	public static final String TASK_JT0003 = "JT0003";
	public static final String TASK_JT0005 = "JT0005";
	public static final String TASK_JT0013 = "JT0013";
	public static final String TASK_JT0006 = "JT0006";
	public static final String TASK_JT0014 = "JT0014";
	public static final String TASK_JT0007 = "JT0007";
	public static final String TASK_JT0009 = "JT0009";
	public static final String TASK_JT0010 = "JT0010";
	public static final String TASK_JT0011 = "JT0011";
	public static final String TASK_JT0012 = "JT0012";
	
	private MQUtil() {
		
	}
	
	/**
	 * 检查时间间隔，如果间隔超过一定时间段，再上传
	 * @param taskId 
	 * @param context
	 */
	public static void uploadIfDue(String taskId, Context context) {
		// Nothing is uploaded without a current user; a null or empty uid becomes "", so the key
		// is then just the task id.
		if (SysApplication.getInstance().getCurrentUser() != null) {
			User user = SysApplication.getInstance().getCurrentUser();
			String uid = TextUtils.isEmpty(user.getUid()) ? "" : user.getUid();
			// getUploadTime returns 0 for a missing key, which the check below treats as never
			// uploaded.
			String lastUploadTime = getUploadTime(context, uid + taskId)+"";
			Long currentTime = System.currentTimeMillis();
			
			// 1000*60*60 is one hour in milliseconds (3,600,000); e.g. with the last upload at t,
			// a call at t+3,599,999 skips and one at t+3,600,000 uploads.
			if (Long.valueOf(lastUploadTime) == 0
					|| (currentTime - Long.valueOf(lastUploadTime)) >= (1000*60*60)) {
				postUploadTask(uid, taskId, context, currentTime);
			}
		}
		
	}
	
	public static String getUploadId(Context context, String key) {
		SharedPreferences pre = context.getSharedPreferences(UPLOAD_ID_PREFS, Context.MODE_PRIVATE);
		return pre.getString(key, "");
	}
	
	public static void postUploadTask(String uid, String taskId, Context context, Long currentTime) {
		// Reads the current user again without a null check, so callers must ensure a user exists,
		// as uploadIfDue does.
		User user = SysApplication.getInstance().getCurrentUser();
		String token = user.getToken();
		// The token is concatenated into the query string as it is.
		String url = GlobalVariable.HTTP.baseUrl + "api/service/v1/task/taskUpload?token="+token+"&lang=zh_cn";
		CmiLogic.submitTask(url, taskId, new UploadTaskCallback(context, uid, taskId, currentTime));
	}
	
	public static void saveUploadId(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(UPLOAD_ID_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks the calling thread until the preferences are
		// saved.
		editor.commit();
	}
	
	public static Long getUploadTime(Context context, String key) {
		SharedPreferences pre = context.getSharedPreferences(UPLOAD_TASK_PREFS, Context.MODE_PRIVATE);
		return pre.getLong(key, 0);
	}
	
	public static void saveUploadTime(Context context, String key, Long value) {
		SharedPreferences preferences = context.getSharedPreferences(UPLOAD_TASK_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
		
	}
	
}
