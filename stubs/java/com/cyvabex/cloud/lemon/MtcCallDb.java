// Stand-in for the VoIP engine's call settings (codecs in priority order, AGC, ANR, video and
// SRTP options), kept in memory.
package com.cyvabex.cloud.lemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings are static fields of this process that start from the values below on each run. In
 * the engine's class, each call goes through JNI to its native call database instead.
 */
public class MtcCallDb {

    private static final List<String> SUPT_AUDIO = Arrays.asList("opus", "AMR-WB", "AMR", "iLBC", "PCMA", "PCMU", "G729");
    private static final List<String> SUPT_VIDEO = Arrays.asList("H264", "VP8");
    private static final List<String> sAudio = new ArrayList<>(Arrays.asList("opus", "AMR-WB", "AMR"));
    private static final List<String> sVideo = new ArrayList<>(Arrays.asList("H264"));

    private static boolean sAgcEnable = true;
    private static short sAgcMode = 2;
    private static short sAgcTarget = 6;
    private static boolean sAnrEnable = true;
    private static short sAnrMode = 1;
    private static boolean sRxAgcEnable = false;
    private static short sRxAgcMode = 0;
    private static short sRxAgcTarget = 6;
    private static boolean sRxAnrEnable = false;
    private static short sRxAnrMode = 1;
    private static int sArsFixBitrate = 0;
    private static int sResolutionControlMode = 0;
    private static boolean sAudioRtx = true;
    private static boolean sTmmbr = true;
    private static boolean sRpsi = true;
    private static boolean sAudioRed = true;
    private static int sSrtpCryptoType = 1;
    private static boolean sSrtpAuthRtp = true;

    private MtcCallDb() {
    }

    public static int Mtc_CallDbGetAudioCodecCount() {
        return sAudio.size();
    }

    public static String Mtc_CallDbGetAudioCodecByPriority(short priority) {
        return priority >= 0 && priority < sAudio.size() ? sAudio.get(priority) : null;
    }

    public static int Mtc_CallDbGetVideoCodecCount() {
        return sVideo.size();
    }

    public static String Mtc_CallDbGetVideoCodecByPriority(short priority) {
        return priority >= 0 && priority < sVideo.size() ? sVideo.get(priority) : null;
    }

    public static int Mtc_CallDbGetSuptAudioCodecCount() {
        return SUPT_AUDIO.size();
    }

    public static String Mtc_CallDbGetSuptAudioCodec(int index) {
        return index >= 0 && index < SUPT_AUDIO.size() ? SUPT_AUDIO.get(index) : null;
    }

    public static int Mtc_CallDbGetSuptVideoCodecCount() {
        return SUPT_VIDEO.size();
    }

    public static String Mtc_CallDbGetSuptVideoCodec(int index) {
        return index >= 0 && index < SUPT_VIDEO.size() ? SUPT_VIDEO.get(index) : null;
    }

    private static int setPriority(List<String> enabled, List<String> supported, String mediaType, short priority) {
        if (!supported.contains(mediaType) || priority < 0) {
            return MtcConstants.ZFAILED;
        }
        enabled.remove(mediaType);
        enabled.add(Math.min(priority, enabled.size()), mediaType);
        return MtcConstants.ZOK;
    }

