/*
 * Renders a chat room voice message as a bubble whose width grows with the clip length, with its
 * duration, send or download status and an unread dot, and plays the clip on tap. Playback runs
 * through the MessageAudioControl from getInstance, which calls back onPlayListener. Each callback
 * checks the message uuid stored as a tag on the left duration view, so a recycled holder ignores
 * events for another message. bindContentView lays out by direction, refreshes the status, then
 * sets the width, tag and play state. stop replaces the frame animation with a static icon, so
 * initPlayAnim or layoutByDirection must set the animation again before play can animate it.
 */
package com.ellevan.jegotrip.im.chatroom.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMsgViewHolderAudio extends ChatRoomMsgViewHolderBase {

    /**
     * Passed as the delay to startPlayAudioDelay when the bubble is tapped.
     */
    public static final int CLICK_TO_PLAY_AUDIO_DELAY = 500;

    private TextView itemAudioDurationLeft;
    private TextView itemAudioDurationRight;
    private View containerView;
    private View unreadIndicator;
    private ImageView animationView;

    /**
     * Obtained in inflateContentView and used for playback, for swapping listeners and for the
     * playing-state check.
     */
    private MessageAudioControl audioControl;

    public ChatRoomMsgViewHolderAudio(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * One listener per holder; controlPlaying attaches it when this holder's message is playing
     * and detaches it otherwise, and onItemClick passes it when starting playback.
     */
    private BaseAudioControl.AudioControlListener onPlayListener = new BaseAudioControl.AudioControlListener() {
        @Override
        public void onAudioControllerReady(Playable audio) {
            // 如果当前不是需要播放的语音，不执行播放
            if (!isTheSame(message.getUuid())) {
                return;
            }
            play();
        }

        @Override
        public void updatePlayingProgress(Playable audio, long currentPosition) {
            // 如果当前不是需要播放的语音，不刷新UI
            if (!isTheSame(message.getUuid())) {
                return;
            }
            // Progress past the clip duration is ignored, so the label never shows more than the
            // full length.
            if (currentPosition > audio.getDuration()) {
                return;
            }
            updateTime(currentPosition);
        }

        @Override
        public void onEndPlay(Playable audio) {
            // 如果当前不是需要播放的语音，不刷新UI
            if (!isTheSame(message.getUuid())) {
                return;
            }
            // Shows the full length again and switches the animation back to its static icon.
            updateTime(audio.getDuration());
            stop();
        }
    };

    @Override
    protected void inflateContentView() {
        itemAudioDurationLeft = (TextView) findViewById(R.id.message_item_audio_duration_left);
        itemAudioDurationRight = (TextView) findViewById(R.id.message_item_audio_duration_right);
        containerView = findViewById(R.id.message_item_audio_container); // 只设置容器padding，高宽自适应
        unreadIndicator = findViewById(R.id.message_item_audio_unread_indicator); // 语音未读标识
        animationView = (ImageView) findViewById(R.id.message_item_audio_playing_animation);
        // Clears any background from the layout; layoutByDirection sets the animation for the
        // message direction on each bind.
        animationView.setBackgroundResource(0);
        audioControl = MessageAudioControl.getInstance(context);
    }

    @Override
    protected void bindContentView() {
        // Order matters: layoutByDirection puts the animation drawable in place before
        // controlPlaying starts or stops it.
        layoutByDirection();
        refreshStatus();
        controlPlaying();
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_audio;
    }

    @Override
    protected int leftBackground() {
        // Both bubble backgrounds are 0; the container gets its left or right background in
        // layoutByDirection instead.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * 绘制音频长度，显示/隐藏未读标识，设置显示内容文本颜色，动画背景，容器padding
     */
    private void layoutByDirection() {
        // Received messages sit on the left with the wider 15dp padding on the left edge, and sent
        // messages mirror it. The unread dot is hidden here only for sent messages; for received
        // ones refreshStatus decides.
        if (isReceivedMessage()) {
            // gravity
            setGravity(animationView, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // 背景
            containerView.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground); // 背景
            // padding
            containerView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
            // direction
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left); // 动画
            itemAudioDurationLeft.setVisibility(View.VISIBLE); // 语音长度
            itemAudioDurationRight.setVisibility(View.GONE);
            itemAudioDurationLeft.setTextColor(context.getResources().getColor(R.color.message_item_audio)); // 语音消息长度颜色

        } else {
            // gravity
            setGravity(animationView, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // 背景
            unreadIndicator.setVisibility(View.GONE);
            containerView.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground); // 背景
            // padding
            containerView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
            // direction
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right); // 动画
            itemAudioDurationLeft.setVisibility(View.GONE);
            itemAudioDurationRight.setVisibility(View.VISIBLE); // 语音长度
            itemAudioDurationRight.setTextColor(context.getResources().getColor(R.color.message_item_audio)); // 语音消息长度颜色
        }
    }

    private boolean isTheSame(String uuid) {
        // Compares against the uuid that controlPlaying set as the tag; an empty uuid never
        // matches.
        String uuidTag = itemAudioDurationLeft.getTag().toString();
        return !TextUtils.isEmpty(uuid) && uuid.equals(uuidTag);
    }

    /**
     * 根据录音时长决定显示内容宽度
     *
     * @param duration 录音时长
     */
    private void setAudioBubbleWidth(long duration) {
        // The width is computed from whole seconds, against audioRecordMaxTime from the UI kit
        // options.
        long sec = TimeUtil.getSecondsByMilliseconds(duration); // 录音时长(秒)
        int bubbleWidth = calculateBubbleWidth(sec, NimUIKitImpl.getOptions().audioRecordMaxTime);

        ViewGroup.LayoutParams params = containerView.getLayoutParams();
        params.width = bubbleWidth;
        containerView.setLayoutParams(params);
    }

    /**
     * 根据当前刷新消息状态
     */
    private void refreshStatus() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        MsgStatusEnum status = message.getStatus();
        AttachStatusEnum attachStatus = message.getAttachStatus();
        // alert button
        if (TextUtils.isEmpty(attachment.getPath())) {
            // The alert button is updated only when the attachment has no local path; with a path,
            // its visibility is left as it was.
            if (attachStatus == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
                alertButton.setVisibility(View.VISIBLE);
            } else {
                alertButton.setVisibility(View.GONE);
            }
        }
        // progress bar
        if (status == MsgStatusEnum.sending || attachStatus == AttachStatusEnum.transferring) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // 对方发送的语音消息的小红点
        if (!NimUIKitImpl.getOptions().disableAudioPlayedStatusIcon && isReceivedMessage()
                && attachStatus == AttachStatusEnum.transferred && status != MsgStatusEnum.read) {
            // The unread dot shows only for received clips that have finished downloading and
            // whose status is not read, and only while the option that disables it is off.
            unreadIndicator.setVisibility(View.VISIBLE);
        } else {
            unreadIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * 决策语音控制如何执行，播放还是停止
     */
    private void controlPlaying() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        long duration = attachment.getDuration(); // 获取音频时长

        setAudioBubbleWidth(duration);
        // The tag must be set before any listener callback, because isTheSame reads it.
        itemAudioDurationLeft.setTag(message.getUuid());

        // 判断当前语音消息的播放状态
        boolean playing = isMessagePlaying(audioControl, message);
        if (playing) {
            audioControl.changeAudioControlListener(onPlayListener);
            play();
        } else {
            // Detaches the shared listener only if it is this holder's own, so this holder stops
            // getting callbacks while another holder's listener stays in place.
            if (audioControl.getAudioControlListener() != null && audioControl.getAudioControlListener().equals(onPlayListener)) {
                audioControl.changeAudioControlListener(null);
            }
            updateTime(duration);
            stop();
        }
    }

    @Override
    protected void onItemClick() {
        if (audioControl == null) {
            return;
        }

        AttachStatusEnum attachStatus = message.getAttachStatus();
        // An incoming clip that is not yet downloaded is not played: a failed or never-started
        // download is requested again, and one still transferring is left alone.
        if (message.getDirect() == MsgDirectionEnum.In && attachStatus != AttachStatusEnum.transferred) {
            if (attachStatus == AttachStatusEnum.fail || attachStatus == AttachStatusEnum.def) {
                NIMClient.getService(MsgService.class).downloadAttachment(message, false);
            }
        } else {
            if (message.getStatus() != MsgStatusEnum.read) { // 隐藏未读标识
                unreadIndicator.setVisibility(View.GONE);
            }
            // stop may have replaced the animation with a static icon, so the animation drawable
            // is set again before playback starts.
            initPlayAnim();
            audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, message, onPlayListener);
            // Following clips play automatically unless that is disabled in the UI kit options.
            audioControl.setPlayNext(!NimUIKitImpl.getOptions().disableAutoPlayNextAudio, adapter, message);
        }
    }

    private void initPlayAnim() {
        if (isReceivedMessage()) {
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
        } else {
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
        }
    }

    private void play() {
        Drawable drawable = animationView.getBackground();
        // Does nothing when the background is not a frame animation, for example after stop
        // swapped in the static icon.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private void stop() {
        Drawable drawable = animationView.getBackground();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            // The background is replaced only after a real stop, so a non-animated background is
            // left untouched.
            endPlayAnim();
        }
    }

    private void endPlayAnim() {
        if (isReceivedMessage()) {
            animationView.setBackgroundResource(R.drawable.icon_audio_animation_list_left_3);
        } else {
            animationView.setBackgroundResource(R.drawable.icon_audio_animation_list_right_3);
        }
    }

    /**
     * 根据语音消息的播放状态判断是否显示正在播放状态
     */
    protected boolean isMessagePlaying(MessageAudioControl audioControl, IMMessage message) {
        // True only when the control has a playing clip and that clip is this message.
        return audioControl.getPlayingAudio() != null && audioControl.getPlayingAudio().isTheSame(message);
    }

    /**
     * 更新语音时长
     */
    private void updateTime(long milliseconds) {
        // From here the variable holds seconds; a value of 7 seconds shows as 7 followed by a
        // double quote in both labels, and a negative result clears them.
        milliseconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
        if (milliseconds >= 0) {
            String s = milliseconds + "\"";
            itemAudioDurationLeft.setText(s);
            itemAudioDurationRight.setText(s);
        } else {
            itemAudioDurationLeft.setText("");
            itemAudioDurationRight.setText("");
        }
    }

    /**
     * 根据录音时长和最大录音时长计算bubble宽度
     *
     * @param musicTime          单位：秒
     * @param audioRecordMaxTime 单位：秒
     */
    private static int calculateBubbleWidth(long musicTime, int audioRecordMaxTime) {
        int mMaxWidth = getAudioMaxEdge();
        int mMinWidth = getAudioMinEdge();

        double percent = 0;
        // Clips up to the maximum length grow along atan(t/10)*2/PI, which rises quickly for short
        // clips and then flattens; longer clips take the full width. Example with screenMin 1080:
        // max 648, min 202; a 10 s clip gives atan(1)*2/PI = 0.5, so the width is 202 + 446*0.5 =
        // 425.
        if (musicTime <= 0) {
            percent = 0;
        } else if (musicTime > 0 && musicTime <= audioRecordMaxTime) {
            percent = Math.atan((double) musicTime / 10) * 2 / Math.PI;
        } else {
            percent = 1;
        }

        int width = (int) (mMinWidth + (mMaxWidth - mMinWidth) * percent);

        // The clamp keeps the result within the min and max edges.
        if (width < mMinWidth) {
            width = mMinWidth;
        } else if (width > mMaxWidth) {
            width = mMaxWidth;
        }
        return width;
    }

    /**
     * Widest bubble: 60% of ScreenUtil.screenMin.
     */
    public static int getAudioMaxEdge() {
        return (int) (ScreenUtil.screenMin * 0.6);
    }

    /**
     * Narrowest bubble: 18.75% of ScreenUtil.screenMin.
     */
    public static int getAudioMinEdge() {
        return (int) (ScreenUtil.screenMin * 0.1875);
    }

}
