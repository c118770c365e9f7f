/*
 * Loads the photo of the contact behind a JegoPhones entry off the UI thread and shows it in an
 * ImageView, using the default profile picture when none is found. fetchPhoto runs in
 * doInBackground and returns null on any exception. setAvatar applies the result on completion
 * unless the task was cancelled or the view has been collected. The context and the view are held
 * through weak references.
 */
package com.ellevan.jegotrip.httptask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.huawei.rcs.contact.ContactApi;

import java.lang.ref.WeakReference;

public class LoadAvatorByJegoPhonesTask extends AsyncTask<JegoPhones, Void, Bitmap> {

	private WeakReference<Context> contextRef;
	private WeakReference<ImageView> imageViewRef;

	public LoadAvatorByJegoPhonesTask(Context context, ImageView imageView) {
		this.contextRef = new WeakReference<>(context);
		this.imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(JegoPhones... params) {
		return fetchPhoto(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		setAvatar(result);
	}

	protected Bitmap fetchPhoto(JegoPhones... params) {
		Bitmap photoBitmap = null;
		try {
			// Only the first argument is used; calling execute with none throws here and ends as a
			// null photo.
			JegoPhones jp = params[0];
			// The id is narrowed to int before the sign check.
			int contactId = (int) jp.getContactId();
			// a negative id means no contact id, so look up by number instead
			photoBitmap = (0 > contactId ? ContactApi.getContact(jp.getPhoneNumber()) : ContactApi.getContact(contactId))
					.getPhoto(this.contextRef.get());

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