    private static int setEnable(List<String> enabled, List<String> supported, String mediaType, boolean enable) {
        if (!supported.contains(mediaType)) {
            return MtcConstants.ZFAILED;
        }
        if (enable && !enabled.contains(mediaType)) {
            enabled.add(mediaType);
        } else if (!enable) {
            enabled.remove(mediaType);
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallDbSetAudioCodecByPriority(String mediaType, short priority) {
        return setPriority(sAudio, SUPT_AUDIO, mediaType, priority);
    }

    public static int Mtc_CallDbSetVideoCodecByPriority(String mediaType, short priority) {
        return setPriority(sVideo, SUPT_VIDEO, mediaType, priority);
    }

    public static int Mtc_CallDbSetAudioCodecEnable(String mediaType, boolean enable) {
        return setEnable(sAudio, SUPT_AUDIO, mediaType, enable);
    }

    public static int Mtc_CallDbSetVideoCodecEnable(String mediaType, boolean enable) {
        return setEnable(sVideo, SUPT_VIDEO, mediaType, enable);
    }

    public static boolean Mtc_CallDbGetAgcEnable() {
        return sAgcEnable;
    }

    public static int Mtc_CallDbSetAgcEnable(boolean enable) {
        sAgcEnable = enable;
        return MtcConstants.ZOK;
    }

    public static short Mtc_CallDbGetAgcMode() {
        return sAgcMode;
    }

    public static int Mtc_CallDbSetAgcMode(short mode) {
        sAgcMode = mode;
        return MtcConstants.ZOK;
    }

    public static short Mtc_CallDbGetAgcTarget() {
        return sAgcTarget;
    }

    public static int Mtc_CallDbSetAgcTarget(short target) {
        sAgcTarget = target;
        return MtcConstants.ZOK;
    }

    public static boolean Mtc_CallDbGetAnrEnable() {
        return sAnrEnable;
    }

    public static int Mtc_CallDbSetAnrEnable(boolean enable) {
        sAnrEnable = enable;
        return MtcConstants.ZOK;
    }

    public static short Mtc_CallDbGetAnrMode() {
        return sAnrMode;
    }

    public static int Mtc_CallDbSetAnrMode(short mode) {
        sAnrMode = mode;
        return MtcConstants.ZOK;
    }

    public static boolean Mtc_CallDbGetRxAgcEnable() {
        return sRxAgcEnable;
    }

    public static int Mtc_CallDbSetRxAgcEnable(boolean enable) {
        sRxAgcEnable = enable;
        return MtcConstants.ZOK;
    }

    public static short Mtc_CallDbGetRxAgcMode() {
        return sRxAgcMode;
    }

    public static int Mtc_CallDbSetRxAgcMode(short mode) {
        sRxAgcMode = mode;
        return MtcConstants.ZOK;
    }

    public static short Mtc_CallDbGetRxAgcTarget() {
        return sRxAgcTarget;
    }

    public static int Mtc_CallDbSetRxAgcTarget(short target) {
        sRxAgcTarget = target;
        return MtcConstants.ZOK;
    }

    public static boolean Mtc_CallDbGetRxAnrEnable() {
        return sRxAnrEnable;
    }

    public static int Mtc_CallDbSetRxAnrEnable(boolean enable) {
        sRxAnrEnable = enable;
        return MtcConstants.ZOK;
    }

    public static short Mtc_CallDbGetRxAnrMode() {
        return sRxAnrMode;
    }

    public static int Mtc_CallDbSetRxAnrMode(short mode) {
        sRxAnrMode = mode;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallDbGetVideoArsFixBitrate() {
        return sArsFixBitrate;
    }

    public static int Mtc_CallDbSetVideoArsFixBitrate(int bitrate) {
        sArsFixBitrate = bitrate;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallDbGetResolutionControlMode() {
        return sResolutionControlMode;
    }

    public static int Mtc_CallDbSetResolutionControlMode(int mode) {
        sResolutionControlMode = mode;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallDbSetAudioRtxEnable(boolean enable) {
        sAudioRtx = enable;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallDbSetTmmbrEnable(boolean enable) {
        sTmmbr = enable;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallDbSetRpsiEnable(boolean enable) {
        sRpsi = enable;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallDbSetAudioRed(boolean enable) {
        sAudioRed = enable;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallDbSetSrtpCryptoType(int type) {
        sSrtpCryptoType = type;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallDbSetSrtpAuthRtp(boolean enable) {
        sSrtpAuthRtp = enable;
        return MtcConstants.ZOK;
    }
}
