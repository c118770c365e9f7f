// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: a small line
// chart with the members the app calls; it draws the data sets through its renderer, highlights
// the entry nearest to a touch (telling the value-selected listener and drawing the marker) and
// tells the gesture listener when a touch ends.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Unlike MPAndroidChart's LineChart, this stub draws no axes, grid, legend or description and
 * cannot zoom or scroll; a touch highlights entries of the first data set only, and one
 * transformer serves both axes, ranged by the left axis's custom limits alone.
 */
public class LineChart extends View implements LineDataProvider {

    private LineData mData;
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final XAxis mXAxis = new XAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private final ChartAnimator mAnimator;
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineChartRenderer mRenderer;
    private MarkerView mMarker;
    private boolean mDrawMarkers = true;
    private Highlight[] mIndicesToHighlight;
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    /**
     * Empty by default, so a chart without data stays blank until setNoDataText is called, where
     * the library shows a default message.
     */
    private String mNoDataText = "";
    private float mMaxHighlightDistance = 500f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setData(LineData data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateX(durationMillis, easing);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Ignored, as are setDoubleTapToZoomEnabled, setScaleEnabled, setDescription and
     * setDrawGridBackground, since nothing here zooms, scales or draws a description or grid.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDescription(Description description) {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setMaxHighlightDistance(float distanceDp) {
        this.mMaxHighlightDistance = distanceDp * getResources().getDisplayMetrics().density;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.mSelectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.mGestureListener = listener;
    }

    public void setRenderer(LineChartRenderer renderer) {
        this.mRenderer = renderer;
    }

    public void setDrawMarkers(boolean enabled) {
        this.mDrawMarkers = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.mMarker = marker;
    }

    public void setNoDataText(String text) {
        this.mNoDataText = text;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return mTransformer;
    }

    /** Highlights the given values (null or empty: none) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    private void prepareTransformer() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (mAxisLeft.getCustomMinimum() != null) {
            yMin = mAxisLeft.getCustomMinimum();
        }
        if (mAxisLeft.getCustomMaximum() != null) {
            yMax = mAxisLeft.getCustomMaximum();
        }
        mTransformer.prepareMatrixValuePx(xMin, xMax - xMin, yMin, yMax - yMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        prepareTransformer();
        mRenderer.drawData(canvas, getResources().getDisplayMetrics().density);
        mRenderer.drawExtras(canvas);
        if (mDrawMarkers && mMarker != null && mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = entryFor(h);
                if (e == null) {
                    continue;
                }
                float[] pos = new float[]{e.getX(), e.getY() * mAnimator.getPhaseY()};
                mTransformer.pointValuesToPixel(pos);
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    private Entry entryFor(Highlight h) {
        ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    /** The entry of the first data set nearest in x to a touch, within the highlight distance. */
    private void highlightAt(float px) {
        ILineDataSet set = mData.getDataSetByIndex(0);
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        prepareTransformer();
        Entry best = null;
        float bestDistance = Float.MAX_VALUE;
        float[] pos = new float[2];
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            pos[0] = e.getX();
            pos[1] = e.getY();
            mTransformer.pointValuesToPixel(pos);
            float distance = Math.abs(pos[0] - px);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = e;
            }
        }
        if (best == null || bestDistance > mMaxHighlightDistance) {
            highlightValues(null);
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            return;
        }
        Highlight h = new Highlight(best.getX(), best.getY(), 0);
        highlightValues(new Highlight[]{h});
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(best, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                highlightAt(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                highlightAt(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    // The end is always reported as DRAG, even after a plain tap, where the
                    // library passes the last gesture it recognised.
                    mGestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.DRAG);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
