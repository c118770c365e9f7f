/*
 * Shows a list of translation languages, each with a flag picture found by drawable name, the
 * language name and a check mark on checked items. Rows are grouped under section titles computed
 * from the row's position and its previous neighbour. mType picks whether source or destination
 * recency counts are used, and an input type of 11 switches the grouping to voice support instead
 * of recency. A title is shown on the first row and on the first row after the grouping value
 * changes, while other rows show a divider; setList replaces the data and redraws.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.TranslationInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TranslateLanguageAdapter extends BaseAdapter {
	private Context mContext;
	private List<TranslationInfo> mTranslationInfos = new ArrayList<TranslationInfo>();
	private String mType;
	/**
	 * Compared against 11 in getView; 11 selects grouping by voice support, and any other value
	 * selects grouping by recent use.
	 */
	private int mInputType;

	public TranslateLanguageAdapter(Context context,
			List<TranslationInfo> infos, String type, int inputType) {
		mContext = context;
		mTranslationInfos = infos;
		mType = type;
		mInputType = inputType;
	}

	@Override
	public int getCount() {
		return mTranslationInfos == null ? 0 : mTranslationInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mTranslationInfos == null ? null : mTranslationInfos
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LanguageHold languageHold = null;
		if (convertView == null) {
			convertView = View
					.inflate(mContext, R.layout.item_translate_language, null);
			languageHold = new LanguageHold();
			languageHold.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			languageHold.row_divider = convertView
					.findViewById(R.id.row_divider);
			languageHold.pic_national = (CircleImageView) convertView
					.findViewById(R.id.pic_national);
			languageHold.tv_national = (TextView) convertView
					.findViewById(R.id.tv_national);

			languageHold.iv_check = (ImageView) convertView
					.findViewById(R.id.iv_check);
			languageHold.rl_bg = (RelativeLayout) convertView
					.findViewById(R.id.rl_bg);
			convertView.setTag(languageHold);
		} else {
			languageHold = (LanguageHold) convertView.getTag();
		}
		TranslationInfo translationInfo = mTranslationInfos.get(position);
		Log.d("getView", "position : " + position);
		Log.d("getView", "translationInfo : " + translationInfo);
		// getIdentifier looks up a drawable by the name stored in the item within this app's
		// package; a name with no match yields 0.
		languageHold.pic_national.setImageResource(mContext.getResources()
				.getIdentifier(translationInfo.getPicPath(), "drawable",
						mContext.getApplicationInfo().packageName));
		languageHold.tv_national.setText(translationInfo.getName());
		if (translationInfo.isCheck()) {
			languageHold.iv_check.setVisibility(View.VISIBLE);
		} else {
			languageHold.iv_check.setVisibility(View.GONE);
		}

		// Only the exact type strings "resouce" and "dest" reach the title logic; any other type
		// leaves title and divider visibility as the recycled row or layout had them.
		if ("resouce".equals(mType)) {
			// Voice grouping: a text-only row whose previous row supports voice gets the text-only
			// title, so the list reads as two groups when voice items come first. For voice, text,
			// text the rows show title, title, divider.
			if (11 == mInputType) {
				if (position == 0) {
					languageHold.tv_title.setVisibility(View.VISIBLE);
					languageHold.row_divider.setVisibility(View.GONE);
					if (translationInfo.getSurportVoice()) {
						languageHold.tv_title.setText("\u652f\u6301\u8bed\u97f3\u548c\u6587\u672c\u8f93\u5165\u7684\u8bed\u8a00");
					} else {
						languageHold.tv_title.setText("\u4ec5\u652f\u6301\u6587\u672c\u8f93\u5165\u7684\u8bed\u8a00");
					}
				} else {
					if (!translationInfo.getSurportVoice()) {
						if (position > 0) {
							if (mTranslationInfos.get(position - 1)
									.getSurportVoice()) {

								languageHold.tv_title.setVisibility(View.VISIBLE);
								languageHold.tv_title.setText("\u4ec5\u652f\u6301\u6587\u672c\u8f93\u5165\u7684\u8bed\u8a00");
								languageHold.row_divider.setVisibility(View.GONE);
							} else {
								languageHold.tv_title.setVisibility(View.GONE);
								languageHold.row_divider.setVisibility(View.VISIBLE);
							}
						}
					} else {
						if (translationInfo.getSurportVoice()) {
							languageHold.tv_title.setVisibility(View.GONE);
							languageHold.row_divider.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				// Recency grouping: a row with count 0 after a row with a count above 0 gets the
				// second title, so recently used items placed first form their own group. For
				// counts 3, 1, 0, 0 the rows show title, divider, title, divider.
				if (position == 0) {
					languageHold.tv_title.setVisibility(View.VISIBLE);
					languageHold.row_divider.setVisibility(View.GONE);
					if (translationInfo.getResouceNearly() > 0) {
						languageHold.tv_title.setText("\u6700\u8fd1\u4f7f\u7528");
					} else {
						languageHold.tv_title.setText("\u5168\u90e8\u8bed\u8a00");
					}
				} else {
					if (translationInfo.getResouceNearly() == 0) {
						if (position > 0) {
							if (mTranslationInfos.get(position - 1)
									.getResouceNearly() == 0) {

								languageHold.tv_title.setVisibility(View.GONE);
								languageHold.row_divider.setVisibility(View.VISIBLE);
								languageHold.rl_bg.setVisibility(View.GONE);
							} else {
								languageHold.tv_title.setVisibility(View.VISIBLE);
								languageHold.tv_title.setText("\u5168\u90e8\u8bed\u8a00");
								languageHold.row_divider.setVisibility(View.GONE);
								languageHold.rl_bg.setVisibility(View.GONE);
							}
						}
					} else {
						languageHold.tv_title.setVisibility(View.GONE);
						languageHold.row_divider.setVisibility(View.VISIBLE);
					}
				}

			}

		} else if ("dest".equals(mType)) {
			// Same grouping as the source branch, but rl_bg is also hidden on the first row and on
			// voice rows, and the recency branch below reads getDestNearly instead of
			// getResouceNearly.
			if (11 == mInputType) {
				if (position == 0) {
					languageHold.tv_title.setVisibility(View.VISIBLE);
					languageHold.row_divider.setVisibility(View.GONE);
					languageHold.rl_bg.setVisibility(View.GONE);
					if (translationInfo.getSurportVoice()) {
						languageHold.tv_title.setText("\u652f\u6301\u8bed\u97f3\u548c\u6587\u672c\u8f93\u5165\u7684\u8bed\u8a00");
					} else {
						languageHold.tv_title.setText("\u4ec5\u652f\u6301\u6587\u672c\u8f93\u5165\u7684\u8bed\u8a00");
					}
				} else {
					if (!translationInfo.getSurportVoice()) {
						if (position > 0) {
							if (mTranslationInfos.get(position - 1)
									.getSurportVoice()) {

								languageHold.tv_title.setVisibility(View.VISIBLE);
								languageHold.tv_title.setText("\u4ec5\u652f\u6301\u6587\u672c\u8f93\u5165\u7684\u8bed\u8a00");
								languageHold.row_divider.setVisibility(View.GONE);
							} else {
								languageHold.tv_title.setVisibility(View.GONE);
								languageHold.row_divider.setVisibility(View.VISIBLE);
							}
						}
					} else {
						if (translationInfo.getSurportVoice()) {
							languageHold.tv_title.setVisibility(View.GONE);
							languageHold.row_divider.setVisibility(View.VISIBLE);
							languageHold.rl_bg.setVisibility(View.GONE);
						}
					}
				}
			} else {
				if (position == 0) {
					languageHold.tv_title.setVisibility(View.VISIBLE);
					languageHold.row_divider.setVisibility(View.GONE);
					if (translationInfo.getDestNearly() > 0) {
						languageHold.tv_title.setText("\u6700\u8fd1\u4f7f\u7528");
					} else {
						languageHold.tv_title.setText("\u5168\u90e8\u8bed\u8a00");
					}
				} else {
					if (translationInfo.getDestNearly() == 0) {
						if (position > 0) {
							if (mTranslationInfos.get(position - 1)
									.getDestNearly() == 0) {

								languageHold.tv_title.setVisibility(View.GONE);
								languageHold.row_divider.setVisibility(View.VISIBLE);
								languageHold.rl_bg.setVisibility(View.GONE);
							} else {
								languageHold.tv_title.setVisibility(View.VISIBLE);
								languageHold.tv_title.setText("\u5168\u90e8\u8bed\u8a00");
								languageHold.row_divider.setVisibility(View.GONE);
								languageHold.rl_bg.setVisibility(View.GONE);
							}
						}
					} else {
						languageHold.tv_title.setVisibility(View.GONE);
						languageHold.row_divider.setVisibility(View.VISIBLE);
					}
				}

			}
		}
		return convertView;
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the attached list view
	 * requests its rows again.
	 */
	public void setList(List<TranslationInfo> infos) {
		mTranslationInfos = infos;
		notifyDataSetChanged();
	}

	/**
	 * Inner holder created once per inflated row and kept as its tag, so findViewById runs only
	 * when a row is first built.
	 */
	class LanguageHold {
		private TextView tv_title;
		private View row_divider;
		private CircleImageView pic_national;
		private TextView tv_national;
		private ImageView iv_check;

		private RelativeLayout rl_bg;
	}
}
