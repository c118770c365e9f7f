/*
 * Lets the user mark part of a photo, reads the text in it with the OCR SDK, has the presenter
 * translate that text, and shows original and translation in a dialog, from which the user can
 * edit the original and retranslate or render both onto a share image. onCreate takes the picture
 * path from the intent, starts OCR and asks for an access token, loads the language pair and adds
 * DaubFragment. A finished drawing arrives as a DrawZoomImageView event; getDaubBitmap saves it to
 * outputFile on CameraThreadPool, and then getPictureTotext, infoPopText, presenter.getTranslate
 * and getRusltInformation run in that order. sb, sbSource, outputFile, hasGotToken and the two
 * language fields are shared along this path. EventBus registration happens in onResume and is
 * released only in onDestroy.
 */
package com.ellevan.jegotrip.translation.phototranslate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.NetStatus;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.translation.LanguageDatabase;
import com.ellevan.jegotrip.translation.TranslateInstanceInfo;
import com.ellevan.jegotrip.translation.TranslationInfo;
import com.ellevan.jegotrip.translation.TranslationLanguageActivity;
import com.ellevan.jegotrip.translation.phototranslate.camera.CameraThreadPool;
import com.ellevan.jegotrip.translation.phototranslate.camera.CropView;
import com.ellevan.jegotrip.translation.phototranslate.camera.DrawZoomImageView;
import com.ellevan.jegotrip.translation.phototranslate.dialog.EditOriginalDialog;
import com.ellevan.jegotrip.translation.phototranslate.dialog.TranslateDialog;
import com.ellevan.jegotrip.translation.phototranslate.entity.CancelCanvas;
import com.ellevan.jegotrip.translation.phototranslate.entity.GainDaubBitmap;
import com.ellevan.jegotrip.translation.phototranslate.entity.PhotoShareStatus;
import com.ellevan.jegotrip.translation.phototranslate.entity.RefreshIsCanDelete;
import com.ellevan.jegotrip.translation.phototranslate.fragment.DaubFragment;
import com.ellevan.jegotrip.translation.phototranslate.util.FileUtil;
import com.ellevan.jegotrip.translation.phototranslate.util.PhotoToBitmapUtil;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureTranslateActivity extends BaseActionBarActivity implements View.OnClickListener, TranslateDialog.TranslateDialogListener, EditOriginalDialog.EditOriginalDialogListener, PictureContract.View {

    /**
     * Intent extra key for the picture path; the same key carries that path into DaubFragment's
     * argument bundle.
     */
    public static String FILE_FORM_ADDRESS = "fileFormAddress";
    //输出信息
    private StringBuilder sb;
    //存放识别出的原文信息
    private StringBuilder sbSource;

    @Bind(R.id.ig_take_photo)
    ImageView igTakePhoto;
    @Bind(R.id.btn_translate_share)
    Button btnTranslateShare;
    @Bind(R.id.ig_reward)
    ImageView igReward;
    @Bind(R.id.ig_back)
    ImageView igBack;
    @Bind(R.id.ig_display)
    ImageView igDisplay;
    @Bind(R.id.ll_online_translation_tvFromLanguage)
    LinearLayout llOnlineTranslationTvFromLanguage;
    @Bind(R.id.ll_online_translation_tvToLanguage)
    LinearLayout llOnlineTranslationTvToLanguage;
    @Bind(R.id.online_translation_ibtnSwitch)
    ImageView onlineTranslationIbtnSwitch;
    @Bind(R.id.online_translation_tvFromLanguage)
    TextView onlineTranslationTvFromLanguage;
    @Bind(R.id.online_translation_tvToLanguage)
    TextView onlineTranslationTvToLanguage;

    @Bind(R.id.rl_child_firist_use)
    RelativeLayout rlChildFiristUse;
    @Bind(R.id.rl_bottom_text)
    RelativeLayout rlBottomText;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    /**
     * Used in getShareStatusNet to fetch the strings for the share analytics events.
     */
    private Context mContext;
    private Fragment daubFragment;
    /**
     * Passed as the last argument of every getTranslate call in infoPopText; editAfter passes the
     * same "3" as a literal.
     */
    public static String INPUT_SOURCE = "3";

    private LanguageDatabase mLanguageDatabase;
    /**
     * Right is the target language and left the source language of the photo; the switch button
     * swaps them, and the pickers replace them through onActivityResult.
     */
    public TranslationInfo mRightTranslationInfo, mPhotoLeftTranslationInfo;
    /**
     * Set only in the OCR token success callback. getDaubBitmap checks it before recognizing, and
     * getStatusNet asks for a token again when the network returns while it is still false.
     */
    private boolean hasGotToken;
    /**
     * Assigned only by setPresenter, and it must be set before infoPopText or editAfter call
     * getTranslate.
     */
    private PictureContract.Presenter presenter;
    private TranslateDialog translateDialog;
    private String contentType = "general";
    /**
     * The picture path from the intent extra, used for the first outputFile, the DaubFragment
     * arguments and the decode in getWholeBitmap.
     */
    private String pictureUrl = "";
    /**
     * Rebuilt before every translation request: with the logged-in user's token when there is one,
     * otherwise with the shared n_token.
     */
    private String photoUrl = GlobalVariable.HTTP.baseUrl + "api/ls/v1/translate/getTranslateResult?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
    /**
     * The JPEG handed to recognition. It starts as the intent's path and is replaced by a new
     * randomly named file on each getDaubBitmap; getWholeBitmap overwrites whatever file it
     * currently names.
     */
    private File outputFile;
    private boolean isSetBg;
    private AlertDialog.Builder alertDialog;
    private NetUtil mynetUtil;
    /**
     * Static: holds the last image built by shareContenxt, assigned just before the ShareDialog
     * opens.
     */
    public static Bitmap picbitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind before any bound field such
        // as tvTip is touched.
        setContentView(R.layout.layout_picture_translate_activity);
        ButterKnife.bind(this);
        mContext = this;
        alertDialog = new AlertDialog.Builder(this);
        Intent intent = getIntent();
        // Drawable alpha ranges from 0 to 255, so 75 leaves the tip background about 29% opaque.
        tvTip.getBackground().setAlpha(75);
        pictureUrl = intent.getStringExtra(FILE_FORM_ADDRESS);
        // Without the extra, outputFile stays null until getDaubBitmap creates a file.
        if (pictureUrl != null) {
            outputFile = new File(pictureUrl);
        }
        // The hint overlay shows while this prefs check returns false; onDestroy calls
        // setFirstUsePhotoTranslate on every exit, and later visits read the result here.
        if (!LocalSharedPrefsUtil.isFirstUsePhotoTranslate(this)) {
            rlChildFiristUse.setVisibility(View.VISIBLE);
            rlChildFiristUse.setAlpha(0.7f);
        }
        mynetUtil = new NetUtil(this);
        // Gives the presenter this activity as its view; the presenter field itself is filled only
        // through setPresenter.
        new PicturePresenter(this, this);
        OCR.getInstance().init(this);
        // The OCR instance is initialized on the line above before the token is requested; the
        // token result arrives later and sets hasGotToken.
        initAccessTokenWithAkSk();
        igTakePhoto.setOnClickListener(this);
        btnTranslateShare.setOnClickListener(this);
        igReward.setOnClickListener(this);
        igBack.setOnClickListener(this);
        llOnlineTranslationTvToLanguage.setOnClickListener(this);
        llOnlineTranslationTvFromLanguage.setOnClickListener(this);
        onlineTranslationIbtnSwitch.setOnClickListener(this);
        rlChildFiristUse.setOnClickListener(this);
        AliDatasTatisticsUtil.sendClickEvent(
                "translate", AliDatasTatisticsUtil.defaultEventType, "translate#picture#photo",
                AliDatasTatisticsUtil.defaultPara);
        // Runs before initDaubFragment and the click handlers can matter, so the language labels
        // and the shared TranslateInstanceInfo are filled first.
        getValue();
        initDaubFragment();
    }

    //获取照片信息识别
    private void getPictureTotext() {
        // Reached from a CameraThreadPool worker, so the progress dialog is shown on the UI
        // thread; canceling by an outside touch is turned off so the wait cannot be dismissed
        // mid-request.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress();
                waitingDialog.setCanceledOnTouchOutside(false);
            }
        });
        // Recognizes the saved file with the source language's name, and passes the raw JSON
        // result string to infoPopText. Both outputFile and mPhotoLeftTranslationInfo must be
        // non-null here.
        RecognizeService.recGeneral(this, outputFile.toString(), mPhotoLeftTranslationInfo.getName(), new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                infoPopText(result);
            }
        });
    }

    /**
     * Loads the saved target and source languages and publishes them to TranslateInstanceInfo.
     * When no source is saved, it falls back to the second entry of findImgTranslate, but only if
     * that list has more than two entries; with exactly two, the source stays null and null is
     * saved.
     */
    private void getValue() {
        this.mRightTranslationInfo = LocalSharedPrefsUtil.getRightPhoneLanguage(this);
        this.mPhotoLeftTranslationInfo = LocalSharedPrefsUtil.getLeftPhoneLanguage(this);
        mLanguageDatabase = new LanguageDatabase();
        if (mRightTranslationInfo != null) {
            onlineTranslationTvToLanguage.setText(mRightTranslationInfo.getName());
            TranslateInstanceInfo.getInstance().setPhotoRightTranslateInfo(mRightTranslationInfo);
        }
        if (mPhotoLeftTranslationInfo != null) {
            onlineTranslationTvFromLanguage.setText(mPhotoLeftTranslationInfo.getName());
            TranslateInstanceInfo.getInstance().setPhotoLeftTranslateInfo(mPhotoLeftTranslationInfo);
        } else {
            List<TranslationInfo> imageInputs = mLanguageDatabase.findImgTranslate(this);
            // With three entries, index 1 is chosen; with two or fewer, or a null list,
            // mPhotoLeftTranslationInfo keeps its null value.
            if (imageInputs != null && imageInputs.size() > 2) {
                mPhotoLeftTranslationInfo = imageInputs.get(1);
            }
            LocalSharedPrefsUtil.setLeftPhoneLanguage(this, mPhotoLeftTranslationInfo);
            TranslateInstanceInfo.getInstance().setPhotoLeftTranslateInfo(mPhotoLeftTranslationInfo);
        }
    }


    /**
     * @param instance 请求出来的json信息识别
     */
    private void infoPopText(String instance) {

        // Parses the OCR reply: for each entry of words_result whose "words" is non-empty, the
        // text and a CRLF are appended to both builders. For example, entries "Exit", "" and "Gate
        // 3" give "Exit\r\nGate 3\r\n", and the empty one is skipped.
        try {
            JSONObject jsonObject = new JSONObject(instance);
            JSONArray wordsArray = jsonObject.optJSONArray("words_result");
            int word_result_number = jsonObject.optInt("words_result_num");
            // Both builders are recreated on every reply, so text from an earlier photo never
            // carries over.
            sb = new StringBuilder();
            sbSource = new StringBuilder();
            if (word_result_number > 0) {
                for (int i = 0; i < wordsArray.length(); i++) {
                    JSONObject wordsObject = wordsArray.optJSONObject(i);
                    if (wordsObject != null && !TextUtils.isEmpty(wordsObject.optString("words"))) {
                        sb.append(wordsObject.optString("words"));
                        sb.append("\r\n");
                        sbSource.append(wordsObject.optString("words"));
                        sbSource.append("\r\n");
                    }
                }

                // This is the same token choice that editAfter makes: a user token when someone is
                // logged in, otherwise n_token.
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    String token = SysApplication.getInstance().getCurrentUser().getToken();
                    photoUrl = GlobalVariable.HTTP.baseUrl + "api/ls/v1/translate/getTranslateResult?token=" + token + "&lang=zh_cn";
                } else {
                    photoUrl = GlobalVariable.HTTP.baseUrl + "api/ls/v1/translate/getTranslateResult?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
                }
                // sb is sent for translation, while sbSource is kept for getRusltInformation to
                // show as the original; the language codes come from getBaidu_language of the
                // source and target.
                presenter.getTranslate(this, photoUrl, sb.toString(), mPhotoLeftTranslationInfo.getBaidu_language(), mRightTranslationInfo.getBaidu_language(), INPUT_SOURCE);
            } else if (word_result_number == 0) {
                showNoContent();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showNoContent();
        }

    }

    private void showNoContent() {
        // Posted to the UI thread because it is reached from the recognition callback path; it
        // also closes the progress dialog that getPictureTotext opened.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                ToastUtil.showToast(PictureTranslateActivity.this, getString(R.string.sb_no_get_content));
            }
        });
    }

    /**
     * 获取OCR Token，成功后置位 hasGotToken
     */
    private void initAccessTokenWithAkSk() {
        // The token string itself is not kept, only the flag. On error the flag stays false, so
        // getDaubBitmap shows the slow-network toast until getStatusNet gets a new token.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }

            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                hasGotToken = true;
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    private void initDaubFragment() {
        // The fragment receives the same picture path under FILE_FORM_ADDRESS and is added into
        // rl_child_base with the tag "DaubFragment".
        daubFragment = new DaubFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FILE_FORM_ADDRESS, pictureUrl);
        daubFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.rl_child_base, daubFragment, "DaubFragment").commit();
    }

    /**
     * Applies a newly picked target language to the label, the shared destination info, the photo
     * output-language data and prefs.
     */
    private void setRightData() {
        setTextViewText(mRightTranslationInfo, onlineTranslationTvToLanguage);
        TranslateInstanceInfo.getInstance().setDestTranslationInfo(mRightTranslationInfo);
        mLanguageDatabase.updatePhotoOutputLanguageData(this, mRightTranslationInfo);
        LocalSharedPrefsUtil.setRightPhoneLanguage(this, mRightTranslationInfo);
    }

    /**
     * The info must be non-null, because getName is called on it directly.
     */
    private void setTextViewText(TranslationInfo translationInfo, TextView tv) {
        tv.setText(translationInfo.getName());
    }

    /**
     * Runs after the switch button swaps the two fields. It updates both labels, the shared info
     * and prefs, then rewrites the saved image-language list so that only the entry named like the
     * new source is checked. For example, with the list [Chinese, English, Japanese] and English
     * as the new source, only English ends up checked.
     */
    private void setTranslationSrcAndDecLanguage() {

        setTextViewText(mPhotoLeftTranslationInfo, onlineTranslationTvFromLanguage);
        setTextViewText(mRightTranslationInfo, onlineTranslationTvToLanguage);

        TranslateInstanceInfo.getInstance().setPhotoLeftTranslateInfo(mPhotoLeftTranslationInfo);
        TranslateInstanceInfo.getInstance().setDestTranslationInfo(mRightTranslationInfo);

        LocalSharedPrefsUtil.setLeftPhoneLanguage(this, mPhotoLeftTranslationInfo);
        LocalSharedPrefsUtil.setRightPhoneLanguage(this, mRightTranslationInfo);

        List<TranslationInfo> imageInputsList = LocalSharedPrefsUtil.getImageTranslateToList(this);
        List<TranslationInfo> newList = new ArrayList<TranslationInfo>();
        for (TranslationInfo translationInfo : imageInputsList) {
            translationInfo.setCheck(false);
            // The match is by name, so every entry sharing the source's name is checked.
            if (translationInfo.getName().equals(mPhotoLeftTranslationInfo.getName())) {
                translationInfo.setCheck(true);
            }
            newList.add(translationInfo);
        }
        LocalSharedPrefsUtil.setImageTranslateToList(this, newList);
    }

    /**
     * Counterpart of setRightData for the source language, except that no database update is made.
     */
    private void setlefttData() {
        setTextViewText(mPhotoLeftTranslationInfo, onlineTranslationTvFromLanguage);
        TranslateInstanceInfo.getInstance().setPhotoLeftTranslateInfo(mPhotoLeftTranslationInfo);
        LocalSharedPrefsUtil.setLeftPhoneLanguage(this, mPhotoLeftTranslationInfo);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Handles a TranslationInfo posted on EventBus. Only a label changes: the target label when
     * the value equals ChooseLanguageActivity.TRANSLATE_IMAGE_TYPE, and the source label
     * otherwise. The language fields, shared info and prefs stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReviseToLanguage(TranslationInfo translationInfo) {
        if (translationInfo.getValue().equals(ChooseLanguageActivity.TRANSLATE_IMAGE_TYPE)) {
            onlineTranslationTvToLanguage.setText(translationInfo.getName());
        } else {
            onlineTranslationTvFromLanguage.setText(translationInfo.getName());
        }

    }

    @Override
    public void onResume() {
        // onResume runs on every return to the screen, hence the guard; because unregistering
        // happens only in onDestroy, events keep arriving while the screen is paused.
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {//获取当前类注解的状态，如果当前类被注册，返回true,否则返回false
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 解除注册
        LocalSharedPrefsUtil.setFirstUsePhotoTranslate(this);//用户第一次是否已经使用过照片翻译
    }

    //获取截图
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDaubBitmap(DrawZoomImageView zoomImageView) {
        // Handles the marked image posted as a DrawZoomImageView. Offline, nothing is saved and no
        // progress dialog appears. Online, the image is shown, then on a worker it is written to a
        // new file and recognized.
        if (mynetUtil.isNetworkAvailable()) {
            Bitmap bitmap = zoomImageView.getImageBitmap();

            igDisplay.setImageBitmap(bitmap);
            CameraThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String spec = "";
                        // Each (int)(Math.random() * 10) lies in 0 to 9, so the name is ten
                        // digits, for example "4820193756".
                        for (int i = 0; i < 10; i++) {
                            spec += String.valueOf((int) (Math.random() * 10));
                        }
                        outputFile = new File(FileUtil.getAhSaveFile(getApplication(), spec).getAbsolutePath());
                        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                        // setImageBitmap wraps the bitmap in a BitmapDrawable, so this cast
                        // retrieves the bitmap shown above.
                        Bitmap displayedBitmap = ((BitmapDrawable) igDisplay.getDrawable()).getBitmap();
                        // JPEG quality 100, the highest that compress accepts.
                        displayedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(PictureTranslateActivity.this, "图片保存失败");
                            }
                        });
                        // Stops here so that recognition never runs on a file that was not
                        // written.
                        return;
                    }
                    // The token flag is checked only after the file exists; without a token the
                    // user gets a toast and no progress dialog.
                    if (hasGotToken) {
                        getPictureTotext();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(PictureTranslateActivity.this, "网络速度慢，请检查网络");
                            }
                        });
                    }
                }
            });

        } else {
            ToastUtil.showToast(this, "网络已断开");
        }
    }

    //异常
    @Override
    public void getError(String error) {
        // Presenter failure callback: it closes the progress dialog that getPictureTotext or
        // editAfter opened, then shows the message.
        dismissProgress();
        ToastUtil.showToast(this, error);
    }

    @Override
    public void getErrorCode(String s) {
        dismissProgress();
        ToastUtil.showToast(this, s);
    }

    @Override
    public void getOriginalText(Dialog originalDialog, String content) {

        // TranslateDialog callback: opens the editor on the given text with this activity as
        // listener, so the edited text returns through editAfter.
        EditOriginalDialog editOriginalDialog = new EditOriginalDialog(this, this, content);
        editOriginalDialog.show();
    }

    //返回给结果给dialog显示
    @Override
    public void getRusltInformation(StringBuilder result) {
        // The dialog shows sbSource as the original beside the translated result; the isFinishing
        // check keeps it from opening over a closing activity.
        dismissProgress();
        if (!isFinishing()) {
            translateDialog = new TranslateDialog(this, this, sbSource.toString(), result.toString());
            translateDialog.show();
        }
    }

    //点击关闭操作
    @Override
    public void closePage(Dialog dialog) {
        dialog.dismiss();
    }

    //修改后传出返回进行 translat
    @Override
    public void editAfter(Dialog originalDialog, String content) {
        // Retranslates edited text: it closes the editor and any open result dialog, shows
        // progress, and sends the request. The new result opens a fresh TranslateDialog through
        // getRusltInformation.
        originalDialog.dismiss();
        //修改后进行请求
        showProgress();
        waitingDialog.setCanceledOnTouchOutside(false);
        if (translateDialog != null && translateDialog.isShowing()) {
            translateDialog.dismiss();
        }
        // Both fields now point to one builder holding the edited text; infoPopText replaces both
        // with separate builders on the next photo.
        sbSource = sb = new StringBuilder(content);
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            photoUrl = GlobalVariable.HTTP.baseUrl + "api/ls/v1/translate/getTranslateResult?token=" + token + "&lang=zh_cn";
        } else {
            photoUrl = GlobalVariable.HTTP.baseUrl + "api/ls/v1/translate/getTranslateResult?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }
        presenter.getTranslate(PictureTranslateActivity.this, photoUrl, content, mPhotoLeftTranslationInfo.getBaidu_language(), mRightTranslationInfo.getBaidu_language(), "3");

    }
    //进行分享
    @Override
    public void shareContenxt(Dialog dialog, String source, String result, final TextView tv_share_text, final TextView save_path, int sourceHeight, int resultHeight) {

        // Builds the share image: the background at the top, the original below it and the
        // translation below that. The result is stored in picbitmap and the ShareDialog is opened.
        // sourceHeight and resultHeight are supplied by the caller.
        Bitmap shareBackground = BitmapFactory.decodeResource(getResources(), R.drawable.bg_share_translate);

        // The image takes the background's width; its height follows the rule in the comment
        // below.
        int printWidth = shareBackground.getWidth();
        int printHight = shareBackground.getHeight();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int higth = wm.getDefaultDisplay().getHeight();

        // The 80 covers the 40 px gap above the original and the 40 px gap before the translation.
        // For example, with a 300 px background, sourceHeight = 200 and resultHeight = 150, this
        // gives 730. On a 1920 px tall screen the canvas is 1920 tall, because it is never shorter
        // than the screen.
        int bitmapHeight = sourceHeight + resultHeight + printHight + 80;
        Bitmap bitmap = null;
        if (bitmapHeight >= higth) {
            bitmap = Bitmap.createBitmap(printWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(printWidth, higth, Bitmap.Config.ARGB_8888);
        }
        Canvas cs = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts fully transparent, so the white fill gives the text an
        // opaque background below the picture.
        cs.drawColor(Color.parseColor("#FFFFFF"));
        cs.drawBitmap(shareBackground, 0, 0, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setARGB(0xFF, 0x00, 0x00, 0x00);
        // The text size is 17 dp converted to pixels for this screen.
        textPaint.setTextSize(DensityUtil.dip2px(17, this));
        // Wrap width comes from the screen width, not the background width: a 1080 px wide screen
        // gives 1020.
        int textWidth = width - 60;
        // With a 300 px background, the original text starts at y = 340.
        int sourceTop = printHight + 40;
        StaticLayout sourceLayout = new StaticLayout(source, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        //在分享背景图下方绘制原文
        cs.translate(15, sourceTop);
        sourceLayout.draw(cs);
        // Line spacing multiplier 1.0 with no extra spacing, and font padding included, the same
        // as for the original.
        StaticLayout resultLayout = new StaticLayout(result, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        //在原文下方绘制译文
        cs.translate(15, sourceHeight + 40);
        resultLayout.draw(cs);

        cs.save();
        cs.restore();

        // Assigned before ShareDialog is shown, so the dialog opens after the image is complete.
        picbitmap = bitmap;
        new ShareDialog(this, "7", false).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            TranslationInfo pickedTranslationInfo = (TranslationInfo) data.getSerializableExtra("TranslationInfos");
            if (pickedTranslationInfo == null)
                return;
            switch (resultCode) {
                case 30:
                    mPhotoLeftTranslationInfo = pickedTranslationInfo;
                    TranslateInstanceInfo.getInstance().setPhotoLeftTranslateInfo(mPhotoLeftTranslationInfo);
                    setlefttData();
                    break;

                case 20:
                    mLanguageDatabase.updatePhotoOutputLanguageData(this, pickedTranslationInfo);
                    mRightTranslationInfo = pickedTranslationInfo;
                    TranslateInstanceInfo.getInstance().setDestTranslationInfo(mRightTranslationInfo);
                    setRightData();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back and retake buttons both close this screen; retake differs only by logging an
        // event first.
        switch (v.getId()) {
            case R.id.ig_back:
                finish();
                break;
            case R.id.ig_take_photo:
                UMTimesUtil.sendKeyedEvent(this, getString(R.string.E_TRANSLATE_PHOTO), getString(R.string.PV_Translate_Remake_Take_zh), getString(R.string.PV_Translate_Remake_Take), getString(R.string.Translation));
                finish();
                break;
            // Undo: posts CancelCanvas on EventBus, then shows the undo icon as disabled and
            // disables translate until refershCanCancel enables both again.
            case R.id.ig_reward:
                EventBus.getDefault().post(new CancelCanvas());
                UMTimesUtil.sendKeyedEvent(this, getString(R.string.E_TRANSLATE_PHOTO), getString(R.string.PV_Translate_Undo_zh), getString(R.string.PV_Translate_Undo), getString(R.string.Translation));
                isSetBg = false;
                igReward.setBackgroundResource(R.drawable.icon_cancel_disabled);
                tvTip.setText(getString(R.string.dubu_content));
                btnTranslateShare.setEnabled(false);
                btnTranslateShare.setBackgroundResource(R.drawable.btn_translate_disabled);
                break;
            // Only posts GainDaubBitmap; recognition starts later, in getDaubBitmap, when a
            // DrawZoomImageView event arrives.
            case R.id.btn_translate_share:
                UMTimesUtil.sendKeyedEvent(this, getString(R.string.E_TRANSLATE_PHOTO), getString(R.string.PV_Translate_Tran_zh), getString(R.string.PV_Translate_Tran), getString(R.string.Translation));
                EventBus.getDefault().post(new GainDaubBitmap());
                break;
            // Target picker, started with request code 20 and the extras type "dest" and voice 13;
            // its pick returns through onActivityResult as result code 20.
            case R.id.ll_online_translation_tvToLanguage:
                Intent intent = new Intent(PictureTranslateActivity.this, TranslationLanguageActivity.class);
                intent.putExtra("type", "dest");
                intent.putExtra("voice", 13);
                startActivityForResult(intent, 20);
                break;
            case R.id.ll_online_translation_tvFromLanguage:
                startActivityForResult(new Intent(PictureTranslateActivity.this, ChooseLanguageActivity.class), 30);
                break;
            // Swapping is allowed only when the target label's text equals one of ten language
            // strings; any other target shows a toast naming it. The comparison uses the displayed
            // text, not the TranslationInfo.
            case R.id.online_translation_ibtnSwitch:
                String dest_name = onlineTranslationTvToLanguage.getText().toString();
                if (dest_name.equals(getString(R.string.string_china)) || dest_name.equals(getString(R.string.string_english)) || dest_name.equals(getString(R.string.string_japan))
                        || dest_name.equals(getString(R.string.string_koera)) || dest_name.equals(getString(R.string.string_germany)) || dest_name.equals(getString(R.string.string_french))
                        || dest_name.equals(getString(R.string.string_spain)) || dest_name.equals(getString(R.string.string_russian)) || dest_name.equals(getString(R.string.string_portugal))
                        || dest_name.equals(getString(R.string.string_italy))) {

                    // Three-step swap through a temporary; setTranslationSrcAndDecLanguage must
                    // run after it, since it reads the swapped fields.
                    TranslationInfo translationInfo = mPhotoLeftTranslationInfo;
                    mPhotoLeftTranslationInfo = mRightTranslationInfo;
                    mRightTranslationInfo = translationInfo;

                    setTranslationSrcAndDecLanguage();

                    mLanguageDatabase.updatePhotoOutputLanguageData(this, mRightTranslationInfo);

                    Animation one = AnimationUtils.loadAnimation(this, R.anim.rotate_trun);
                    one.setInterpolator(new LinearInterpolator());
                    // fillAfter keeps the icon at its final rotation once the animation ends.
                    one.setFillAfter(true);
                    onlineTranslationIbtnSwitch.startAnimation(one);
                } else {
                    ToastUtil.showToast(PictureTranslateActivity.this, getString(R.string.photo_sb) + dest_name);
                }
                break;
            case R.id.rl_child_firist_use:
                rlChildFiristUse.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWholeBitmap(CropView cropView) {
        // Decodes the picture at pictureUrl against the CropView's current width and height, and
        // shows it. The worker then overwrites outputFile with it. Recognition is not started
        // here, and a write failure is only printed.
        Bitmap bitmap = PhotoToBitmapUtil.readBitmapAutoSize(pictureUrl, cropView.getWidth(), cropView.getHeight());
        igDisplay.setImageBitmap(bitmap);
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    Bitmap bitmap = ((BitmapDrawable) igDisplay.getDrawable()).getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setPresenter(PictureContract.Presenter presenter) {
        // The only place the presenter field is assigned; getTranslate calls need it to be set.
        this.presenter = presenter;
    }

    //Mian线程加载显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getShareStatusNet(PhotoShareStatus shareStatus) {
        // Only logs the success or failure of a share to analytics; the screen does not change.
        if (shareStatus.isSuccess()) {
            UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_PHOTO), mContext.getString(R.string.PV_Translate_Share_Success_zh), mContext.getString(R.string.PV_Translate_Share_Success), mContext.getString(R.string.Translation));
        } else {
            UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_PHOTO), mContext.getString(R.string.PV_Translate_Share_Failed_zh), mContext.getString(R.string.PV_Translate_Share_Failed), mContext.getString(R.string.Translation));
        }
    }

    //enentbust 给mian线程准备
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusNet(NetStatus status) {
        // When the connection returns and no token is held, a token is requested again. When it is
        // lost, any open progress dialog is closed and a toast is shown.
        if (status.isStatus()) {
            if (!hasGotToken) {
                initAccessTokenWithAkSk();
            }
        } else {
            dismissProgress();
            ToastUtil.showToast(PictureTranslateActivity.this, "网络已断开");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refershCanCancel(RefreshIsCanDelete refresh) {
        // Runs when drawing produces a RefreshIsCanDelete event. It is the reverse of the undo
        // branch in onClick: undo becomes clickable, the tip changes, and the translate button is
        // enabled.
        AliDatasTatisticsUtil.sendClickEvent(
                "translate", AliDatasTatisticsUtil.defaultEventType, "translate#picture#photo#click",
                AliDatasTatisticsUtil.defaultPara);
        UMTimesUtil.sendKeyedEvent(this, getString(R.string.E_TRANSLATE_PHOTO), getString(R.string.PV_Translate_Draw_zh), getString(R.string.PV_Translate_Draw), getString(R.string.Translation));
        igReward.setBackgroundResource(R.drawable.icon_cancel);
        igReward.setClickable(true);
        isSetBg = true;
        tvTip.setText(getString(R.string.press_start_translate));
        btnTranslateShare.setEnabled(true);
        btnTranslateShare.setBackgroundResource(R.drawable.selector_translate_picture);

    }


}
