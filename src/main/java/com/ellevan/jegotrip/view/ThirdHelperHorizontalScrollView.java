/*
 * Horizontal scroll view that passes each new horizontal scroll offset to one optional listener.
 * The listener is registered through setOnScrollListener, and the constructors only forward to the
 * platform view.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ThirdHelperHorizontalScrollView extends HorizontalScrollView {
  public interface OnScrollListener {
      public void onScroll(int scrollX);
  }

  /**
   * Only one listener is held: setting another replaces it, and null stops reporting.
   */
  private OnScrollListener listener;

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      // super runs first so the platform's scroll handling completes before the listener sees l,
      // the new left offset; the vertical values are not passed on.
      super.onScrollChanged(l, t, oldl, oldt);
      if (listener != null) {
          listener.onScroll(l);
      }
  }

  public void setOnScrollListener(OnScrollListener listener) {
      this.listener = listener;
  }

  public ThirdHelperHorizontalScrollView(Context context, AttributeSet attrs,
          int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
  }

  public ThirdHelperHorizontalScrollView(Context context, AttributeSet attrs,
          int defStyle) {
      super(context, attrs, defStyle);
  }

  public ThirdHelperHorizontalScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public ThirdHelperHorizontalScrollView(Context context) {
      super(context);
  }
}
