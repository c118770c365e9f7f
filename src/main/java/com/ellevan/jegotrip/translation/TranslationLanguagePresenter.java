/*
 * Builds the list for the language screen from a cached copy in LocalSharedPrefsUtil, falling back
 * to LanguageDatabase when the cache is null or empty. It then lets the database mark the current
 * pick before the view receives the list. The constructor registers the presenter with the view,
 * so creating it is enough to connect the two. Each side and mode pair reads its own cached list
 * and its own stored choice, except that source text and source photo share one list.
 */
package com.ellevan.jegotrip.translation;

import android.content.Context;

import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class TranslationLanguagePresenter implements
		TranslationLanguageContract.Presenter {

	private Context mContext;
	private TranslationLanguageContract.View mView;
	private List<TranslationInfo> mTranslationInfos = new ArrayList<TranslationInfo>();

	/**
	 * Returns the same list object that was handed to the view, not a copy.
	 */
	public List<TranslationInfo> getTranslationInfos() {
		return mTranslationInfos;
	}

	public TranslationLanguagePresenter(Context mContext,

	TranslationLanguageContract.View mView) {
		super();
		this.mContext = mContext;
		this.mView = mView;
		mView.setPresenter(this);
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	@Override
	public void loadingAllLanguage(LanguageDatabase database, String type,
			int inputType) {
		// inputType: 11 语音, 12 文字, 13 拍照
		if ("resouce".equals(type)) {
			if (11 == inputType) {
				mTranslationInfos = LocalSharedPrefsUtil
						.getVoiceLanguageList(mContext);
				// findAllLanguage fills the database object and getList then returns that result,
				// so the two calls must stay in this order.
				if ((mTranslationInfos == null)
						|| (mTranslationInfos.size() == 0)) {
					database.findAllLanguage(mContext);
					mTranslationInfos = database.getList();
				}
				TranslationInfo info = LocalSharedPrefsUtil
						.getLeftLanguage(mContext);
				database.setChoiseVoiceLanguage(mContext, info,
						mTranslationInfos);
			} else {
				mTranslationInfos = LocalSharedPrefsUtil
						.getTextLanguageList(mContext);
				if ((mTranslationInfos == null)
						|| (mTranslationInfos.size() == 0)) {
					database.findAllLanguage(mContext);
					mTranslationInfos = database.getList();
				}
				TranslationInfo info = LocalSharedPrefsUtil
						.getLeftLanguage(mContext);
				database.setChoiseResouceLanguage(mContext, info,
						mTranslationInfos);
			}
		} else if ("dest".equals(type)) {
			if (11 == inputType) {
				mTranslationInfos = LocalSharedPrefsUtil
						.getVoiceDestLanguageList(mContext);
				if ((mTranslationInfos == null)
						|| (mTranslationInfos.size() == 0)) {
					database.findAllLanguage(mContext);
					mTranslationInfos = database.getList();
				}
				TranslationInfo info = LocalSharedPrefsUtil
						.getRightLanguage(mContext);
				database.setChoiseVoiceDestLanguage(mContext, info,
						mTranslationInfos);
			} else if (12 == inputType) {
				mTranslationInfos = LocalSharedPrefsUtil
						.getOutputLanguageList(mContext);
				if ((mTranslationInfos == null)
						|| (mTranslationInfos.size() == 0)) {
					database.findAllLanguage(mContext);
					mTranslationInfos = database.getList();
				}

				TranslationInfo info = LocalSharedPrefsUtil
						.getRightLanguage(mContext);
				database.setChoiseDestLanguage(mContext, info,
						mTranslationInfos);
			} else if (13 == inputType) {
				mTranslationInfos = LocalSharedPrefsUtil
						.getImageOutLanguageList(mContext);
				if ((mTranslationInfos == null)
						|| (mTranslationInfos.size() == 0)) {
					database.findAllLanguage(mContext);
					mTranslationInfos = database.getList();
				}

				TranslationInfo info = LocalSharedPrefsUtil
						.getRightPhoneLanguage(mContext);
				// When no photo target is stored, the entry at index 2 becomes the default, so the
				// list must hold at least three entries here.
				if (info == null) {
					info = mTranslationInfos.get(2);

				}
				database.setChoisePhotoDestLanguage(mContext, info,
						mTranslationInfos);
			}

		}

		// Always called, even when type or inputType matches no branch; in that case the view gets
		// the previous list, which is the initially empty one on the first call.
		mView.showAllLanguage(mTranslationInfos);

	}

}
