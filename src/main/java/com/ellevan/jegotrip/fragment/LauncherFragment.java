package com.ellevan.jegotrip.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellevan.jegotrip.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 闪屏动画帧
 * 
 */
public class LauncherFragment extends Fragment {

	private int resid;
	private View mainView;
	private ImageView imageViewLauncher;
	private DisplayImageOptions options;
	
	/**
	 * Returns this so the call can be chained right after construction. It must run before
	 * onCreateView reads the id, which lives only in this field and not in the fragment arguments.
	 */
	public LauncherFragment setImageResid(int resid){
		this.resid =resid;
		return this;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.cacheOnDisk(false).cacheInMemory(true)
				.build();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mainView = inflater.inflate(R.layout.fragment_launcher, null);
		 imageViewLauncher=(ImageView) mainView.findViewById(R.id.imageViewLauncher);
		ImageLoader.getInstance().displayImage("drawable://"+resid, imageViewLauncher,options,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			
			// The bitmap is set on the view explicitly once loading completes. The other callbacks
			// do nothing, so a failed load leaves the view as it was inflated.
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				((ImageView) view).setImageBitmap(loadedImage);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
		
		return mainView;
	}
}
