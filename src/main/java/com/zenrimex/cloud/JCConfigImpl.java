/*
 * Exposes the call-media settings held by MtcCallDb through the Call interface. The constructor
 * installs a CallImpl as the inherited call object. Each method then reads or writes one engine
 * setting directly and keeps no state of its own. Codec getters copy the engine's lists into fresh
 * arrays by index. Codec setters also persist the provision profile through MtcProf, while the
 * AGC, ANR and video-mode setters only change the engine value. Every setter turns the engine
 * status into a boolean by comparing it with MtcConstants.ZOK.
 */
package com.zenrimex.cloud;

import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcProf;

public class JCConfigImpl extends JCConfig{

    static final String TAG = "JCConfigImpl";

    /**
     * Package-private, so instances are made only from inside this package; the call field it
     * assigns is inherited from JCConfig.
     */
    JCConfigImpl() {
        call = new CallImpl();
    }

    class CallImpl implements Call {

        @Override
        public String[] getEnableAudioCodec() {
            // The array is sized from the enabled audio codec count and filled slot by slot, using
            // the loop index cast to short as the priority; a count of 0 yields an empty array,
            // not null.
            String[] audioCodecs = new String[MtcCallDb.Mtc_CallDbGetAudioCodecCount()];
            for (int i = 0; i < MtcCallDb.Mtc_CallDbGetAudioCodecCount(); i++) {
                String mediaType = MtcCallDb.Mtc_CallDbGetAudioCodecByPriority((short)i);
                audioCodecs[i] = mediaType;
            }
            return audioCodecs;
        }

        @Override
        public String[] getEnableVideoCodec() {
            // Video codecs in priority order.
            String[] videoCodecs = new String[MtcCallDb.Mtc_CallDbGetVideoCodecCount()];

            for (int i = 0; i < MtcCallDb.Mtc_CallDbGetVideoCodecCount(); i++) {
                String mediaType = MtcCallDb.Mtc_CallDbGetVideoCodecByPriority((short)i);
                videoCodecs[i] = mediaType;
            }
            return videoCodecs;
        }

        @Override
        public String[] getSupportAudioCodec() {
            // Unlike the enabled-codec getters, the supported lists are indexed by a plain int
            // rather than a short priority.
            String[] audioCodecs = new String[MtcCallDb.Mtc_CallDbGetSuptAudioCodecCount()];
            for (int i = 0; i < MtcCallDb.Mtc_CallDbGetSuptAudioCodecCount(); i++) {
                String mediaType = MtcCallDb.Mtc_CallDbGetSuptAudioCodec(i);
                audioCodecs[i] = mediaType;
            }
            return audioCodecs;
        }

        @Override
        public String[] getSupportVideoCodec() {
            String[] videoCodecs = new String[MtcCallDb.Mtc_CallDbGetSuptVideoCodecCount()];
            for (int i = 0; i < MtcCallDb.Mtc_CallDbGetSuptVideoCodecCount(); i++) {
                String mediaType = MtcCallDb.Mtc_CallDbGetSuptVideoCodec(i);
                videoCodecs[i] = mediaType;
            }
            return videoCodecs;
        }

        @Override
        public boolean setAudioCodecByPriority(String mediaType, short priority) {
            // The single | evaluates both calls every time, so the provision is saved even when
            // the priority change returns an error. The two status codes are merged bitwise, and
            // the method returns true only when the merged value equals ZOK.
            int ret = MtcCallDb.Mtc_CallDbSetAudioCodecByPriority(mediaType, priority) | MtcProf.Mtc_ProfSaveProvision();
            return ret == MtcConstants.ZOK;
        }

        @Override
        public boolean setVideoCodecByPriority(String mediaType, short priority) {
            int ret = MtcCallDb.Mtc_CallDbSetVideoCodecByPriority(mediaType, priority) | MtcProf.Mtc_ProfSaveProvision();
            return ret == MtcConstants.ZOK;
        }

        @Override
        public boolean setAudioCodecEnable(String mediaType, boolean enable) {
            int ret = MtcCallDb.Mtc_CallDbSetAudioCodecEnable(mediaType, enable) | MtcProf.Mtc_ProfSaveProvision();
            return ret == MtcConstants.ZOK;
        }

        @Override
        public boolean setVideoCodecEnable(String mediaType, boolean enable) {
            int ret = MtcCallDb.Mtc_CallDbSetVideoCodecEnable(mediaType, enable) | MtcProf.Mtc_ProfSaveProvision();
            return ret == MtcConstants.ZOK;
        }

        @Override
        public void setSendAlert(boolean send) {
            // Writes straight into the sendAlert field of the MtcEngine singleton; there is no
            // status to report back.
            MtcEngine.getInstance().sendAlert = send;
        }

        @Override
        public boolean getTxAgcEnable() {
            return MtcCallDb.Mtc_CallDbGetAgcEnable();
        }

        @Override
        public boolean setTxAgcEnable(boolean enable) {
            // Unlike the codec setters, the AGC and ANR setters do not call Mtc_ProfSaveProvision;
            // they only change the engine value and report whether it returned ZOK.
            return MtcCallDb.Mtc_CallDbSetAgcEnable(enable) == MtcConstants.ZOK;
        }

