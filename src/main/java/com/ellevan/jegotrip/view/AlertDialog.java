/*
 * Shows a message dialog from the alert_dialog layout with an optional title and one or two
 * buttons. Each constructor stores its texts and then calls initContent, which binds the views,
 * hides the cancel button and divider when the single-button flag is set, and applies any custom
 * labels. A button click first closes the dialog and then calls its listener, passing mBaseDialog
 * with 1 for OK or 0 for cancel. The setters work on views bound during construction.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.StringUtils;

public class AlertDialog extends BaseDialog implements View.OnClickListener
{
	/**
	 * mSingleButton is static and shared by all instances, so constructing another dialog
	 * overwrites it for every one of them.
	 */
	private BaseDialog mBaseDialog;
	private TextView mTitleText;
	private TextView mMessageText;
	private String mOkText;
	private String mNgText;
	private TextView btn_cancel;
	private TextView btn_ok;
	/**
	 * Either listener may stay null, and a click then only closes the dialog.
	 */
	private DialogInterface.OnClickListener mOkOnClickListener;
	private DialogInterface.OnClickListener mNgOnClickListener;
	private String mTitle;
	private String mContent;
	private View mDivider;
	
	private static boolean mSingleButton;  // 如果该字段为true,只显示唯一的一个按钮,否则显示两个按钮

	public AlertDialog(Context context, String title, String content, String ok, String ng)
	{
		super(context);
		this.mContent = content;
		this.mTitle = title;
		// Constructors that take no singleButton argument switch the flag back to two buttons.
		mSingleButton = false;
		mBaseDialog = new BaseDialog(context);
		this.mOkText = ok;
		this.mNgText = ng;
		initContent();
	}

	public AlertDialog(Context context, String content, String ok, String ng)
	{
		super(context);
		this.mContent = content;
		mSingleButton = false;
		mBaseDialog = new BaseDialog(context);
		this.mOkText = ok;
		this.mNgText = ng;
		initContent();
	}

	public AlertDialog(Context context, String content)
	{
		super(context);
		this.mContent = content;
		mSingleButton = false;
		mBaseDialog = new BaseDialog(context);
		initContent();
	}

	public AlertDialog(Context context, String content, Boolean singleButton)
	{
		super(context);
		this.mContent = content;
		// singleButton is a Boolean, so passing null throws NullPointerException when it is
		// unboxed.
		mSingleButton = singleButton;
		mBaseDialog = new BaseDialog(context);
		initContent();
	}

	public AlertDialog(Context context, String content, String ok, Boolean singleButton)
	{
		super(context);
		this.mContent = content;
		mSingleButton = singleButton;
		mBaseDialog = new BaseDialog(context);
		this.mOkText = ok;
		initContent();
	}

	public AlertDialog(Context context, String title, String content, String ok, Boolean singleButton)
	{
		super(context);
		this.mContent = content;
		this.mTitle = title;
		mSingleButton = singleButton;
		mBaseDialog = new BaseDialog(context);
		this.mOkText = ok;
		initContent();
	}

	/**
	 * This constructor leaves mSingleButton as the last constructed dialog set it. The theme
	 * applies to this dialog and to mBaseDialog.
	 */
	public AlertDialog(Context context, String title, String content, String ok, int themeResId)
	{
		super(context, themeResId);
		this.mTitle = title;
		this.mContent = content;
		this.mOkText = ok;
		mBaseDialog = new BaseDialog(context, themeResId);
		initContent();
	}

	private void initContent()
	{
		// The layout has to be set before findViewById, or every view lookup below would return
		// null.
		this.setContentView(R.layout.alert_dialog);

		mTitleText = (TextView) findViewById(R.id.title);
		mTitleText.setVisibility(View.GONE);
		mMessageText = (TextView) findViewById(R.id.alert_message);
		mMessageText.setText(mContent);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		btn_ok = (TextView) findViewById(R.id.btn_ok);
		mDivider = findViewById(R.id.divider);

		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		
		if (mSingleButton)
		{
			btn_cancel.setVisibility(View.GONE);
			mDivider.setVisibility(View.GONE);
		}
		else
		{
			btn_cancel.setVisibility(View.VISIBLE);
			mDivider.setVisibility(View.VISIBLE);
		}

		// Labels that StringUtils.isEmpty reports as empty are skipped, so the layout's own button
		// text stays.
		if (!StringUtils.isEmpty(mOkText))
		{
			btn_ok.setText(mOkText);
		}

		if (!StringUtils.isEmpty(mNgText))
		{
			btn_cancel.setText(mNgText);
		}

		// setTitle decides visibility, so a null or empty title leaves the title hidden.
		setTitle(mTitle);
	}

	private void initTitle()
	{
		mTitleText.setVisibility(View.VISIBLE);
		mTitleText.setText(mTitle);
	}

	@Override
	public void dismiss()
	{
		// Calling dismiss when the dialog is not showing does nothing.
		if (this.isShowing())
		{
			super.dismiss();
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_cancel:
			{
				// The dialog closes before the listener runs, and super.dismiss skips the
				// overridden check, so the same test is repeated here.
				if (this.isShowing())
				{
					super.dismiss();
				}
				if (mNgOnClickListener != null)
				{
					// Listeners receive mBaseDialog, a separate BaseDialog, not this dialog.
					mNgOnClickListener.onClick(mBaseDialog, 0);
				}
				break;
			}
			case R.id.btn_ok:
			{
				if (this.isShowing())
				{
					super.dismiss();
				}
				if (mOkOnClickListener != null)
				{
					mOkOnClickListener.onClick(mBaseDialog, 1);
				}
				break;
			}
		}
	}

	public void setBtnNgLinstener(DialogInterface.OnClickListener listener)
	{
		mNgOnClickListener = listener;
	}

	public void setBtnNgText(String text)
	{
		btn_cancel.setText(text);
	}

	public void setBtnOkLinstener(DialogInterface.OnClickListener listener)
	{
		mOkOnClickListener = listener;
	}

	public void setBtnOkText(String text)
	{
		this.btn_ok.setText(text);
	}

	public void setButtonNgBackground(int resid)
	{
		btn_cancel.setBackgroundResource(resid);
	}

	public void setButtonNgTextColor(int color)
	{
		btn_cancel.setTextColor(color);
	}

	public void setButtonOkBackground(int resid)
	{
		btn_ok.setBackgroundResource(resid);
	}

	public void setButtonOkTextColor(int color)
	{
		btn_ok.setTextColor(color);
	}

	/**
	 * Only null hides the message. An empty string keeps it visible with no text, unlike setTitle,
	 * which hides on empty.
	 */
	public void setText(String content)
	{
		if (content == null)
		{
			mMessageText.setVisibility(View.GONE);
		}
		else
		{
			mMessageText.setVisibility(View.VISIBLE);
			this.mContent = content;
			mMessageText.setText(mContent);
		}
	}

	/**
	 * An empty title hides the view but keeps the previous mTitle.
	 */
	public void setTitle(String title)
	{
		if (TextUtils.isEmpty(title))
		{
			mTitleText.setVisibility(View.GONE);
		}
		else
		{
			mTitleText.setVisibility(View.VISIBLE);
			this.mTitle = title;
			mTitleText.setText(mTitle);
		}
	}
}
