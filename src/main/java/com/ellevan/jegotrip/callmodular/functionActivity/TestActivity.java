/*
 * Loads the call's audio settings from the logged-in CyvabexManager config into spinners, edit
 * fields and switch icons, keeps the user's edits in fields, and writes them back on confirm.
 * onCreate binds the views and calls initView. initView fills the option lists, attaches adapters
 * and selection listeners, then selects the stored values so the listeners copy them into the
 * select fields. Switch taps only flip the enable booleans and icons. setting_sure calls
 * setAudioCode and then setAgcAnr before finishing. When the user is not logged in, supportCode
 * stays null and both writers return without touching the config.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for the call audio config in CyvabexManager.getInstance().jcConfig.call: the
 * codec, and send/receive AGC and ANR. Every edit is kept in fields and written back only when
 * setting_sure is tapped; setting_cancel closes without writing.
 */
public class TestActivity extends BaseActionBarActivity {
    /**
     * Prefix for the UIHelper.info log lines in this class; the trailing spaces separate it from
     * the message.
     */
    String TAG = "TestActivity  ";
    @Bind(R.id.audio_code)
    AppCompatSpinner audioCode;
    @Bind(R.id.agc_open)
    ImageView agcRxOpen;
    @Bind(R.id.agc_modle)
    AppCompatSpinner agcRxModle;
    @Bind(R.id.agc_target)
    EditText agcRxTarget;
    @Bind(R.id.anr_receive_open)
    ImageView anrReceiveOpen;
    @Bind(R.id.anr_receive_level)
    AppCompatSpinner anrReceiveLevel;
    @Bind(R.id.anr_send_open)
    ImageView anrSendOpen;
    @Bind(R.id.anr_send_level)
    AppCompatSpinner anrSendLevel;
    @Bind(R.id.setting_sure)
    TextView settingSure;
    @Bind(R.id.setting_cancel)
    TextView settingCancel;
    @Bind(R.id.agc_tx_open)
    ImageView agcTxOpen;
    @Bind(R.id.agc_tx_modle)
    AppCompatSpinner agcTxModle;
    @Bind(R.id.agc_tx_target)
    EditText agcTxTarget;

    /**
     * Codec names copied from supportCode, in the same order; spinner positions index into this
     * list.
     */
    List<String> audioCodeList = new ArrayList<>();

    /**
     * Option values for the four numeric spinners. Each list holds 0 up to its size minus one, so
     * a position equals its value, which is why initView can pass a stored mode or level straight
     * to setSelection.
     */
    List<Integer> agcRxModelList = new ArrayList<>();
    List<Integer> agcTxModelList = new ArrayList<>();
    List<Integer> anrSendLevelList = new ArrayList<>();
    List<Integer> anrReceiveLevelList = new ArrayList<>();

    /**
     * Last value chosen in each spinner, set only by the selection listeners; each stays null
     * until its listener has run.
     */
    String selectAudioCode;
    Integer selectagcRxModel;
    Integer selectagcTxModel;
    Integer selectAnrSendLevel;
    Integer selectAnrReceiveLevel;

    /**
     * Working copies of the four switches: loaded from the config in initView, flipped by
     * onViewClicked and written back in setAgcAnr.
     */
    boolean agcTxEnable;
    boolean agcRxEnable;
    boolean anrSendEnable;
    boolean anrReceiveEnable;

    /**
     * Codecs the manager reports as supported. It stays null when not logged in, and setAudioCode
     * and setAgcAnr use that null to skip writing.
     */
    private String[] supportCode;

