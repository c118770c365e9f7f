/*
 * Keeps the translator's language lists. It builds TranslationInfo entries from parallel
 * string-array resources, then derives ordered copies for text source, text destination, voice,
 * voice destination and photo destination, and writes each copy to LocalSharedPrefsUtil through
 * its own setter. findAllLanguage fills and caches the master list once, then reruns all five
 * sorts so every derived list is rebuilt from it and saved. The setChoise* methods mark one entry
 * as checked by name. The update*Data methods reload a saved list, move the chosen language to the
 * front and renumber its recent-use rank (destNearly or resouceNearly) before saving it back. The
 * sorts and selections copy references, not entries, so a check flag or rank set on one list's
 * entry shows in every list holding that entry.
 */
package com.ellevan.jegotrip.translation;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list field stays null until a sort, selection or update method on the same instance assigns
 * it, and the getters hand back these live lists rather than copies.
 */
public class LanguageDatabase {
    /**
     * Master list built from resources by findAllLanguage and kept for later calls; it is rebuilt
     * only while it is null or empty.
     */
    private List<TranslationInfo> mList;

    /**
     * Text source-language order, ranked by resouceNearly; replaced by sortResouceLanguage,
     * setChoiseResouceLanguage and updateTextLanguageData.
     */
    private List<TranslationInfo> mResouceList;
    /**
     * Text destination order, ranked by destNearly; replaced by sortDestLanguage,
     * setChoiseDestLanguage and updateOutputLanguageData.
     */
    private List<TranslationInfo> mDestList;
    /**
     * Voice-language order with voice-capable entries first; replaced by sortVoiceLanguage,
     * setChoiseVoiceLanguage and updateVoiceLanguageData.
     */
    private List<TranslationInfo> mVoiceList;
    /**
     * Voice destination order with the same voice-first grouping as mVoiceList, kept and saved
     * separately from it.
     */
    private List<TranslationInfo> mVoiceDestList;
    private List<TranslationInfo> mPhotoResouceList;
    /**
     * Photo destination order; it is ranked by the same destNearly field as mDestList but saved
     * under the image output key.
     */
    private List<TranslationInfo> mPhotoDestList;

    private static int maxNearly = 5;

    /**
     * Saves the image source-language list; findImgFromTranslate calls it after every rebuild.
     */
    private void setImageFromLanguage(Context context, List<TranslationInfo> languages) {
        LocalSharedPrefsUtil.setImageTranslateFromList(context, languages);
    }
    
    /**
     * Saves the image target-language list; findImgTranslate calls it after every rebuild.
     */
    private void setImageToLanguage(Context context, List<TranslationInfo> languages) {
        LocalSharedPrefsUtil.setImageTranslateToList(context, languages);
    }
    
    /**
     * Builds the photo destination order from destNearly and saves it to the image output key. A
     * null or empty input leaves mPhotoDestList and the stored value untouched.
     */
    private void sortPhotoDestLanguage(Context context,List<TranslationInfo> mAllLanguageList) {
        if(mAllLanguageList != null && mAllLanguageList.size() !=0) {
            List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
            TranslationInfo temp;
            for (int i = 0; i < mAllLanguageList.size(); i++) {
                temp = mAllLanguageList.get(i);
                // An entry with rank 0 is appended when it is reached, so unranked entries keep
                // their input order. Ranked entries are compared against the entries already
                // copied.
                if (temp.getDestNearly() != 0) {
                    if (mCopyLanguageList.size() == 0) {
                        mCopyLanguageList.add(temp);
                    } else {
                        boolean added = false;
                        for (int j = 0; j < mCopyLanguageList.size(); j++) {
                            TranslationInfo thisTemp = mCopyLanguageList.get(j);
                            if (temp.getDestNearly() > thisTemp.getDestNearly()) {
                                if (j > 0) {
                                    mCopyLanguageList.add(j - 1, temp);
                                }else {
                                    mCopyLanguageList.add(0, temp);
                                }
                                added = true;
                                break;
                            }
                        }
                        // A ranked entry that is not above any copied entry goes to the end.
                        if (!added) {
                            mCopyLanguageList.add(temp);
                        }
                    }
                } else {
                    mCopyLanguageList.add(temp);
                }
            }
            
            // A fresh list is assigned, so a caller still holding the previous mPhotoDestList
            // keeps its old contents.
            this.mPhotoDestList = new ArrayList<TranslationInfo>();
            this.mPhotoDestList.addAll(mCopyLanguageList);
            
            LocalSharedPrefsUtil.setImageOutLanguageList(context, mPhotoDestList);
        }
    }

