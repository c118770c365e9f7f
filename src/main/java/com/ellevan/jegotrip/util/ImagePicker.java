/*
 * Lets an Activity obtain an image from the camera or a gallery/document picker, crop it square,
 * and hand it to an OnPickListener as a file path plus Drawable. The caller starts openCamera or
 * openGallery, gets the result back under REQUEST_CAMERA or REQUEST_GALLERY, passes it to
 * cropImage, and after the REQUEST_CROP result calls deliverScaledPicture. The camera photo and
 * the cropped result live at two fixed file names in the Activity's external cache directory, so
 * each pick overwrites the previous one. handleCaptureResult is a separate path that saves a
 * bitmap carried in the camera result's extras to a caller-given path.
 */
package com.ellevan.jegotrip.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("InlinedApi")
public class ImagePicker {

	private static final String TAG = "ImagePicker";

	/**
	 * 打开相机 请求码
	 */
	public static final int REQUEST_CAMERA = 6401;
	/**
	 * 打开相册 请求码
	 */
	public static final int REQUEST_GALLERY = 6402;
	/**
	 * 裁剪图片 请求码
	 */
	public static final int REQUEST_CROP = 6403;

	/**
	 * 图片原始大小缓存文件名
	 */
	private String cameraFileName = "image_picker.jpg";
	/**
	 * 裁剪后的图片
	 */
	private String scaledFileName = "image_scaled.jpg";

	/**
	 * Used to launch the picker and crop activities and as the Context for cache paths, resources
	 * and toasts, so it must be the Activity that receives the results.
	 */
	private Activity activity;
	private OnPickListener listener;

	/**
	 * 没有SD卡时的提示
	 */
	static String noStorageMessage = "没有检测到SD卡";

