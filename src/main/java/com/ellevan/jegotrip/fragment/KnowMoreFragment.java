/*
 * Shows a "know more" panel whose text embeds a product's formatted end date and whose close image
 * forwards taps to a listener supplied by the host. The date is kept in mEndTime so that
 * onSaveInstanceState can store it under "endTime". onCreateView then restores it when the system
 * recreates the fragment through the no-argument constructor, which leaves mProduct null.
 */
package com.ellevan.jegotrip.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.util.DateFormatUtil;

public class KnowMoreFragment extends Fragment implements View.OnClickListener {
	private ProductListResponse.ProductinfoEntity mProduct;
	public KnowMoreFragment() {
		
	}
	
	@SuppressLint("ValidFragment")
	public KnowMoreFragment(ProductListResponse.ProductinfoEntity product) {
		this.mProduct = product;

	}
	
	private ImageView imageView;
	private TextView textView;
	private ImageClickListener imageClickListener;
	private String mEndTime;

	/**
	 * Must be set before the close image can be tapped, since onClick calls this listener
	 * directly.
	 */
	public void setImageClickListener(ImageClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.dialog_know_more, container,false);
		imageView=(ImageView) view.findViewById(R.id.know_more_clear);
		textView=(TextView) view.findViewById(R.id.format_date);
		// The end date comes from mProduct when it was set through the product constructor,
		// otherwise from the saved state after the fragment is recreated.
		if (mProduct != null) {
			mEndTime = DateFormatUtil.formatDate(mProduct.getEnddate());
		} else if (savedInstanceState != null) {
			mEndTime = savedInstanceState.getString("endTime");
		}
		textView.setText(getString(R.string.know_more_content9, mEndTime));
		imageView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("endTime", mEndTime);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.know_more_clear:
				// Only the close image has this fragment as its click listener, so this is the one
				// case handled.
				imageClickListener.imageOnClick();
				break;
		}
	}

	public interface ImageClickListener {
		void imageOnClick();
	}
}
