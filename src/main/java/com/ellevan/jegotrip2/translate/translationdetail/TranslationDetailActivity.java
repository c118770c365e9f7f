/*
 * Shows an original text and its translation in two text views, both read once in onCreate from
 * the intent extras "OriginalText" and "TranslatedText". Tapping the close image finishes the
 * activity.
 */
package com.ellevan.jegotrip2.translate.translationdetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class TranslationDetailActivity extends AppCompatActivity implements TranslationDetailContract.View {
	
	private Context context = this;
	
	private TextView tvOriginalText;
	private TextView tvTranslatedText;
	private ImageView ibtnClose;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below; without it they return null
		// and the casts and listener setup fail.
		setContentView(R.layout.activity_translation_detail);
		
		ibtnClose = (ImageView)findViewById(R.id.translation_detail_ibtnClose);
		ibtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvOriginalText = (TextView)findViewById(R.id.translation_detail_tvOriginalText);
		tvTranslatedText = (TextView)findViewById(R.id.translation_detail_tvTranslatedText);
		
		// getStringExtra returns null when the starting intent did not put that key, and that null
		// is what setText receives.
		String strOriginalText = getIntent().getStringExtra("OriginalText");
		String strTranslatedText = getIntent().getStringExtra("TranslatedText");
		tvOriginalText.setText(strOriginalText);
		tvTranslatedText.setText(strTranslatedText);
	}
	
	/* * * * * * * * * * * *
	 * Begin of override   *
	 * * * * * * * * * * * */
	@Override
	public void setPresenter(TranslationDetailContract.Presenter presenter) {

	}
	/* * * * * * * * * * * *
	 *  End of override    *
	 * * * * * * * * * * * */
}
