/*
 * Looks up a contact's photo by phone number off the UI thread and shows it in an ImageView.
 * fetchPhoto runs in doInBackground and returns null on any exception. setAvatar runs on
 * completion and shows either the photo or the default profile picture, unless the task was
 * cancelled or the view was collected. The context and the view are held weakly.
 */
package com.ellevan.jegotrip.httptask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ellevan.jegotrip.R;
import com.huawei.rcs.contact.ContactApi;

import java.lang.ref.WeakReference;

/**
 * 耗时异步线程，查找联系人头像
 */
public class LoadAvatorByPhoneNumberTask extends AsyncTask<String, Void, Bitmap> {

	private WeakReference<Context> contextRef;
	private WeakReference<ImageView> imageViewRef;

	public LoadAvatorByPhoneNumberTask(Context context, ImageView imageView) {
		this.contextRef = new WeakReference<>(context);
		this.imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return fetchPhoto(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		setAvatar(result);
	}

	protected Bitmap fetchPhoto(String... params) {
		Bitmap photoBitmap = null;
		try {
			// Only the first argument is used; a missing argument throws and becomes a null photo.
			String phonenumber = params[0];
			photoBitmap = ContactApi.getContact(phonenumber).getPhoto(this.contextRef.get());
		} catch (Exception e) {
			photoBitmap = null;
		}
		return photoBitmap;
	}

	protected void setAvatar(Bitmap photoBitmap) {
		if (!isCancelled() && null != imageViewRef && null != imageViewRef.get()) {
			if (null != photoBitmap) {
				imageViewRef.get().setImageBitmap(photoBitmap);
			} else {
				imageViewRef.get().setImageResource(R.drawable.default_profile_photo);
			}
		}
		super.onPostExecute(photoBitmap);
	}

}
