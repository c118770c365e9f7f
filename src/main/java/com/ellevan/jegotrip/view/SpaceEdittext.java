/*
 * EditText that, while isTel is true, rewrites its text into a 3-4-4 grouping, with spaces at
 * indexes 3, 8 and 13. Typing "12345" becomes "123 45". After each change it calls the optional
 * ChangeListen, and afterTextChanged moves the cursor to the end.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SpaceEdittext extends EditText {
	public boolean isTel = true;
	private String addString = " ";
	private boolean isRun = false;
	private ChangeListen changeListen;

	public interface ChangeListen{
		public void change();
	}
	public SpaceEdittext(Context context) {
		super(context);
		init();
	}

	public SpaceEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		this.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s == null || 0==s.length()){
					return;
				}
				if (isTel){
					StringBuilder stringBuilder = new StringBuilder();
					for (int i = 0; i < s.length(); i++) {
						// Input spaces are kept only at source indexes 3, 8, 13 and so on. When
						// the builder reaches a length of 4, 9, ... a space is inserted before its
						// last character.
						if (3 == i % 5 || (s.charAt(i) != ' ')) {
							stringBuilder.append(s.charAt(i));
							if ((stringBuilder.length() % 5) == 4){
								if (stringBuilder.charAt(stringBuilder.length()-1)!=' ') {
									stringBuilder.insert(stringBuilder.length() - 1, ' ');
								}
							}
						}
					}
					if (!stringBuilder.toString().equals(s.toString())) {
						stringBuilder.charAt(start);
						// setText runs onTextChanged again. That pass finds the text already
						// formatted, so the equality check stops the recursion.
						setText(stringBuilder.toString());
					}
				}
				if (changeListen != null) {
					changeListen.change();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cursor goes to the end after every edit, including edits made in the middle
				// of the text.
				setSelection(getText().length());
			}
		});
	}

	public void setListen(ChangeListen l){
		changeListen=l;
	}

}