    /**
     * Returns the cached master list, building it on first use. Every call, cached or not, also
     * replaces each derived list field and writes it to preferences again.
     */
    public List<TranslationInfo> findAllLanguage(Context context) {
        if (this.mList == null || this.mList.size() == 0) {
            // Logged only when the master list is built.
            Log.debug("mList");
            this.mList = new ArrayList<TranslationInfo>();
            
            // The four arrays are read in parallel by index. The loop is bounded by the picture
            // array, so each of the other three must have at least as many items or an
            // ArrayIndexOutOfBoundsException is thrown.
            String[] LanguagePicArr = context.getResources().getStringArray(R.array.translation_country_pic);
            String[] LanguageBaiduArr = context.getResources().getStringArray(R.array.translation_country_baidukey);
            String[] LanguageNameArr = context.getResources().getStringArray(R.array.translation_country);
            String[] LanguageHitArr = context.getResources().getStringArray(R.array.translation_country_hit);

            for (int i = 0; i < LanguagePicArr.length; i++) {
                TranslationInfo temp = new TranslationInfo();
                temp.setBaidu_language(LanguageBaiduArr[i]);
                temp.setPicPath(LanguagePicArr[i]);
                temp.setName(LanguageNameArr[i]);
                temp.setHitText(LanguageHitArr[i]);
                // Names are matched exactly against the resource strings. Only the three branches
                // below turn voice support on; every other language gets the default voice with
                // voice off, which puts it behind the voice languages in the voice lists.
                if (LanguageNameArr[i].equals("\u7ca4\u8bed")) {
                    // 粤语
                    temp.setXunfei_accent("cantonese");
                    temp.setXunfei_language("zh_cn");
                    temp.setXunfei_voice("vixm");
                    temp.setSurportVoice(true);
                } else if (LanguageNameArr[i].equals("\u4e2d\u6587")) {
                    // 汉语
                    temp.setXunfei_accent("mandarin");
                    temp.setXunfei_language("zh_cn");
                    temp.setXunfei_voice("xiaoyan");
                    temp.setSurportVoice(true);
                } else if (LanguageNameArr[i].equals("\u82f1\u8bed")) {
                    // 英语
                    temp.setXunfei_language("en_us");
                    temp.setXunfei_voice("Catherine");
                    temp.setSurportVoice(true);
                } else {
                    // 其他
                    temp.setXunfei_voice("Catherine");
                    temp.setSurportVoice(false);
                }
                mList.add(temp);
            }
        }
        // Each sort only reads mList and builds its own new list without changing the entries, so
        // the order of these five calls does not change any result.
        sortVoiceLanguage(context, mList);
        sortVoiceDestLanguage(context, mList);
        sortResouceLanguage(context, mList);
        sortDestLanguage(context, mList);
        sortPhotoDestLanguage(context, mList);
        return mList;
    }
    
    /**
     * Builds a new list on every call, with no caching, from the image-translation arrays. The
     * result is saved through setImageFromLanguage before it is returned.
     */
    public List<TranslationInfo> findImgFromTranslate(Context context) {
        List<TranslationInfo> result = new ArrayList<TranslationInfo>();

        String[] LanguagePicArr = context.getResources().getStringArray(R.array.translation_country_img_pic);
        String[] LanguageBaiduArr = context.getResources().getStringArray(R.array.translation_country_img_baidukey);
        String[] LanguageNameArr = context.getResources().getStringArray(R.array.translation_img_country);

        // Bounded by the picture array like the master build, so the key and name arrays must be
        // at least as long.
        for (int i = 0; i < LanguagePicArr.length; i++) {
            TranslationInfo temp = new TranslationInfo();
            temp.setBaidu_language(LanguageBaiduArr[i]);
            temp.setPicPath(LanguagePicArr[i]);
            temp.setName(LanguageNameArr[i]);

            if (LanguageNameArr[i].equals("\u4e2d\u6587")) {
                // 汉语
                temp.setXunfei_accent("mandarin");
                temp.setXunfei_language("zh_cn");
                temp.setXunfei_voice("xiaoyan");
                // The Chinese entry starts checked, which makes it the preselected image source
                // language.
                temp.setCheck(true);
                temp.setSurportVoice(true);
            } else if (LanguageNameArr[i].equals("\u82f1\u8bed")) {
                // 英语
                temp.setXunfei_language("en_us");
                temp.setXunfei_voice("Catherine");
                temp.setSurportVoice(true);
            } else {
                // 其他
                temp.setXunfei_voice("Catherine");
                temp.setSurportVoice(false);
            }
            result.add(temp);
        }
        // Saved on every call, which overwrites any check state stored earlier for this list.
        setImageFromLanguage(context, result);
        return result;
    }