        @Override
        public int getTxAgcMode() {
            return MtcCallDb.Mtc_CallDbGetAgcMode();
        }

        @Override
        public boolean setTxAgcMode(int mode) {
            // The int mode is narrowed to short, so values beyond the short range wrap: 70000
            // reaches the engine as 4464.
            return MtcCallDb.Mtc_CallDbSetAgcMode((short) mode) == MtcConstants.ZOK;
        }

        @Override
        public int getTxAgcTarget() {
            return MtcCallDb.Mtc_CallDbGetAgcTarget();
        }

        @Override
        public boolean setTxAgcTarget(int target) {
            return MtcCallDb.Mtc_CallDbSetAgcTarget((short) target) == MtcConstants.ZOK;
        }

        @Override
        public boolean getTxAnrEnable() {
            return MtcCallDb.Mtc_CallDbGetAnrEnable();
        }

        @Override
        public boolean setTxAnrEnable(boolean enable) {
            return MtcCallDb.Mtc_CallDbSetAnrEnable(enable) == MtcConstants.ZOK;
        }

        @Override
        public int getTxAnrLevel() {
            // On both the transmit and receive side, the ANR level is read from and written to the
            // engine's ANR mode value.
            return MtcCallDb.Mtc_CallDbGetAnrMode();
        }

        @Override
        public boolean setTxAnrLevel(int level) {
            return MtcCallDb.Mtc_CallDbSetAnrMode((short) level) == MtcConstants.ZOK;
        }

        @Override
        public boolean getRxAgcEnable() {
            return MtcCallDb.Mtc_CallDbGetRxAgcEnable();
        }

        @Override
        public boolean setRxAgcEnable(boolean enable) {
            return MtcCallDb.Mtc_CallDbSetRxAgcEnable(enable) == MtcConstants.ZOK;
        }

        @Override
        public int getRxAgcMode() {
            return MtcCallDb.Mtc_CallDbGetRxAgcMode();
        }

        @Override
        public boolean setRxAgcMode(int mode) {
            return MtcCallDb.Mtc_CallDbSetRxAgcMode((short) mode) == MtcConstants.ZOK;
        }

        @Override
        public int getRxAgcTarget() {
            return MtcCallDb.Mtc_CallDbGetRxAgcTarget();
        }

        @Override
        public boolean setRxAgcTarget(int target) {
            return MtcCallDb.Mtc_CallDbSetRxAgcTarget((short) target) == MtcConstants.ZOK;
        }

        @Override
        public boolean getRxAnrEnable() {
            return MtcCallDb.Mtc_CallDbGetRxAnrEnable();
        }

        @Override
        public boolean setRxAnrEnable(boolean enable) {
            return MtcCallDb.Mtc_CallDbSetRxAnrEnable(enable) == MtcConstants.ZOK;
        }

        @Override
        public int getRxAnrLevel() {
            return MtcCallDb.Mtc_CallDbGetRxAnrMode();
        }

        @Override
        public boolean setRxAnrLevel(int level) {
            return MtcCallDb.Mtc_CallDbSetRxAnrMode((short) level) == MtcConstants.ZOK;
        }

        @Override
        public boolean getVideoArs() {
            // ARS counts as on only while the fixed bitrate is 0; any other fixed bitrate reads as
            // off.
            return MtcCallDb.Mtc_CallDbGetVideoArsFixBitrate() == 0;
        }

        @Override
        public boolean setVideoArs(boolean enable) {
            // Enabling writes a fixed bitrate of 0, which getVideoArs reads back as true;
            // disabling writes 500, which reads back as false.
            return (enable ? MtcCallDb.Mtc_CallDbSetVideoArsFixBitrate(0) :
                    MtcCallDb.Mtc_CallDbSetVideoArsFixBitrate(500)) == MtcConstants.ZOK;
        }

        @Override
        public boolean setVideoSmoothMode(boolean enable) {
            // Smooth mode on is stored as resolution control mode 1 and off as 0;
            // getVideoSmoothMode treats only 1 as on, so any other mode reads as off.
            return (enable ? MtcCallDb.Mtc_CallDbSetResolutionControlMode(1) :
                    MtcCallDb.Mtc_CallDbSetResolutionControlMode(0))
                    == MtcConstants.ZOK;
        }

        @Override
        public boolean getVideoSmoothMode() {
            return MtcCallDb.Mtc_CallDbGetResolutionControlMode() == 1;
        }

        @Override
        public void closeAudioSrtp() {
            // Turns off audio RTX, TMMBR, RPSI and audio RED, sets the SRTP crypto type to 0 and
            // disables SRTP authentication of RTP. Every return code is ignored, and unlike the
            // codec setters, the provision is not saved here.
            MtcCallDb.Mtc_CallDbSetAudioRtxEnable(false);
            MtcCallDb.Mtc_CallDbSetTmmbrEnable(false);
            MtcCallDb.Mtc_CallDbSetRpsiEnable(false);
            MtcCallDb.Mtc_CallDbSetAudioRed(false);
            MtcCallDb.Mtc_CallDbSetSrtpCryptoType(0);
            MtcCallDb.Mtc_CallDbSetSrtpAuthRtp(false);
        }

    }
}
