/*
 * Loads a contact's photo for a fixed contact id off the UI thread and shows it in an ImageView.
 * doInBackground fetches the photo through ContactApi and turns any exception into null.
 * onPostExecute hands the result to setAvatar, which falls back to the default profile picture.
 * The context and the view are held weakly, so a pending task does not keep them alive.
 */
package com.ellevan.jegotrip.httptask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ellevan.jegotrip.R;
import com.huawei.rcs.contact.ContactApi;

import java.lang.ref.WeakReference;

public class LoadAvatorByContactIdTask extends AsyncTask<Long, Void, Bitmap> {

	private WeakReference<Context> contextRef;
	private WeakReference<ImageView> imageViewRef;
	private int contactId;

	public LoadAvatorByContactIdTask(Context context, int contactId, ImageView imageView) {
		this.contactId = contactId;
		this.contextRef = new WeakReference<>(context);
		this.imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(Long... params) {
		return fetchPhoto(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		setAvatar(result);
	}

	/**
	 * The varargs params are ignored; the id comes from the constructor.
	 */
	protected Bitmap fetchPhoto(Long... params) {
		Bitmap photoBitmap = null;
		try {
			photoBitmap = ContactApi.getContact(contactId).getPhoto(this.contextRef.get());

		} catch (Exception e) {
			photoBitmap = null;
		}
		return photoBitmap;
	}

	protected void setAvatar(Bitmap photoBitmap) {
		// Nothing is shown if the task was cancelled or the view has already been collected.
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
