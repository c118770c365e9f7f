/*
 * EditText that, while isTel is true, strips spaces and regroups the text as 3-4-4 with single
 * spaces, then moves the cursor to the end. isTel defaults to false, so no formatting happens
 * until a caller sets it.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 处理 调用setText()时的触发.
 */
public class TelEdittext extends EditText{
	public boolean isTel = false;
	private String addString = " ";
	private boolean isRun = false;

	public TelEdittext(Context context) {
		this(context, null);
	}

	public TelEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		this.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// isRun flips on each callback. The first change formats and calls setText, and
				// the change that setText causes only resets the flag, so formatting does not
				// re-enter itself.
				if (!isRun) {
					isRun = true;
					if (isTel){
						StringBuilder ret = new StringBuilder("");
						String text = s.toString();
						text = text.replace(" ", "");
						int i = 0;
						// For example, "13812345678" gives "138 " with i=3, then "1234 " with i=7,
						// then the rest, "5678". Text of three characters or fewer gets no space.
						if (3 < text.length()) {
							ret.append(text.substring(0, 3) + addString);
							i = 3;
						}
						for (; i + 4 < text.length(); i += 4){
							ret.append(text.substring(i, i + 4) + addString);
						}
						ret.append(text.substring(i, text.length()));
						setText(ret.toString());
						setSelection(ret.length());
					}

				} else {
					isRun = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

}