    /**
     * Same build as findImgFromTranslate but from the second set of image arrays, saved through
     * setImageToLanguage.
     */
    public List<TranslationInfo> findImgTranslate(Context context) {
        List<TranslationInfo> result = new ArrayList<TranslationInfo>();

        String[] LanguagePicArr = context.getResources().getStringArray(R.array.translation_country_img_from_pic);
        String[] LanguageBaiduArr = context.getResources().getStringArray(R.array.translation_country_img_from_baidukey);
        String[] LanguageNameArr = context.getResources().getStringArray(R.array.translation_img_from_country);

        for (int i = 0; i < LanguagePicArr.length; i++) {
            TranslationInfo temp = new TranslationInfo();
            temp.setBaidu_language(LanguageBaiduArr[i]);
            temp.setPicPath(LanguagePicArr[i]);
            temp.setName(LanguageNameArr[i]);

            if (LanguageNameArr[i].equals("\u4e2d\u6587")) {
                // 汉语
                temp.setXunfei_accent("mandarin");
                temp.setXunfei_language("zh_cn");
                temp.setXunfei_voice("xiaoyan");
                temp.setSurportVoice(true);
            } else if (LanguageNameArr[i].equals("\u82f1\u8bed")) {
                // 英语
                temp.setXunfei_language("en_us");
                temp.setXunfei_voice("Catherine");
                // Here English, not Chinese, starts checked as the preselected image target
                // language.
                temp.setCheck(true);
                temp.setSurportVoice(true);
            } else {
                // 其他
                temp.setXunfei_voice("Catherine");
                temp.setSurportVoice(false);
            }

            result.add(temp);
        }

        setImageToLanguage(context, result);
        return result;
    }

    /**
     * Returns the live field, or null if nothing has assigned it yet. Changes a caller makes to
     * the list or its entries show up here.
     */
    public List<TranslationInfo> getDestList() {
        return mDestList;
    }

    public List<TranslationInfo> getList() {
        return mList;
    }

    public List<TranslationInfo> getResouceList() {
        return mResouceList;
    }

    public List<TranslationInfo> getVoiceDestList() {
        return mVoiceDestList;
    }

    public List<TranslationInfo> getVoiceList() {
        return mVoiceList;
    }
    
    /**
     * Returns the field last set by sortPhotoDestLanguage, setChoisePhotoDestLanguage,
     * updatePhotoOutputLanguageData or setmPhotoDestList.
     */
    public List<TranslationInfo> getmPhotoDestList() {
        return mPhotoDestList;
    }

    /**
     * Marks every entry whose name equals temp's as checked and all others unchecked, keeping the
     * input order; for example [A, B, C] with temp named B gives A off, B on, C off. The flags are
     * set on the caller's own entry objects, so mAllLanguageList changes too. Nothing happens when
     * the list is null or empty or temp is null.
     */
    public void setChoiseDestLanguage(Context context, TranslationInfo temp, List<TranslationInfo> mAllLanguageList) {
        if (mAllLanguageList != null && mAllLanguageList.size() != 0 && temp != null) {
            List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
            TranslationInfo temp2;
            for (int i = 0; i < mAllLanguageList.size(); i++) {
                temp2 = mAllLanguageList.get(i);
                // Entries are matched by name, not by reference, so temp may be a separate copy of
                // the entry. An entry with a null name would throw here.
                if (temp2.getName().equals(temp.getName())) {
                    temp2.setCheck(true);
                } else {
                    temp2.setCheck(false);
                }
                mCopyLanguageList.add(temp2);
            }
            // Replaces mDestList and saves it under the text output key, which sortDestLanguage
            // and updateOutputLanguageData also use.
            this.mDestList = new ArrayList<TranslationInfo>();
            this.mDestList.addAll(mCopyLanguageList);

            LocalSharedPrefsUtil.setOutputLanguageList(context, mDestList);
        }
    }
    
    /**
     * Same selection as setChoiseDestLanguage, but the result replaces mPhotoDestList and goes to
     * the image output key.
     */
    public void setChoisePhotoDestLanguage(Context context, TranslationInfo temp, List<TranslationInfo> mAllLanguageList) {
        if (mAllLanguageList != null && mAllLanguageList.size() != 0 && temp != null) {
            List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
            TranslationInfo temp2;
            for (int i = 0; i < mAllLanguageList.size(); i++) {
                temp2 = mAllLanguageList.get(i);
                if (temp2.getName().equals(temp.getName())) {
                    temp2.setCheck(true);
                } else {
                    temp2.setCheck(false);
                }
                mCopyLanguageList.add(temp2);
            }
            this.mPhotoDestList = new ArrayList<TranslationInfo>();
            this.mPhotoDestList.addAll(mCopyLanguageList);

            LocalSharedPrefsUtil.setImageOutLanguageList(context, mPhotoDestList);
        }
    }

