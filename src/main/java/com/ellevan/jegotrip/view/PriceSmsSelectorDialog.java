/*
 * Shows a dialog that slides in from the bottom, lists SMS price options with one row per entry of
 * the supplied list, and composes a text message for the chosen option. Each entry is read by
 * position: index 0 is shown as the name, 1 as the content and 2 as the price, and 3 becomes the
 * message body. The constructor builds the rows through createItemView, fills them in and adds
 * them to the container. A tap on a row updates currentSelect and the selector icons, and the OK
 * button reads currentSelect to build the SMS intent.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import java.util.ArrayList;

public class PriceSmsSelectorDialog extends Dialog {
		
	ArrayList<ViewHolder> viewHolders;
	private ArrayList<String[]> mSmsEntity;
	ViewGroup containView;
	/**
	 * Index into mSmsEntity of the chosen row. It starts at 0 to match the first row, whose icon
	 * createItemView marks as selected.
	 */
	private int currentSelect = 0;
	
	public PriceSmsSelectorDialog(Context context, ArrayList<String[]> smsEntity) {
		super(context, R.style.PortableDialogTheme);
		mSmsEntity = smsEntity;
		setContentView(R.layout.dialog_price_sms_selector);
		findViewById(R.id.price_sms_close).setOnClickListener(onClickListener);
		findViewById(R.id.price_sms_ok).setOnClickListener(onClickListener);
		containView = (ViewGroup) findViewById(R.id.price_sms_contain);
		createItemView(smsEntity.size());
		
		for(int i=0;i<smsEntity.size();i++){
			ViewHolder holder = viewHolders.get(i);
			String[] smsInfo = smsEntity.get(i);
			holder.name.setText(smsInfo[0]);
			holder.content.setText(smsInfo[1]);
			holder.price.setText(smsInfo[2]);
			containView.addView(holder.rootView);
		}
		setCancelable(true);
		getWindow().setWindowAnimations(R.style.BottomInDialogAnimation);
	}
	
	
	private void createItemView(int size){
		LayoutInflater mLayoutIf = LayoutInflater.from(getContext());
		viewHolders = new ArrayList<ViewHolder>();
		for(int i=0;i<size;i++){
			ViewHolder holder = new ViewHolder();
			View itemView = mLayoutIf.inflate(R.layout.price_sms_selector_item, null);
			holder.rootView = itemView;
			holder.name = (TextView) itemView.findViewById(R.id.price_sms_name);
			holder.content = (TextView) itemView.findViewById(R.id.price_sms_content);
			holder.price = (TextView) itemView.findViewById(R.id.price_sms_price);
			holder.selector = (ImageView) itemView.findViewById(R.id.price_sms_select_iv);
			if(i==0){
				holder.selector.setImageResource(R.drawable.price_sms_icon_selected);
			}
			// The row's position is stored as its tag, so the click listener can recover which
			// entry was tapped without keeping a reference to it.
			holder.rootView.setTag(i);
			holder.rootView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					currentSelect = (Integer) v.getTag();
					for(int i=0;i<viewHolders.size();i++){
						// Repaints every selector, so exactly one row, the tapped one, shows the
						// selected icon.
						viewHolders.get(i).selector.setImageResource(i==currentSelect?R.drawable.price_sms_icon_selected:R.drawable.price_sms_icon_unselected);
					}
					
				}
			});
			// The last row hides its divider line. With a single entry, that row is both the
			// preselected first row and the last one.
			if(i==size-1){
				itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
			}
			viewHolders.add(holder);
		}
		
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.price_sms_close:
			    dismiss();
				break;
			case R.id.price_sms_ok:
				// Opens a message composer addressed to the fixed number in the URI, with the
				// selected entry's fourth field prefilled as the body.
				Uri smsUri = Uri.parse("smsto:10086");
			    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri); 
			    intent.putExtra("sms_body", mSmsEntity.get(currentSelect)[3]);
			    getContext().startActivity(intent);
			    dismiss();
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Any touch that reaches the dialog itself, rather than being consumed by one of its clickable
	 * views, closes it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return super.onTouchEvent(event);
	}


	class ViewHolder{
		View rootView;
		TextView name;
		TextView content;
		TextView price;
		ImageView selector;
	}
}
