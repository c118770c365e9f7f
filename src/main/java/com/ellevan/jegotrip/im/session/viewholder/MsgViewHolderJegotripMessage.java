/*
 * Renders an activity message as a full-width row with a title, which may be partly highlighted,
 * and optional quoted comments, and opens its URL on tap. bindContentView picks how to format by
 * the attachment's action and target codes. The layout hooks remove bubble, avatar, receipt and
 * padding, and setTimeTextView restyles the base time label, left-aligned in grey, whenever the
 * adapter says this message needs a time. inflateContentView must find both views before binding.
 */
package com.ellevan.jegotrip.im.session.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.netease.nim.uikit.business.session.extension.JegotripMessageAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

public class MsgViewHolderJegotripMessage extends MsgViewHolderBase {

    private TextView titleView;
    private TextView commentsView;

    public MsgViewHolderJegotripMessage(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // A message with another attachment type makes this cast throw ClassCastException.
        JegotripMessageAttachment attachment = (JegotripMessageAttachment) message.getAttachment();
        if (attachment == null)
            return;

        // The comments view starts hidden and is shown only when the comments are to be displayed.
        commentsView.setVisibility(View.GONE);
        // Any exception thrown while building the title is printed, the plain text is shown as the
        // title, and binding stops. Views set before the throw keep their new values.
        try {
            String text = attachment.getShortDisplayText();
            // An empty text shows the unsupported-message string and leaves the comments hidden.
            if (TextUtils.isEmpty(text)) {
                titleView.setText(R.string.unsupported_message);
            } else {
                // highlighted parts run from the opening "《" to the end of the text
                if (1 == attachment.getAction()) {
                    // Only target 1 gets the highlight under action 1; any other target shows the
                    // text plain.
                    if (1 == attachment.getTarget()) {
                        // If the text has no "《", indexOf returns -1, setSpan throws, and the
                        // catch block shows the plain text.
                        int index_with_blue_font = text.indexOf("《");
                        SpannableString spannableString = new SpannableString(text);
                        // For text "ab《cd》" the index is 2 and the length 6, so the span covers
                        // "《cd》"; SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text
                        // inserted at either end.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), index_with_blue_font, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        titleView.setText(spannableString);
                    } else {
                        titleView.setText(text);
                    }
                    // Comments are shown in straight double quotes; for example, good trip becomes
                    // "good trip". When the comments are empty, the view stays hidden.
                    if (!TextUtils.isEmpty(attachment.getComments())) {
                        commentsView.setVisibility(View.VISIBLE);
                        commentsView.setText("\"" + attachment.getComments() + "\"");
                    }

                } else if (2 == attachment.getAction()) {
                    // Action 2 formats the same way as action 1.
                    if (1 == attachment.getTarget()) {
                        int index_with_blue_font = text.indexOf("《");
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), index_with_blue_font, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        titleView.setText(spannableString);
                    } else {
                        titleView.setText(text);
                    }
                    if (!TextUtils.isEmpty(attachment.getComments())) {
                        commentsView.setVisibility(View.VISIBLE);
                        commentsView.setText("\"" + attachment.getComments() + "\"");
                    }

                } else if (3 == attachment.getAction()) {
                    // Action 3 highlights whatever the target is and never shows comments.
                    int index_with_blue_font = text.indexOf("《");
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), index_with_blue_font, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(spannableString);
                } else if (4 == attachment.getAction()) {
                    // Action 4 never highlights. For an action outside 1 to 4, the text is shown
                    // plain.
                    titleView.setText(text);
                    if (!TextUtils.isEmpty(attachment.getComments())) {
                        commentsView.setVisibility(View.VISIBLE);
                        commentsView.setText("\"" + attachment.getComments() + "\"");
                    }
                } else {
                    // Unknown actions also never show comments.
                    titleView.setText(text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the text is empty this sets an empty title instead of the unsupported-message
            // string.
            titleView.setText(attachment.getShortDisplayText());
        }
    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView) view.findViewById(R.id.view_title);
        commentsView = (TextView) view.findViewById(R.id.view_comments);
    }

    @Override
    protected void setTimeTextView() {
        // The adapter decides per message whether a time is shown; otherwise the label is hidden.
        if (getMsgAdapter().needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            String time = TimeUtil.getTimeShowString2(message.getTime(), true);
            // Dropping the background and using grey text gives a plain label in place of the base
            // style.
            timeTextView.setBackground(null);
            timeTextView.setTextColor(Color.parseColor("#999999"));
            // The cast requires the label's parent to be a RelativeLayout, or it throws
            // ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeTextView.getLayoutParams();
            // Margins are 14dp left, 10dp top, 0 right and 10dp bottom, converted to pixels for
            // the screen density.
            layoutParams.setMargins(ScreenUtil.dip2px(14), ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timeTextView.setLayoutParams(layoutParams);
            timeTextView.setText(time);
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int setItemBodyLayoutWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int setItemContainerLayoutWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected int containerPadding() {
        return 0;
    }

    @Override
    protected void onItemClick() {
        JegotripMessageAttachment attachment = (JegotripMessageAttachment) message.getAttachment();
        if (attachment != null) {
            // The URL is logged before it is handed to DeepLinkUtil.
            UIHelper.info("url=" + attachment.getUrl());
            DeepLinkUtil.skipToPage(context, attachment.getUrl());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jegotrip_message;
    }

}
