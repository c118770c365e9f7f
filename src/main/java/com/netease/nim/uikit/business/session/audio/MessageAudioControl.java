/*
 * Plays audio messages through one shared player built on BaseAudioControl. A play request is
 * posted with a delay on the main thread. play marks incoming clips read, remembers the message
 * and hands a Playable over its attachment to startAudio. When playback ends and auto-next is on,
 * the adapter's list is searched forward from the last played message for the next unread incoming
 * audio message.
 */
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 语音消息的播放: 点击后稍等再播; 可接着播同一会话里下一条没听过的收到的语音
 */
public class MessageAudioControl extends BaseAudioControl<IMMessage> {

    /**
     * The single shared instance is built from the context of the first getInstance call, and
     * contexts passed later are ignored.
     */
    private static MessageAudioControl instance;

    /**
     * Bound to the main looper, so delayed plays run on the UI thread whichever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMMessage playingMessage;
    /**
     * Unlike playingMessage, this survives stopAudio, so onPlayEnded can still find the clip that
     * just finished.
     */
    private IMMessage lastPlayed;
    private boolean playNext;
    private BaseMultiItemFetchLoadAdapter adapter;

    private MessageAudioControl(Context context) {
        super(context);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    /**
     * 正在播的语音消息, 没有时为 null
     */
    public IMMessage getPlayingAudio() {
        return playingMessage;
    }

    public void startPlayAudioDelay(long delayMillis, final IMMessage message, final AudioControlListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                play(message, listener);
            }
        }, delayMillis);
    }

    public void setPlayNext(boolean playNext, BaseMultiItemFetchLoadAdapter adapter, IMMessage message) {
        this.playNext = playNext;
        this.adapter = adapter;
    }

    private void play(IMMessage message, AudioControlListener listener) {
        if (!(message.getAttachment() instanceof AudioAttachment)) {
            return;
        }
        final AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        playingMessage = message;
        lastPlayed = message;
        // Incoming clips are marked read here so the auto-next search skips them.
        if (message.getDirect() == MsgDirectionEnum.In) {
            message.setStatus(MsgStatusEnum.read);
        }
        startAudio(new Playable() {
            @Override
            public long getDuration() {
                return attachment.getDuration();
            }

            @Override
            public String getPath() {
                return attachment.getPath();
            }

        }, listener);
    }

    @Override
    public void stopAudio() {
        super.stopAudio();
        playingMessage = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPlayEnded(Playable ended) {
        IMMessage last = lastPlayed;
        if (!playNext || adapter == null || last == null) {
            return;
        }
        List<IMMessage> items = adapter.getData();
        int index = items.indexOf(last);
        // The search starts after the last played item. If that item is not in the list, indexOf
        // gives -1, i starts at 0 and the i >= 1 test ends the loop at once. Example: items [A
        // just played, B text, C unread incoming audio] give index 0, so B at 1 is skipped and C
        // at 2 plays.
        for (int i = index + 1; i >= 1 && i < items.size(); i++) {
            IMMessage next = items.get(i);
            if (next.getMsgType() == MsgTypeEnum.audio && next.getDirect() == MsgDirectionEnum.In
                    && next.getStatus() != MsgStatusEnum.read) {
                play(next, audioControlListener);
                // Redraws the rows so the new read state shows.
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