    /**
     * Same selection, stored as mResouceList under the text-language key read by
     * updateTextLanguageData.
     */
    public void setChoiseResouceLanguage(Context context, TranslationInfo temp, List<TranslationInfo> mAllLanguageList) {
        if (mAllLanguageList != null && mAllLanguageList.size() != 0 && temp != null) {
            List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
            TranslationInfo temp2;
            for (int i = 0; i < mAllLanguageList.size(); i++) {
                temp2 = mAllLanguageList.get(i);
                if (temp2.getName().equals(temp.getName())) {
                    temp2.setCheck(true);
                } else {
                    temp2.setCheck(false);
                }
                mCopyLanguageList.add(temp2);
            }
            this.mResouceList = new ArrayList<TranslationInfo>();
            this.mResouceList.addAll(mCopyLanguageList);

            LocalSharedPrefsUtil.setTextLanguageList(context, mResouceList);
        }
    }

    /**
     * Same selection, stored as mVoiceDestList under the voice destination key read by
     * updateVoiceDestLanguageData.
     */
    public void setChoiseVoiceDestLanguage(Context context, TranslationInfo temp, List<TranslationInfo> mAllLanguageList) {
        if (mAllLanguageList != null && mAllLanguageList.size() != 0 && temp != null) {
            List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
            TranslationInfo temp2;
            for (int i = 0; i < mAllLanguageList.size(); i++) {
                temp2 = mAllLanguageList.get(i);
                if (temp2.getName().equals(temp.getName())) {
                    temp2.setCheck(true);
                } else {
                    temp2.setCheck(false);
                }
                mCopyLanguageList.add(temp2);
            }
            this.mVoiceDestList = new ArrayList<TranslationInfo>();
            this.mVoiceDestList.addAll(mCopyLanguageList);

            LocalSharedPrefsUtil.setVoiceDestLanguageList(context, mVoiceDestList);
        }
    }

    /**
     * Same selection, stored as mVoiceList under the voice-language key read by
     * updateVoiceLanguageData.
     */
    public void setChoiseVoiceLanguage(Context context, TranslationInfo temp, List<TranslationInfo> mAllLanguageList) {
        if (mAllLanguageList != null && mAllLanguageList.size() != 0 && temp != null) {
            List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
            TranslationInfo temp2;
            for (int i = 0; i < mAllLanguageList.size(); i++) {
                temp2 = mAllLanguageList.get(i);
                if (temp2.getName().equals(temp.getName())) {
                    temp2.setCheck(true);
                } else {
                    temp2.setCheck(false);
                }
                mCopyLanguageList.add(temp2);
            }
            this.mVoiceList = new ArrayList<TranslationInfo>();
            this.mVoiceList.addAll(mCopyLanguageList);

            LocalSharedPrefsUtil.setVoiceLanguageList(context, mVoiceList);
        }
    }
    
    /**
     * Replaces the photo list reference without writing it to preferences. The next
     * updatePhotoOutputLanguageData reloads the list from preferences and overwrites this value.
     */
    public void setmPhotoDestList(List<TranslationInfo> mPhotoDestList) {
        this.mPhotoDestList = mPhotoDestList;
    }

    /**
     * Orders a copy of the list by destNearly and stores it as mDestList and under the output key.
     * Each unranked entry is appended when reached, so unranked entries keep their input order
     * among themselves.
     */
    public void sortDestLanguage(Context context, List<TranslationInfo> mAllLanguageList) {
        if (mAllLanguageList != null && mAllLanguageList.size() != 0) {
            List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
            TranslationInfo temp;
            for (int i = 0; i < mAllLanguageList.size(); i++) {
                temp = mAllLanguageList.get(i);
                if (temp.getDestNearly() != 0) {
                    if (mCopyLanguageList.size() == 0) {
                        mCopyLanguageList.add(temp);
                    } else {
                        boolean added = false;
                        for (int j = 0; j < mCopyLanguageList.size(); j++) {
                            TranslationInfo thisTemp = mCopyLanguageList.get(j);
                            if (temp.getDestNearly() > thisTemp.getDestNearly()) {
                                if (j > 0) {
                                    mCopyLanguageList.add(j - 1, temp);
                                }else {
                                    mCopyLanguageList.add(0, temp);
                                }
                                added = true;
                                break;
                            }
                        }
                        // A ranked entry that is not above any copied entry is appended at the
                        // end.
                        if (!added) {
                            mCopyLanguageList.add(temp);
                        }
                    }
                } else {
                    mCopyLanguageList.add(temp);
                }
            }
            this.mDestList = new ArrayList<TranslationInfo>();
            this.mDestList.addAll(mCopyLanguageList);

            LocalSharedPrefsUtil.setOutputLanguageList(context, mDestList);
        }
    }

