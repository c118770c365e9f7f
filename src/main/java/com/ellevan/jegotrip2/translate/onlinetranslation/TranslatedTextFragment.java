package com.ellevan.jegotrip2.translate.onlinetranslation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.translate.data.model.TranslationDatabaseBean;

/**
 * Shows the translated-text panel: an editable text field, a progress overlay, and full-screen and
 * voice buttons. The host sets the presenter and pushes text, hint and visibility changes through
 * the public setters. Each setter checks its view for null, so calls made before onCreateView are
 * dropped. The full-screen button shows the live original text while a translation is running;
 * otherwise it shows the last stored record. The voice button starts hidden and plays the last
 * record's audio through the presenter.
 */
public class TranslatedTextFragment extends Fragment {

    private View view = null;
    private Context context;

    private RelativeLayout rlProgressControl;
    private EditText etTranslateText;
    private ImageView ibtnDisplay;
    private ImageView ibtnVoice;

    private OnlineTranslationContract.Presenter presenter;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public TranslatedTextFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_online_translation_text, container, false);
        rlProgressControl = (RelativeLayout) view.findViewById(R.id.fragment_online_translation_rlProgressControl);
        etTranslateText = (EditText) view.findViewById(R.id.fragment_online_translation_etTranslateText);
        ibtnDisplay = (ImageView) view.findViewById(R.id.fragment_online_translation_ibtnDisplay);
        ibtnDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTimesUtil.countEvent(context, "点击全屏查看");
                HWXUtil.reportHwxEvent(context, "Translation", "E_TRANSLATE", "PV-Translate-FullScreen");
                Log.d("translation"," 点击全屏查看====> ");
                // The presenter must be set before either button is tapped. During a translation
                // there is no result yet, so the translation is passed as an empty string.
                if (presenter.isDoingTranslation()) {
                    gotoTranslationDetail(presenter.getOriginalText(), "");
                } else {
                    TranslationDatabaseBean lastRecord = presenter.getLastRecordFromDatabase();
                    if (lastRecord != null) {
                        String originalText = lastRecord.getMessage();
                        String translatedText = lastRecord.getTransMessage();
                        // The detail screen is skipped when either stored text is missing.
                        if (originalText == null || translatedText == null) {
                            return;
                        }
                        int transType = lastRecord.getTransType();
                        // When the record's transType equals the presenter's current one, the
                        // stored order is kept. When they differ, the texts are swapped so the
                        // record's translation is passed as the original and vice versa.
                        if (presenter.getTransType() == transType) {
                            gotoTranslationDetail(originalText, translatedText);
                        } else {
                            gotoTranslationDetail(translatedText, originalText);
                        }
                    }
                }

            }
        });

        ibtnVoice = (ImageView) view.findViewById(R.id.fragment_online_translation_ibtnVoice);
        // The voice button stays hidden until the host calls setVoiceButtonVisibility.
        ibtnVoice.setVisibility(View.GONE);
        ibtnVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTimesUtil.countEvent(context, "点击语音播读");
                HWXUtil.reportHwxEvent(context, "Translation", "E_TRANSLATE", "PV-Translate-Play");
                Log.d("translation"," 点击语音播读====> ");
                TranslationDatabaseBean lastRecord = presenter.getLastRecordFromDatabase();
                if (lastRecord != null) {
                    String audioPath = lastRecord.getTransAudio();
                    // Only a non-empty stored audio path is handed to the presenter for playback.
                    if (audioPath != null && !audioPath.isEmpty()) {
                        presenter.playVoiceLogic(audioPath);
                    }

                }

            }
        });
        return view;
    }

    public void setPresenter(OnlineTranslationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setTranslateProgressVisibility(int visibility) {
        // Before onCreateView the view is null, and the call has no effect.
        if (rlProgressControl != null) {
            rlProgressControl.setVisibility(visibility);
        }
    }

    public String getTranslatedText() {
        if (etTranslateText != null) {
            // Returns trimmed text, or null when the view is not yet created, so callers see null
            // and "" as different cases.
            return etTranslateText.getText().toString().trim();
        }
        return null;
    }

    public void setTranslatedText(String text) {
        if (etTranslateText != null) {
            etTranslateText.setText(text);
        }
    }

    public void setTranslatedHintText(String hint) {
        if (etTranslateText != null) {
            etTranslateText.setHint(hint);
        }
    }

    public void setVoiceButtonVisibility(int visibility) {
        if (ibtnVoice != null) {
            ibtnVoice.setVisibility(visibility);
        }
    }

    private void gotoTranslationDetail(String originalText, String translatedText) {
        Intent intent = new Intent("action.intent.jegotrip.ACTIVITY_TRANSLATION_DETAIL");
        intent.putExtra("OriginalText", originalText);
        intent.putExtra("TranslatedText", translatedText);
        // Goes through the Fragment's startActivity, so the fragment must be attached to its
        // activity when a button is tapped.
        startActivity(intent);
    }

    public void setBtnDisplayVisiable(int visibility) {
        if (ibtnDisplay != null) {
            ibtnDisplay.setVisibility(visibility);
        }
    }
}
