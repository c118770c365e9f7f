// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: a small line
// chart with the members the app calls; draws the lines of the data sets; drawExtras draws nothing here and is for subclasses.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each visible data set with at least two entries as one straight polyline, scaled by the
 * animator's phases; unlike the library, it draws no circles, fills, values or highlights.
 */
public class LineChartRenderer {

    protected LineDataProvider mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected XBounds mXBounds = new XBounds();
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mChart = chart;
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintRender() {
        return mRenderPaint;
    }

    public void drawData(Canvas c, float density) {
        if (mChart.getLineData() == null) {
            return;
        }
        float[] point = new float[2];
        for (ILineDataSet dataSet : mChart.getLineData().getDataSets()) {
            if (!dataSet.isVisible() || dataSet.getEntryCount() < 2) {
                continue;
            }
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            if (mRenderPaint.getShader() == null) {
                mRenderPaint.setColor(dataSet.getColor());
            }
            mRenderPaint.setStrokeWidth(dataSet.getLineWidth() * density);
            Path path = new Path();
            int last = mXBounds.min + (int) ((mXBounds.range) * mAnimator.getPhaseX());
            for (int j = mXBounds.min; j <= last; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) {
                    break;
                }
                point[0] = e.getX();
                point[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(point);
                if (j == mXBounds.min) {
                    path.moveTo(point[0], point[1]);
                } else {
                    path.lineTo(point[0], point[1]);
                }
            }
            c.drawPath(path, mRenderPaint);
        }
    }

    public void drawExtras(Canvas c) {
    }

    /** The range of entry indices of a data set to draw. */
    public static class XBounds {

        public int min;
        public int max;
        public int range;

        /**
         * Ignores the chart and always spans every entry, unlike the library, which limits the
         * bounds to the visible x range.
         */
        public void set(LineDataProvider chart, ILineDataSet dataSet) {
            min = 0;
            max = Math.max(0, dataSet.getEntryCount() - 1);
            range = max - min;
        }
    }
}
