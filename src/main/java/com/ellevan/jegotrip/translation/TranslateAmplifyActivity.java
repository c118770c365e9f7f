/*
 * Shows the text from the "content" extra as large as fits its container, and closes on any tap or
 * the back key. onCreate picks a starting size from the text length. autoComFirmTextSize then
 * hides the text and registers a pre-draw listener that compares the wrapped text height with the
 * container height. On overflow the listener sends message 1 to handler, which lowers textsize by
 * 2 and reapplies it. The next draw repeats the check, so the size steps down until the text fits
 * or is no more than 14.
 */
package com.ellevan.jegotrip.translation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class TranslateAmplifyActivity extends AppCompatActivity {
	@Bind(R.id.tv_amplifysize)
	TextView tvAmplifysize;
	@Bind(R.id.img_amplify)
	ImageView imgAmplify;
	@Bind(R.id.tv_amplifycontent)
	TextView tvAmplifycontent;
	@Bind(R.id.sclv_amplify)
	LinearLayout sclvAmplify;
	@Bind(R.id.activity_translatedetails)
	RelativeLayout activityTranslatedetails;
	private Context mContext;
	private Bundle bundle = null;
	public static final int TRANSLATEDETAILSACTIVITY_CONTENT = 21;
	private Intent intent = null;
	/**
	 * In sp, the unit TextView.setTextSize(float) takes; the shrink loop lowers it in steps of 2.
	 */
	private int textsize = 150;
	private String content = "";
	private int showTextViewHeight;
	private int lineCount;
	private int onLineTextHeight;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Example: 20 becomes 18; at 15 or 14 it becomes 13 or 12, after which the
				// pre-draw check no longer asks for smaller text.
				if (textsize >= 14) {
					textsize = textsize - 2;
					tvAmplifycontent.setTextSize(textsize);

					tvAmplifysize.setText(textsize + "");
					int fontHeight = getFontHeight(textsize);
					onLineTextHeight = sp2px(mContext, fontHeight);
					tvAmplifycontent.postInvalidate();// 重新在UI线程绘制界面
				} else {
					textsize = 14;
					tvAmplifysize.setText(textsize + "");
					tvAmplifycontent.setTextSize(textsize);

					tvAmplifysize.setText(textsize + "");
					int fontHeight = getFontHeight(textsize);
					onLineTextHeight = sp2px(mContext, fontHeight);
					tvAmplifycontent.setVisibility(View.VISIBLE);
					tvAmplifycontent.postInvalidate();// 重新在UI线程绘制界面
				}

			}
		}
	};

	/**
	 * Rounds to nearest: 10 sp at a scaledDensity of 2.75 gives 27.5 + 0.5 = 28 pixels.
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 自动的确定适合的字体
	 */
	private void autoComFirmTextSize(int width) {
		int wms = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		tvAmplifycontent.measure(wms, wms);

		tvAmplifycontent.setTextSize(textsize); // 设置字体尺寸
		tvAmplifysize.setText(textsize + "");
		int fontHeight = getFontHeight(textsize);
		onLineTextHeight = sp2px(this, fontHeight);

		final ViewTreeObserver viewTreeObserver = tvAmplifycontent
				.getViewTreeObserver();// 取得视图树观察者viewTreeObserver
		// 这个实在这个绘制完毕之前来使我们的代码被执行。
		tvAmplifycontent.setVisibility(View.INVISIBLE); // 因为会反复进行字体减小，所以先设置为不可见，调整完成后再显示
		// Runs before each frame the view tree draws; returning true lets that frame proceed.
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {

				showTextViewHeight = sclvAmplify.getHeight();
				if (textsize > 14) {
					// 获取文本的行数
					lineCount = tvAmplifycontent.getLineCount();
					// Estimated height is line count times one line's pixel height; above the
					// container's height the text stays hidden while handler shrinks it, otherwise
					// it is shown at this size.
					if (lineCount * onLineTextHeight > showTextViewHeight) {
						handler.sendEmptyMessage(1);
						tvAmplifycontent.setVisibility(View.INVISIBLE);
					} else {
						tvAmplifycontent.setVisibility(View.VISIBLE);
					}
				} else {
					tvAmplifycontent.setVisibility(View.VISIBLE);
				}

				return true;
			}
		});
	}

	/**
	 * 获取字体的高度
	 *
	 * @param fontSize
	 *            字体的大小
	 * @return 获取这种大小的字体对应的具体高度
	 */
	public int getFontHeight(float fontSize) {
		// A fresh Paint measures fontSize as pixels; descent minus top spans the font's full
		// vertical extent, and ceil rounds a fractional height up.
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translateamplify);
		ButterKnife.bind(this);
		mContext = this;
		// Result code 21 is set up front so the caller receives it however the activity closes; no
		// data is attached, as intent is still null.
		setResult(TRANSLATEDETAILSACTIVITY_CONTENT, intent);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			content = extras.getString("content");
		}
		if(null != content && !"".equals(content)) {
			tvAmplifycontent.setText(content);
			// Longer text starts smaller: 45 characters fails every bound up to 40, matches under
			// 60 and gets 80; 200 or more gets 34.
			if (content.length() < 10) {
				textsize = 150;
			} else if (content.length() < 20) {
				textsize = 120;
			} else if (content.length() < 30) {
				textsize = 110;
			} else if (content.length() < 40) {
				textsize = 100;
			} else if (content.length() < 60) {
				textsize = 80;
			}else if (content.length() < 80) {
				textsize = 60;
			}else if (content.length() < 90) {
				textsize = 56;
			}else if (content.length() < 120) {
				textsize = 50;
			}else if (content.length() < 160) {
				textsize = 44;
			}else if (content.length() < 200) {
				textsize = 40;
			} else {
				textsize = 34;
			}
			tvAmplifycontent.setTextSize(textsize);

			tvAmplifycontent.setVisibility(View.VISIBLE);

			autoComFirmTextSize(tvAmplifycontent.getWidth());
		}
	}

	@Override
	protected void onDestroy() {

		setResult(TRANSLATEDETAILSACTIVITY_CONTENT, intent);
		super.onDestroy();
	}

	/**
	 * 对于返回按键的处理，直接销毁活动
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back finishes and returns true so the key is consumed; other keys get default
			// handling.
			case KeyEvent.KEYCODE_BACK:
				this.finish();
				return true;
			default:
				break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({ R.id.tv_amplifycontent, R.id.sclv_amplify,  R.id.img_amplify,R.id.activity_translatedetails})
	public void onViewClicked(View view) {
		// All four bound ids close the screen, so a tap anywhere on it dismisses it.
		switch (view.getId()) {
			case R.id.tv_amplifycontent:
			case R.id.sclv_amplify:
			case R.id.img_amplify:
			case R.id.activity_translatedetails:
				this.finish();
				break;
		}
	}
}