    /**
     * Orders a copy by resouceNearly. A ranked entry goes just before the first copied entry with
     * a lower rank, or to the end when there is none. Example: A(0), B(2), C(3) gives [A], then
     * [B, A] since 2 > 0, then [C, B, A] since 3 > 2.
     */
    public void sortResouceLanguage(Context context, List<TranslationInfo> mAllLanguageList) {
        if (mAllLanguageList != null && mAllLanguageList.size() != 0) {
            List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
            TranslationInfo temp;
            for (int i = 0; i < mAllLanguageList.size(); i++) {
                temp = mAllLanguageList.get(i);
                if (temp.getResouceNearly() != 0) {
                    // added records whether the inner loop placed temp, so the append below runs
                    // only when it did not; with an empty copy the inner loop does not run and
                    // temp is appended.
                    boolean added = false;
                    for (int j = 0; j < mCopyLanguageList.size(); j++) {
                        if (mCopyLanguageList.size() == 0) {
                            mCopyLanguageList.add(temp);
                        } else {
                            TranslationInfo thisTemp = mCopyLanguageList.get(j);
                            if (temp.getResouceNearly() > thisTemp.getResouceNearly()) {
                                mCopyLanguageList.add(j, temp);
                                added = true;
                                break;
                            }
                        }
                    }
                    if (!added) {
                        mCopyLanguageList.add(temp);
                    }
                } else {
                    // Rank 0 entries are appended as met, so any later ranked entry can still be
                    // inserted ahead of them.
                    mCopyLanguageList.add(temp);
                }
            }
            this.mResouceList = new ArrayList<TranslationInfo>();
            this.mResouceList.addAll(mCopyLanguageList);

            LocalSharedPrefsUtil.setTextLanguageList(context, mResouceList);
        }
    }

    /**
     * Moves voice-capable entries ahead of the rest while keeping their relative order inside each
     * group. Each voice entry is inserted before the first non-voice entry already copied, or
     * appended when every copied entry supports voice. Example: A(no), B(yes), C(yes) gives [A],
     * then [B, A], then [B, C, A].
     */
    public void sortVoiceDestLanguage(Context context, List<TranslationInfo> mAllLanguageList) {
        if (mAllLanguageList != null && mAllLanguageList.size() != 0) {
            List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
            TranslationInfo temp;
            for (int i = 0; i < mAllLanguageList.size(); i++) {
                temp = mAllLanguageList.get(i);
                if (temp.getSurportVoice()) {
                    if (mCopyLanguageList.size() == 0) {
                        mCopyLanguageList.add(temp);
                    } else {
                        // num is read before the inner loop, so the loop runs at most num times
                        // however many entries are inserted during it.
                        int num = mCopyLanguageList.size();
                        for (int j = 0; j < num; j++) {
                            TranslationInfo thisTemp = mCopyLanguageList.get(j);
                            if (!thisTemp.getSurportVoice()) {
                                mCopyLanguageList.add(j, temp);
                                break;
                            } else {
                                // Reached only when no non-voice entry was found, so temp goes
                                // after the last voice entry.
                                if (j == num - 1) {
                                    mCopyLanguageList.add(temp);
                                }
                            }
                        }
                    }
                } else {
                    // Non-voice entries are always appended, keeping their input order at the
                    // tail.
                    mCopyLanguageList.add(temp);
                }
            }
            this.mVoiceDestList = new ArrayList<TranslationInfo>();
            this.mVoiceDestList.addAll(mCopyLanguageList);

            LocalSharedPrefsUtil.setVoiceDestLanguageList(context, mVoiceDestList);
        }
    }

    /**
     * Same grouping as sortVoiceDestLanguage, saved as mVoiceList under the voice-language key.
     */
    public void sortVoiceLanguage(Context context, List<TranslationInfo> mAllLanguageList) {
        if (mAllLanguageList != null && mAllLanguageList.size() != 0) {
            List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
            TranslationInfo temp;
            for (int i = 0; i < mAllLanguageList.size(); i++) {
                temp = mAllLanguageList.get(i);
                if (temp.getSurportVoice()) {
                    if (mCopyLanguageList.size() == 0) {
                        mCopyLanguageList.add(temp);
                    } else {
                        int num = mCopyLanguageList.size();
                        for (int j = 0; j < num; j++) {
                            TranslationInfo thisTemp = mCopyLanguageList.get(j);
                            if (!thisTemp.getSurportVoice()) {
                                mCopyLanguageList.add(j, temp);
                                break;
                            } else {
                                if (j == num - 1) {
                                    mCopyLanguageList.add(temp);
                                }
                            }
                        }
                    }
                } else {
                    mCopyLanguageList.add(temp);
                }
            }
            this.mVoiceList = new ArrayList<TranslationInfo>();
            this.mVoiceList.addAll(mCopyLanguageList);

            LocalSharedPrefsUtil.setVoiceLanguageList(context, mVoiceList);
        }
    }

