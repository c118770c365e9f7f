/*
 * Renders one selectable payment-card row. The constructor inflates the card layout into this
 * frame and caches its views, and the setters fill in the icon, name, number, note and tag text.
 * Checked state lives only in the row's radio button. The three Checkable methods pass straight
 * through to that button, so anything treating the row as Checkable drives it.
 */
package com.ellevan.jegotrip.myaccount.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellevan.jegotrip.R;

import com.squareup.picasso.Picasso;

public class ChoiceView extends FrameLayout implements Checkable {

	private final TextView describeView;
	private final TextView bankNameView;
	private final TextView bankNumberView;
	private final ImageView iconView;
	private final TextView commendUseView;
	private RadioButton radioButton;

	public ChoiceView(Context context) {
		super(context);

		// Inflating with this as the parent attaches the layout's views as children, which is why
		// the lookups below find them on this view.
		inflate(context, R.layout.bank_card_item, this);

		radioButton = (RadioButton) findViewById(R.id.often_use_bank_card_pay);
		iconView = (ImageView) findViewById(R.id.order_bank_img);
		bankNameView = (TextView) findViewById(R.id.order_bank_name);
		bankNumberView = (TextView) findViewById(R.id.order_bank_number);
		describeView = (TextView) findViewById(R.id.pay_discribe);
		commendUseView = (TextView) findViewById(R.id.commend_use);
	}

	@Override
	public boolean isChecked() {

		return radioButton.isChecked();
	}

	@Override
	public void setChecked(boolean chk) {
		radioButton.setChecked(chk);
	}

	public void setCommendUse(String text) {
		// Empty or null text hides the tag instead of showing an empty label.
		if (TextUtils.isEmpty(text)) {
			commendUseView.setVisibility(View.GONE);
		} else {
			commendUseView.setVisibility(View.VISIBLE);
			commendUseView.setText(text);
		}
	}

	public void setDiscribe(String describe, String statusColor) {
		if (TextUtils.isEmpty(describe)) {
			describeView.setVisibility(View.GONE);
		} else {
			describeView.setVisibility(View.VISIBLE);
			describeView.setText(describe);
			// With no color given, the text is updated but keeps whatever color the view already
			// had.
			if (TextUtils.isEmpty(statusColor)) {
				return;
			}
			try {
				// The color may arrive with or without a leading hash; "FF8800" becomes "#FF8800"
				// before parsing.
				if (statusColor.startsWith("#")) {
					describeView.setTextColor(Color.parseColor(statusColor));
				} else {
					describeView
							.setTextColor(Color.parseColor("#" + statusColor));
				}
			} catch (Exception e) {
				// An unparseable color is printed and ignored, which leaves the previous text
				// color.
				e.printStackTrace();
			}
		}
	}

	public void setIcon(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
	}

	/**
	 * Loads through Picasso with the launcher icon as placeholder, while setImageUrl loads through
	 * Glide with no placeholder.
	 */
	public void setIconUrl(Context context, String url) {
		Picasso.with(context).load(url).placeholder(R.drawable.ic_launcher).into(iconView);
	}

	public void setImageRes(int resId) {
		iconView.setImageResource(resId);
	}

	public void setImageUrl(Context context, String url) {
		if (iconView != null) {
			Glide.with(context).load(url).into(iconView);
		}
	}

	public void setTextName(String str) {
		bankNameView.setText(str);
	}

	public void setTextNum(String str) {
		bankNumberView.setText(str);
	}

	@Override
	public void toggle() {
		radioButton.toggle();
	}

	/**
	 * Unlike the two-argument form, this only replaces the text and changes neither visibility nor
	 * color.
	 */
	public void setDiscribe(String describe) {
		describeView.setText(describe);
	}
}
