/*
 * A vertical LinearLayout built in code: a text view capped at three lines, with a toggle label
 * under it. setText resets the view to collapsed and, after layout, shows the toggle only when the
 * text needs more than three lines, reporting that result to the listener. Clicking the toggle
 * switches between three lines and no limit.
 */
package com.ellevan.jegotrip.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字: 超过 3 行时先收起, 点 "展开"/"收起" 切换; 需要切换按钮时通知监听
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    public interface OnToggleViewVisiableListener {
        void visibility(boolean isShow);
    }

    private static final int MAX_COLLAPSED_LINES = 3;

    private final TextView textView;
    private final TextView toggleView;
    /**
     * True while the text is limited to three lines; setText sets it back to true.
     */
    private boolean collapsed = true;
    private OnToggleViewVisiableListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setMaxLines(MAX_COLLAPSED_LINES);
        toggleView = new TextView(context);
        toggleView.setText("展开");
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnToggleViewVisiableListener(OnToggleViewVisiableListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        collapsed = true;
        textView.setMaxLines(MAX_COLLAPSED_LINES);
        textView.setText(text);
        toggleView.setText("展开");
        // The line count is known only after layout, so the check is posted to run later; read
        // straight away it could still be 0.
        textView.post(new Runnable() {
            @Override
            public void run() {
                boolean show = textView.getLineCount() > MAX_COLLAPSED_LINES;
                toggleView.setVisibility(show ? VISIBLE : GONE);
                // The listener is told on every setText, with false as well as true.
                if (listener != null) {
                    listener.visibility(show);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the toggle label has this click listener, and it is visible only for text longer
        // than three lines.
        collapsed = !collapsed;
        // Integer.MAX_VALUE removes the line cap while expanded.
        textView.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        toggleView.setText(collapsed ? "展开" : "收起");
    }
}