    private void initView() {
        // Everything below needs the login; otherwise the views stay empty and all fields keep
        // their defaults.
        if (CyvabexManager.getInstance().isLogin()) {
            supportCode = CyvabexManager.getInstance().getAudioSupport();
            for (String code : supportCode) {
                audioCodeList.add(code);
            }
            agcTxEnable = CyvabexManager.getInstance().jcConfig.call.getTxAgcEnable();
            agcRxEnable = CyvabexManager.getInstance().jcConfig.call.getRxAgcEnable();
            anrSendEnable = CyvabexManager.getInstance().jcConfig.call.getTxAnrEnable();
            anrReceiveEnable = CyvabexManager.getInstance().jcConfig.call.getRxAnrEnable();
            // Fixed option ranges: four values each for tx AGC mode and both ANR levels, two for
            // rx AGC mode.
            agcTxModelList.add(0);
            agcTxModelList.add(1);
            agcTxModelList.add(2);
            agcTxModelList.add(3);
            agcRxModelList.add(0);
            agcRxModelList.add(1);
            anrSendLevelList.add(0);
            anrSendLevelList.add(1);
            anrSendLevelList.add(2);
            anrSendLevelList.add(3);
            // The receive level list gets its own copy of the same 0 to 3 values.
            anrReceiveLevelList.addAll(anrSendLevelList);
            ArrayAdapter<String> audio_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, audioCodeList);
            audio_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            audioCode.setAdapter(audio_adapter);
            // Android reports initial and programmatic selections here as well as user picks, so
            // these listeners are also how the select fields get the values loaded from the
            // config.
            audioCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    UIHelper.info(TAG + " audioCode " + audioCodeList.get(position));
                    selectAudioCode = audioCodeList.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The rx, tx and level spinners follow the codec spinner's pattern: an adapter over a
            // list, and a listener that stores list.get(position) and logs it.
            ArrayAdapter<Integer> agc_moudle_adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, agcRxModelList);
            agc_moudle_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            agcRxModle.setAdapter(agc_moudle_adapter);
            agcRxModle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectagcRxModel = agcRxModelList.get(position);
                    UIHelper.info(TAG + " agcRxModle " + selectagcRxModel);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter<Integer> agc_tx_moudle_adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, agcTxModelList);
            agc_tx_moudle_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            agcTxModle.setAdapter(agc_tx_moudle_adapter);
            agcTxModle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectagcTxModel = agcTxModelList.get(position);
                    UIHelper.info(TAG + " agcTxModle " + selectagcTxModel);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter<Integer> anr_tx_level_adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, anrSendLevelList);
            anr_tx_level_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            anrSendLevel.setAdapter(anr_tx_level_adapter);
            anrSendLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectAnrSendLevel = anrSendLevelList.get(position);
                    UIHelper.info(TAG + " anrSendLevel " + selectAnrSendLevel);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // This adapter is built on anrSendLevelList while its listener reads
            // anrReceiveLevelList; both hold 0 to 3, so a position gives the same value in either.
            ArrayAdapter<Integer> anr_level_adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, anrSendLevelList);
            anr_level_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            anrReceiveLevel.setAdapter(anr_level_adapter);
            anrReceiveLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectAnrReceiveLevel = anrReceiveLevelList.get(position);
                    UIHelper.info(TAG + " anrReceiveLevel " + selectAnrReceiveLevel);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Each group of setup calls sits in its own try, so a failure in one group is printed
            // and the others still run. For example, an empty enabled-codec array makes [0] throw.
            try {
                // Only the first codec the config reports as enabled is shown; indexOf gives -1 if
                // that name is not in audioCodeList.
                String selectCode = CyvabexManager.getInstance().jcConfig.call.getEnableAudioCodec()[0];
                audioCode.setSelection(audioCodeList.indexOf(selectCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (agcRxEnable) {
                    agcRxOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
                } else {
                    agcRxOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
                }
                // The bounds check keeps the spinner at its default for an out-of-range mode: a
                // stored mode 1 selects position 1 and so value 1, while a stored mode 5 against
                // two options is skipped.
                int rxAgcMode = CyvabexManager.getInstance().jcConfig.call.getRxAgcMode();
                if (rxAgcMode < agcRxModelList.size()) {
                    agcRxModle.setSelection(rxAgcMode);
                }
                UIHelper.info("------------------------------getRxAgcMode " + CyvabexManager.getInstance().jcConfig.call.getRxAgcMode());
                // Appending "" turns the numeric target into text for the EditText; setAgcAnr
                // parses it back.
                agcRxTarget.setText(CyvabexManager.getInstance().jcConfig.call.getRxAgcTarget() + "" );
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (agcTxEnable) {
                    agcTxOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
                } else {
                    agcTxOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
                }
                // The stored tx mode is used directly as a position, relying on agcTxModelList
                // starting at 0 in steps of 1.
                agcTxModle.setSelection(CyvabexManager.getInstance().jcConfig.call.getTxAgcMode());
                UIHelper.info("------------------------------getTxAgcMode " + CyvabexManager.getInstance().jcConfig.call.getTxAgcMode());
                agcTxTarget.setText(CyvabexManager.getInstance().jcConfig.call.getTxAgcTarget() + "" );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The ANR branches test the negated flag but map to icons the same way as the AGC
            // ones: true shows switch_on, false shows switch_off.
            try {
                if(!anrSendEnable) {
                    anrSendOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
                }else {
                    anrSendOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
                }
                // Send and receive levels are likewise passed straight to setSelection as
                // positions.
                anrSendLevel.setSelection(CyvabexManager.getInstance().jcConfig.call.getTxAnrLevel());
                if(!anrReceiveEnable) {
                    anrReceiveOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
                }else {
                    anrReceiveOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
                }
                anrReceiveLevel.setSelection(CyvabexManager.getInstance().jcConfig.call.getRxAnrLevel());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the edited AGC targets, then the four switches, then the spinner selections into the
     * call config, in that order.
     */
    private void setAgcAnr() {
        // supportCode is null only when initView skipped its setup for a logged-out user; in that
        // case nothing is written.
        if (supportCode == null) {
            return;
        }

        // Both targets are parsed before either is written, so if one field does not parse,
        // neither target changes. For example, rx "3" and tx "" throw at the second parse, both
        // setters are skipped, and only a log line is left.
        try {
            int agcRxNum =  Integer.parseInt(agcRxTarget.getText().toString());
            int agcTxNum = Integer.parseInt(agcTxTarget.getText().toString());
            CyvabexManager.getInstance().jcConfig.call.setRxAgcTarget(agcRxNum);
            CyvabexManager.getInstance().jcConfig.call.setTxAgcTarget(agcTxNum);
        } catch (Exception e) {
            UIHelper.info(TAG +" setAgcAnr e " + e);
        }

        // Each setter returns a boolean that is only logged; a false result does not stop the
        // later writes or the finish that follows.
        boolean resultAgcTx = CyvabexManager.getInstance().jcConfig.call.setTxAgcEnable(agcTxEnable);
        boolean resultAgc = CyvabexManager.getInstance().jcConfig.call.setRxAgcEnable(agcRxEnable);
        boolean resultAnrRx = CyvabexManager.getInstance().jcConfig.call.setRxAnrEnable(anrReceiveEnable);
        boolean resultAnrTx = CyvabexManager.getInstance().jcConfig.call.setTxAnrEnable(anrSendEnable);

        UIHelper.info(TAG +" setAgcAnr resultAgcTx= " + resultAgcTx );
        UIHelper.info(TAG +" setAgcAnr resultAgc= " + resultAgc);
        UIHelper.info(TAG +" setAgcAnr resultAnrRx= " + resultAnrRx);
        UIHelper.info(TAG +" setAgcAnr resultAnrTx= " + resultAnrTx);

        // These pass the Integer fields filled by the selection listeners, that is, whatever each
        // spinner last reported.
        CyvabexManager.getInstance().jcConfig.call.setTxAgcMode(selectagcTxModel);
        CyvabexManager.getInstance().jcConfig.call.setRxAgcMode(selectagcRxModel);
        CyvabexManager.getInstance().jcConfig.call.setTxAnrLevel(selectAnrSendLevel);
        CyvabexManager.getInstance().jcConfig.call.setRxAnrLevel(selectAnrReceiveLevel);

    }

    /**
     * Enables the chosen codec and disables every other supported one, comparing names without
     * regard to case. With supported codecs X and Y and a selection of "x", X is set true and Y
     * false. If selectAudioCode is null, equalsIgnoreCase is false for every code, so all are set
     * false.
     */
    private void setAudioCode() {
        UIHelper.info("setAudioCode selectAudioCode=  " + selectAudioCode);
        // Same logged-out guard as setAgcAnr; the log line above runs before it either way.
        if (supportCode == null) {
            return;
        }
        for (String code : supportCode) {
            if (code.equalsIgnoreCase(selectAudioCode)) {
                UIHelper.info("setAudioCode code=  " + code);
                CyvabexManager.getInstance().jcConfig.call.setAudioCodecEnable(code, true);
            } else {
                CyvabexManager.getInstance().jcConfig.call.setAudioCodecEnable(code, false);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses the annotated view fields, so it must stay after setContentView and
        // ButterKnife.bind(this).
        setContentView(R.layout.activity_jufeng_test);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Handles the six click-bound ids; TestActivity$$ViewBinder attaches this method to those
     * views through debounced listeners.
     */
    @OnClick({R.id.agc_open, R.id.anr_receive_open, R.id.setting_sure, R.id.setting_cancel, R.id.anr_send_open, R.id.agc_tx_open})
    public void onViewClicked(View view) {
        // Each switch case flips its boolean and swaps the icon to match; nothing reaches the
        // config until setting_sure.
        switch (view.getId()) {
            case R.id.agc_tx_open:
                if (agcTxEnable) {
                    agcTxEnable = false;
                    agcTxOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
                } else {
                    agcTxEnable = true;
                    agcTxOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
                }
                UIHelper.info(TAG + "agcTxOpen  agcTxEnable " + agcTxEnable);
            break;
            case R.id.agc_open:
                if (agcRxEnable) {
                    agcRxEnable = false;
                    agcRxOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
                } else {
                    agcRxEnable = true;
                    agcRxOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
                }
                UIHelper.info(TAG + "agcRxOpen  agcRxEnable " + agcRxEnable);
                break;
            case R.id.anr_receive_open:
                if (anrReceiveEnable) {
                    anrReceiveEnable = false;
                    anrReceiveOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
                } else {
                    anrReceiveEnable = true;
                    anrReceiveOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
                }
                UIHelper.info(TAG + "anrReceiveOpen  anrReceiveEnable " + anrReceiveEnable);
                break;
            case R.id.anr_send_open:
                if (anrSendEnable) {
                    anrSendEnable = false;
                    anrSendOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off));
                } else {
                    anrSendEnable = true;
                    anrSendOpen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on));
                }
                UIHelper.info(TAG + "anrSendOpen  anrSendEnable " + anrSendEnable);
                break;
            // Leaves without writing, so switch, spinner and target edits are dropped and the
            // config keeps its previous values.
            case R.id.setting_cancel:
                finish();
                break;
            // Codec first, then AGC and ANR, then finish; both writers complete on the UI thread
            // before the activity closes.
            case R.id.setting_sure:
                setAudioCode();
                setAgcAnr();
                finish();
                break;
            default:
                break;
        }

    }
}
