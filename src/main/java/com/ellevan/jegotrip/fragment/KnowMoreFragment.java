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

/**
 * Shows the product's end date and reports taps on the close image through ImageClickListener.
 */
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

	public void setImageClickListener(ImageClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View view = paramLayoutInflater.inflate(
				R.layout.dialog_know_more, paramViewGroup,false);
		imageView=(ImageView) view.findViewById(R.id.know_more_clear);
		textView=(TextView) view.findViewById(R.id.format_date);
		// mProduct must be set through the product constructor before the view is created, because
		// its end date is read here.
		String endTime = DateFormatUtil.formatDate(mProduct.getEnddate());
		textView.setText(getString(R.string.know_more_content9, endTime));
		imageView.setOnClickListener(this);
		return view;
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.know_more_clear:
				// setImageClickListener must have been called before the close image can be
				// tapped.
				imageClickListener.imageOnClick();
				break;
		}
	}

	public interface ImageClickListener {
		void imageOnClick();
	}
}