    /**
     * Applies a choice of text output language. It reloads the saved output list, checks the
     * matching entry and moves it first, and renumbers destNearly by the highest rank present. It
     * then saves temp and the list, and sets temp on TranslateInstanceInfo. A higher rank means
     * more recent use, and the cases below never raise the top rank past 5.
     */
    public void updateOutputLanguageData(Context context, TranslationInfo temp) {
        mDestList = LocalSharedPrefsUtil.getOutputLanguageList(context);
        List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
        TranslationInfo thisTemp;
        // With temp or the stored list null the loop is skipped and the copy stays empty, so an
        // empty output list is saved and temp is passed on unchanged.
        if (temp != null && mDestList != null) {
            // highest recent-use rank in the stored list
            int num = 0;
            for (int i = 0; i < mDestList.size(); i++) {
                TranslationInfo nearlyTemp = mDestList.get(i);
                if (nearlyTemp.getDestNearly() > num) {
                    num = nearlyTemp.getDestNearly();
                }
            }

            int chosenNearly = temp.getDestNearly();
            for (int i = 0; i < mDestList.size(); i++) {
                thisTemp = mDestList.get(i);

                // The case is picked by the highest rank in the list, not by temp's own rank. A
                // highest rank outside 0..5 matches no case, so no entry is copied.
                switch (num) {
                // Nothing is ranked yet: the chosen language gets rank 1 and the rest are only
                // unchecked. Example: stored [A, B, C] all at 0, choosing B gives [B(1), A, C].
                case 0:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        int nextNearly = num + 1;
                        thisTemp.setDestNearly(nextNearly);
                        temp.setDestNearly(nextNearly);

                        // Inserting at index 0 puts the chosen language first while the others
                        // stay in their stored order behind it.
                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        if (thisTemp.isCheck()) {
                            thisTemp.setCheck(false);
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                // One language is already at rank 1. A newly chosen unranked language becomes 2;
                // choosing the language already at 1 leaves it at 1 and only moves it first.
                case 1:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        if (thisTemp.getDestNearly() == 0) {
                            int nextNearly = num + 1;
                            thisTemp.setDestNearly(nextNearly);
                            temp.setDestNearly(nextNearly);
                        }
                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        if (thisTemp.isCheck()) {
                            thisTemp.setCheck(false);
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                // With ranks A=3, B=2, C=1 (num 3), choosing C sets C to 3 and lowers A to 2 and B
                // to 1, so the ranks stay distinct. Choosing an unranked D gives D=4 and leaves
                // the others alone.
                case 2:
                case 3:
                case 4:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        if (thisTemp.getDestNearly() == 0) {
                            int nextNearly = num + 1;
                            thisTemp.setDestNearly(nextNearly);
                            temp.setDestNearly(nextNearly);
                        } else {
                            thisTemp.setDestNearly(num);
                            temp.setDestNearly(num);
                        }
                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        // temp's rank is read once before the loop, so the match above rewriting
                        // it does not change what entries after the match are compared against.
                        // With temp at rank 0 the other entries are only unchecked.
                        if (chosenNearly > 0) {
                            if (thisTemp.getDestNearly() > chosenNearly) {
                                thisTemp.setDestNearly(thisTemp.getDestNearly() - 1);
                            }
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            }
                        } else {
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            }
                            
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                // All five ranks are in use, so the chosen language takes 5. With A..E at 5..1,
                // choosing C (3) gives A=4, B=3, C=5 and leaves D and E. Choosing an unranked F
                // lowers every ranked entry by one, so A..E become 4, 3, 2, 1, 0 and E leaves the
                // ranking.
                case 5:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        thisTemp.setDestNearly(num);
                        temp.setDestNearly(num);
                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        if (chosenNearly > 0) {
                            if (thisTemp.getDestNearly() >= chosenNearly) {
                                thisTemp.setDestNearly(thisTemp.getDestNearly() - 1);
                            }
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            } 
                        } else {
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            }
                            if (thisTemp.getDestNearly() > 0) {
                                thisTemp.setDestNearly(thisTemp.getDestNearly() - 1);
                            } else {
                                thisTemp.setDestNearly(thisTemp.getDestNearly());
                            }
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                }
            }
        }
        // A new list object is assigned, so a caller still holding the previous mDestList
        // reference does not see the reorder.
        this.mDestList = new ArrayList<TranslationInfo>();
        this.mDestList.addAll(mCopyLanguageList);

        // temp, whose rank was updated to match its entry above, is published to
        // TranslateInstanceInfo and saved through setRightLanguage before the list itself is
        // saved.
        TranslateInstanceInfo.getInstance().setDestTranslationInfo(temp);
        LocalSharedPrefsUtil.setRightLanguage(context, temp);
        LocalSharedPrefsUtil.setOutputLanguageList(context, mDestList);
    }
    