	public ImagePicker(Activity activity,
			OnPickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * 获取照片的原始大小本地路径
	 */
	private String getCameraPath() {
		// Returns null when external storage is unavailable; getCameraUri passes this null on, and
		// openCamera and cropImage treat it as a failure.
		if (activity.getExternalCacheDir() == null) {
			return null;
		}
		return activity.getExternalCacheDir().getAbsolutePath() + File.separator + cameraFileName;
	}

	private Uri getCameraUri() {
		if (getCameraPath() == null) {
			return null;
		}
		return Uri.fromFile(new File(getCameraPath()));
	}

	/**
	 *  获取裁剪之后的图片路径
	 */
	private String getScaledPath() {
		// Has no null guard, so it requires getExternalCacheDir() to be non-null when called.
		return activity.getExternalCacheDir().getAbsolutePath() + File.separator + scaledFileName;
	}

	/***
	 * 获取裁剪之后的图片Uri路径，用来存放裁剪后的图片
	 */
	private Uri getScaledUri() {
		return Uri.fromFile(new File(getScaledPath()));
	}

	@SuppressLint("NewApi")
	private void startDocumentPick() {
		// ACTION_OPEN_DOCUMENT exists only from API 19, so older devices use ACTION_GET_CONTENT in
		// a chooser; both branches report under REQUEST_GALLERY, so cropImage reads data.getData()
		// in either case.
		if (Build.VERSION.SDK_INT < 19) {
			Intent intent = new Intent();
			intent.setType("image/*"); // 设置选择图片
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// resolveActivity is checked first because startActivityForResult throws when no app
			// handles the intent; in that case only a toast is shown.
			if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
				this.activity.startActivityForResult(
						Intent.createChooser(intent, "Select image to promote"),
						REQUEST_GALLERY);
			}else {
				Toast.makeText(this.activity, "请稍后重试.", Toast.LENGTH_SHORT).show();//Documents not found on this device
			}
			
		} else {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			// CATEGORY_OPENABLE limits results to URIs that can be opened as streams.
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*"); // 设置选择图片
			if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
				this.activity.startActivityForResult(intent, REQUEST_GALLERY);
			}else {
				Toast.makeText(this.activity, "请稍后重试.", Toast.LENGTH_SHORT).show();//Documents not found on this device
			}
		}
		
	}

	/**
	 * 打开相机
	 */
	public void openCamera() {
		// The camera app writes the photo to this file URI, which is why cropImage reuses
		// getCameraUri() for REQUEST_CAMERA results.
		Uri uri = getCameraUri();
		if (uri == null) {
			Toast.makeText(activity, noStorageMessage, Toast.LENGTH_LONG)
					.show();
		} else {
			try{
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				camera.putExtra("return-data", false);
				activity.startActivityForResult(camera, REQUEST_CAMERA);
			}catch(Exception e) {
				Log.d(TAG, "出现错误 ", e);
				Toast.makeText(activity, "请稍后重试.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 打开相册
	 */
	public void openGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		// ACTION_PICK on the MediaStore images URI is tried first; if no app resolves it,
		// startDocumentPick falls back to the document or content pickers.
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivityForResult(intent, REQUEST_GALLERY);
		}else {
			startDocumentPick();
		}
	}

	/**
	 * 裁剪图片
	 * 
	 * @param pictureSize
	 *            Size of Picture
	 */
	public void cropImage(int requestCode, Intent data, int pictureSize) {
		try{
			// Starts from the camera file and swaps in the returned URI only for REQUEST_GALLERY;
			// any other request code crops the camera file, and data is not read then.
			Uri uri = getCameraUri();
			if(requestCode == REQUEST_GALLERY){
				uri = data.getData();
			}
			if (uri == null) {
				Toast.makeText(this.activity,"获取图像失败，请重试。", Toast.LENGTH_SHORT).show();
				return;
			}else{
				// Crops to a square whose side is capped at pictureSize and writes into the scaled
				// file; the crop result comes back under REQUEST_CROP, after which
				// deliverScaledPicture reads that file.
				Crop.of(uri, getScaledUri()).asSquare().withMaxSize(pictureSize, pictureSize)
				.start(this.activity,REQUEST_CROP);
			}
		}catch(Exception e) {
			Log.d("ztff", " ====>出现错误 ", e);
			Toast.makeText(this.activity,"获取图像失败，请重试。", Toast.LENGTH_SHORT).show();
		}
		
		
	}

	/**
	 * 返回已裁剪的数据
	 */
	public void deliverScaledPicture() {
		if (listener != null) {
			// Decodes the whole cropped file at full size on the calling thread; if decodeFile
			// fails it returns null and the listener gets a drawable with no bitmap.
			listener.onPicked(getScaledPath(), new BitmapDrawable(
					activity.getResources(),
					BitmapFactory.decodeFile(getScaledPath())));
		}
	}

	/**
	 * 相机回调处理
	 */
	public void handleCaptureResult(Intent data,String IMG_PATH) {
		// Reads the bitmap stored under the extras key "data" instead of a file; each missing
		// piece (intent, extras, bitmap) only logs and returns, with no listener call.
		if (data == null) {
			Log.w(TAG, "No data return");
			return;
		}
		Bundle extras = data.getExtras();
		if (extras == null) {
			Log.w(TAG, "No extras return");
			return;
		}

		Bitmap picture = extras.getParcelable("data");
		if (picture == null) {
			Log.w(TAG, "No picture return to");
			return;
		}else {
			// The listener is notified only after the bitmap has been written to IMG_PATH.
			if (saveBitmap(picture, IMG_PATH) == null) {
				return;
			}
			if (listener != null) {
				listener.onPicked(IMG_PATH,
						new BitmapDrawable(activity.getResources(), picture));
			}
		}
		
	}

	/**
	 * 保存文件到缓存目录
	 */
	private String saveBitmap(Bitmap bitmap, String IMG_PATH) {
		// Writes JPEG at quality 80 and returns the path on success or null on IOException, which
		// callers use as the failure signal.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(IMG_PATH);
			bitmap.compress(CompressFormat.JPEG, 80, fos);
			fos.flush();
			fos.close();
			return IMG_PATH;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 裁剪图片的获取监听器
	 */
	public interface OnPickListener {
		void onPicked(String path, Drawable picture);
	}

	/**
	 * 缩放图片任务
	 * 
	 */
	private class ScaleImageTask extends AsyncTask<Void, Void, Boolean> {

		private Uri uri;
		private int size;
		private String path;
		private BitmapDrawable drawable;

		/**
		 * The scaled-file path is resolved here, on the constructing thread, not in
		 * doInBackground.
		 */
		public ScaleImageTask(Uri uri, int pictureSize) {
			this.uri = uri;
			size = pictureSize;
			path = getScaledPath();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Bitmap bitmap = decodeSampledBitmap(activity, uri, size);
				if (bitmap == null) {
					return false;
				}
				// Stretches to exactly size x size without filtering, so a non-square source loses
				// its aspect ratio.
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size,
						size, false);
				if (saveBitmap(scaledBitmap, path) == null) {
					return false;
				}
				drawable = new BitmapDrawable(activity.getResources(),
						scaledBitmap);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread; on any failure the listener is simply not called, so there is
			// no error callback.
			if (result && listener != null) {
				listener.onPicked(path, drawable);
			}
		}

		/**
		 * Two passes over the URI: first inJustDecodeBounds reads dimensions without allocating
		 * pixels, then a real decode with a power-of-two inSampleSize. The stream is reopened
		 * because the first pass consumed it.
		 */
		private Bitmap decodeSampledBitmap(Context context, Uri uri, int size)
				throws IOException {
			InputStream imageStream = context.getContentResolver()
					.openInputStream(uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inDither = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			BitmapFactory.decodeStream(imageStream, null, options);
			// 关闭文件流
			if (null != imageStream) {
				imageStream.close();
			}
			// A value of -1 means the bounds pass could not read the image.
			if (options.outWidth == -1 || options.outHeight == -1) {
				return null;
			}

			// The factor is the longer side over the target; e.g. 4000x3000 with size 600 gives
			// 4000/600 ≈ 6.67, and anything not larger than size gives 1.
			int pictureSize = options.outHeight > options.outWidth ? options.outHeight
					: options.outWidth;
			double sampleSize = pictureSize > size ? ((double) pictureSize / size)
					: 1;

			options = new BitmapFactory.Options();
			options.inSampleSize = calculateInSampleSize(sampleSize);
			options.inDither = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			imageStream = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null,
					options);
			// 关闭文件流
			if (null != imageStream) {
				imageStream.close();
			}

			return bitmap;
		}

		private int calculateInSampleSize(double sampleSize) {
			// Floors, then rounds down to a power of two: 6.67 -> 6 -> 4, so the example decodes
			// to 1000x750, still no smaller than size on its longer side; a zero result is mapped
			// to 1.
			int value = (int) Math.floor(sampleSize);
			int sample = Integer.highestOneBit(value);
			return (sample == 0 ? 1 : sample);
		}
	}

}