    /**
     * Same ranking steps as updateOutputLanguageData, applied to the image output list and also
     * using destNearly. The choice is saved through setRightPhoneLanguage, and
     * TranslateInstanceInfo is not touched.
     */
    public void updatePhotoOutputLanguageData(Context context, TranslationInfo temp) {
        mPhotoDestList = LocalSharedPrefsUtil.getImageOutLanguageList(context);
        List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
        TranslationInfo thisTemp;
        // A null temp or a null stored list skips the loop, and an empty list is saved as the
        // image output list.
        if (temp != null && mPhotoDestList != null) {
            int num = 0;
            for (int i = 0; i < mPhotoDestList.size(); i++) {
                TranslationInfo nearlyTemp = mPhotoDestList.get(i);
                if (nearlyTemp.getDestNearly() > num) {
                    num = nearlyTemp.getDestNearly();
                }
            }

            int chosenNearly = temp.getDestNearly();
            for (int i = 0; i < mPhotoDestList.size(); i++) {
                thisTemp = mPhotoDestList.get(i);

                switch (num) {
                case 0:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        int nextNearly = num + 1;
                        thisTemp.setDestNearly(nextNearly);
                        temp.setDestNearly(nextNearly);

                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        if (thisTemp.isCheck()) {
                            thisTemp.setCheck(false);
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                case 1:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        if (thisTemp.getDestNearly() == 0) {
                            int nextNearly = num + 1;
                            thisTemp.setDestNearly(nextNearly);
                            temp.setDestNearly(nextNearly);
                        }
                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        if (thisTemp.isCheck()) {
                            thisTemp.setCheck(false);
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        if (thisTemp.getDestNearly() == 0) {
                            int nextNearly = num + 1;
                            thisTemp.setDestNearly(nextNearly);
                            temp.setDestNearly(nextNearly);
                        } else {
                            thisTemp.setDestNearly(num);
                            temp.setDestNearly(num);
                        }
                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        // An unranked choice takes num + 1, above every existing rank, so only a
                        // ranked choice needs the entries above its old rank shifted down.
                        if (chosenNearly > 0) {
                            if (thisTemp.getDestNearly() > chosenNearly) {
                                thisTemp.setDestNearly(thisTemp.getDestNearly() - 1);
                            }
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            }
                        } else {
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            }
                            
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                case 5:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        thisTemp.setDestNearly(num);
                        temp.setDestNearly(num);
                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        if (chosenNearly > 0) {
                            if (thisTemp.getDestNearly() >= chosenNearly) {
                                thisTemp.setDestNearly(thisTemp.getDestNearly() - 1);
                            }
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            } 
                        } else {
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            }
                            if (thisTemp.getDestNearly() > 0) {
                                thisTemp.setDestNearly(thisTemp.getDestNearly() - 1);
                            } else {
                                thisTemp.setDestNearly(thisTemp.getDestNearly());
                            }
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                }
            }
        }
        // Replaces mPhotoDestList with a new list holding the reordered entries, the chosen one
        // first.
        this.mPhotoDestList = new ArrayList<TranslationInfo>();
        this.mPhotoDestList.addAll(mCopyLanguageList);
        
        LocalSharedPrefsUtil.setRightPhoneLanguage(context, temp);
        LocalSharedPrefsUtil.setImageOutLanguageList(context, mPhotoDestList);
    }

    /**
     * Source-language counterpart, ranked by resouceNearly in the text-language list. temp is
     * saved through setLeftLanguage and set on TranslateInstanceInfo as the source before the list
     * is saved.
     */
    public void updateTextLanguageData(Context context, TranslationInfo temp) {
        mResouceList = LocalSharedPrefsUtil.getTextLanguageList(context);
        List<TranslationInfo> mCopyLanguageList = new ArrayList<TranslationInfo>();
        TranslationInfo thisTemp;
        // As in the output update, a null temp or a null stored list leads to an empty list being
        // saved.
        if (temp != null && mResouceList != null) {
            int num = 0;
            for (int i = 0; i < mResouceList.size(); i++) {
                TranslationInfo nearlyTemp = mResouceList.get(i);
                if (nearlyTemp.getResouceNearly() > num) {
                    num = nearlyTemp.getResouceNearly();
                }
            }

            int chosenNearly = temp.getResouceNearly();
            for (int i = 0; i < mResouceList.size(); i++) {
                thisTemp = mResouceList.get(i);

                // Example with resouceNearly: stored ranks A=2, B=1 and choosing B gives num 2. A
                // drops to 1, B rises to 2, and the list is saved as [B, A].
                switch (num) {
                case 0:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        int nextNearly = num + 1;
                        thisTemp.setResouceNearly(nextNearly);
                        temp.setResouceNearly(nextNearly);

                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        if (thisTemp.isCheck()) {
                            thisTemp.setCheck(false);
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                // With only A at 1, choosing an unranked B gives B=2 and A stays 1; choosing A
                // again leaves it at 1 and moves it first.
                case 1:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        if (thisTemp.getResouceNearly() == 0) {
                            int nextNearly = num + 1;
                            thisTemp.setResouceNearly(nextNearly);
                            temp.setResouceNearly(nextNearly);
                        }
                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        if (thisTemp.isCheck()) {
                            thisTemp.setCheck(false);
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        if (thisTemp.getResouceNearly() == 0) {
                            int nextNearly = num + 1;
                            thisTemp.setResouceNearly(nextNearly);
                            temp.setResouceNearly(nextNearly);
                        } else {
                            thisTemp.setResouceNearly(num);
                            temp.setResouceNearly(num);
                        }
                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        if (chosenNearly > 0) {
                            if (thisTemp.getResouceNearly() > chosenNearly) {
                                thisTemp.setResouceNearly(thisTemp.getResouceNearly() - 1);
                            }
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            }
                        } else {
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            }
                            
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                // Same five-slot rotation as for destNearly: a ranked choice shifts only the
                // entries at or above its old rank, and an unranked one lowers every ranked entry
                // by one.
                case 5:
                    if (temp.getName().equals(thisTemp.getName())) {
                        thisTemp.setCheck(true);
                        thisTemp.setResouceNearly(num);
                        temp.setResouceNearly(num);
                        mCopyLanguageList.add(0, thisTemp);
                    } else {
                        if (chosenNearly > 0) {
                            if (thisTemp.getResouceNearly() >= chosenNearly) {
                                thisTemp.setResouceNearly(thisTemp.getResouceNearly() - 1);
                            }
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            }
                        } else {
                            if (thisTemp.isCheck()) {
                                thisTemp.setCheck(false);
                            }
                            if (thisTemp.getResouceNearly() > 0) {
                                thisTemp.setResouceNearly(thisTemp.getResouceNearly() - 1);
                            } else {
                                thisTemp.setResouceNearly(thisTemp.getResouceNearly());
                            }
                        }
                        mCopyLanguageList.add(thisTemp);
                    }
                    break;
                }
            }
        }
        // Replaces mResouceList with a new list, the chosen language at index 0.
        this.mResouceList = new ArrayList<TranslationInfo>();
        this.mResouceList.addAll(mCopyLanguageList);

        LocalSharedPrefsUtil.setLeftLanguage(context, temp);
        TranslateInstanceInfo.getInstance().setResouceTranslationInfo(temp);
        LocalSharedPrefsUtil.setTextLanguageList(context, mResouceList);
    }

    /**
     * Reloads the saved voice destination list and puts temp itself, not the stored copy, at the
     * index of the entry with the same name. Every other checked entry is unchecked. Order and
     * ranks are left as stored, temp's own check flag is not changed, and a temp whose name is
     * absent is not added.
     */
    public void updateVoiceDestLanguageData(Context context, TranslationInfo temp) {
        mVoiceDestList = LocalSharedPrefsUtil.getVoiceDestLanguageList(context);
        if (temp != null && mVoiceDestList != null) {
            for (int i = 0; i < mVoiceDestList.size(); i++) {
                TranslationInfo thisTemp = mVoiceDestList.get(i);
                if (temp.getName().equals(thisTemp.getName())) {
                    // The remove followed by an add at the same index swaps the object in place,
                    // so index i still holds one element and the loop neither skips nor repeats.
                    mVoiceDestList.remove(i);
                    mVoiceDestList.add(i, temp);
                } else {
                    // Only checked entries are rewritten. The remove and add put back the same
                    // object, so the flag change is the only effect.
                    if(thisTemp.isCheck()) {
                        thisTemp.setCheck(false);
                        mVoiceDestList.remove(i);
                        mVoiceDestList.add(i, thisTemp);
                    }
                }
            }
        }
        // Runs outside the null check, so the list read above is written back whether or not temp
        // was applied.
        LocalSharedPrefsUtil.setVoiceDestLanguageList(context, mVoiceDestList);
    }

    /**
     * Same replacement and unchecking as updateVoiceDestLanguageData, applied to the
     * voice-language list and its key.
     */
    public void updateVoiceLanguageData(Context context, TranslationInfo temp) {
        mVoiceList = LocalSharedPrefsUtil.getVoiceLanguageList(context);
        if (temp != null && mVoiceList != null) {
            for (int i = 0; i < mVoiceList.size(); i++) {
                TranslationInfo thisTemp = mVoiceList.get(i);
                // Matching is by name, so the stored entry is replaced by the caller's temp object
                // along with whatever flags it carries.
                if (temp.getName().equals(thisTemp.getName())) {
                    mVoiceList.remove(i);
                    mVoiceList.add(i, temp);
                } else {
                    if(thisTemp.isCheck()) {
                        thisTemp.setCheck(false);
                        mVoiceList.remove(i);
                        mVoiceList.add(i, thisTemp);
                    }
                }
            }
        }
        // Saved even when temp is null, in which case the reloaded list is written back unchanged.
        LocalSharedPrefsUtil.setVoiceLanguageList(context, mVoiceList);
    }
}
