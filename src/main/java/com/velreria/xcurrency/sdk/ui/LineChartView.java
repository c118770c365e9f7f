/*
 * Shows a currency rate history as an animated line chart with a touch-driven price marker.
 * showChartData styles the first data set, scales the hidden left axis from the first and last
 * rates, and stores the ChartData as the view tag. A touch selects an entry: onValueSelected
 * records it, HighlightRenderer draws a dot at that entry, and PriceMarkerView draws a dashed
 * vertical line and a caption built from the tagged ChartData and the CurrencyManager currencies.
 * When the gesture ends, the selection and highlight are cleared. setChartOptions must run before
 * a marker is drawn, because the marker measures its line against the given container.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.model.ChartData;
import com.velreria.xcurrency.sdk.model.CurrencyHistory;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.core.CurrencyManager;
import com.velreria.xcurrency.sdk.core.GestureAdapter;
import com.velreria.xcurrency.sdk.util.DensityUtil2;
import com.velreria.xcurrency.sdk.util.LanguageUtils;
import com.velreria.xcurrency.sdk.util.NumberFormatUtils;
import com.velreria.xcurrency.sdk.util.TimeFormatUtils;

import java.util.List;

public class LineChartView extends LineChart implements OnChartValueSelectedListener {

    /**
     * The entry from the latest selection. drawExtras compares it by reference, so it must be the
     * same object the data set holds.
     */
    private Entry selectedEntry;

    private PriceMarkerView marker;
    private Typeface typeface;
    /**
     * When true, the marker reads the rate as priced in the quote currency and the detail line
     * runs base to quote. When false, both are swapped.
     */
    private boolean chooseBaseCurrency = true;
    private LinearLayout container;
    private String timePeriod;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private LineChartView getLineChartView() {
        return LineChartView.this;
    }

    public void resetChart() {
        clear();
    }

    public void setChartOptions(LinearLayout container, boolean chooseBaseCurrency, String timePeriod) {
        this.container = container;
        this.chooseBaseCurrency = chooseBaseCurrency;
        this.timePeriod = timePeriod;
    }

    /**
     * Expects chartData.data to hold a LineDataSet at index 0. Only that set is styled, and
     * startIndex and endIndex must be valid history indexes.
     */
    public void showChartData(ChartData chartData) {

        LineDataSet dataSet = (LineDataSet) chartData.data.getDataSetByIndex(0);

        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(1.0f);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setDrawValues(false);

        setData(chartData.data);

        animateX(500, Easing.EasingOption.Linear);

        // The axis range comes from the rates at the two ends of the shown span, not from the
        // lowest and highest rates in it.
        final double start = chartData.info.history.get(chartData.startIndex).rate;
        final double end = chartData.info.history.get(chartData.endIndex).rate;

        double min = Math.min(start, end);
        double max = Math.max(start, end);

        // Leaves a quarter of the span as headroom above and a full span below. For example, start
        // 1.0 and end 1.2 give offset 0.2, so the axis runs from 0.8 to 1.25.
        final double offset = max - min;
        max = max + offset / 4;
        min = min - offset;

        // Equal end rates give a zero offset. The axis then becomes 0 to twice the rate, so a flat
        // rate of 5 is drawn at mid-height on 0 to 10.
        if (min == max) {
            max += min;
            min = 0;
        }

        getAxisLeft().setAxisMinimum((float)min);
        getAxisLeft().setAxisMaximum((float)max);

        invalidate();
        // The tag is the only place PriceMarkerView.refreshContent finds the history, so a
        // highlight before this call has no ChartData to read.
        setTag(chartData);
    }

    public void removeListeners() {
        setOnChartValueSelectedListener(null);
        setOnChartGestureListener(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setScaleEnabled(false);

        setDescription(null);
        // The 50dp top offset keeps free space above the plot for the marker, which getOffset
        // lifts toward the top.
        setViewPortOffsets(0, DensityUtil2.dpToPx(getContext(), 50), 0, 0);
        setDrawGridBackground(false);
        // A large highlight distance lets a touch anywhere in the chart pick the nearest entry.
        setMaxHighlightDistance(1000);

        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(false);
        getXAxis().setEnabled(false);
        getLegend().setEnabled(false);

        setHardwareAccelerationEnabled(true);
        setOnChartValueSelectedListener(this);
        // Replaces the default renderer, so the gradient line and the selection dot come from
        // HighlightRenderer.
        setRenderer(new HighlightRenderer(this, getAnimator(), getViewPortHandler()));
        setDrawMarkers(true);

        marker = new PriceMarkerView(getContext());
        marker.setChartView(this);
        setMarker(marker);

        setNoDataText(getContext().getResources().getString(R.string.load_data_fail_prompt));

        setOnChartGestureListener(new GestureListener());

        // The marker's price text uses this font. It is loaded once per inflation.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "DINRoundPro.otf");
    }

    @Override
    public void onNothingSelected() {
        highlightValues(null);
    }

    @Override
    public void onValueSelected(Entry entry, Highlight h) {
        selectedEntry = entry;
    }

    public void setChooseBaseCurrency(boolean choose) {
        this.chooseBaseCurrency = choose;
    }

    public void setTimePeriod(String period) {
        this.timePeriod = period;
    }

    /**
     * Ends the selection whenever any chart gesture finishes, so the dot and marker appear only
     * while the user is touching the chart.
     */
    private class GestureListener extends GestureAdapter {

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            // nothing selected
            selectedEntry = null;
            highlightValues(null);
        }
    }

    /**
     * Paints the data line with a horizontal gradient and draws a dot with a faint halo at the
     * selected entry.
     */
    private class HighlightRenderer extends LineChartRenderer {

        private Paint outerPaint = new Paint();
        private Paint innerPaint = new Paint();

        private float[] pointBuffer = new float[2];

        HighlightRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);

            outerPaint.setStyle(Paint.Style.FILL);
            innerPaint.setStyle(Paint.Style.FILL);

            // The gradient spans the display width rather than the view width. CLAMP holds the end
            // colours beyond that range.
            final int w = getResources().getDisplayMetrics().widthPixels;
            Shader shader = new LinearGradient(0, 0, w, 0,
                    Color.parseColor("#0e67ff"),
                    Color.parseColor("#18ffbb"),
                    Shader.TileMode.CLAMP);
            getPaintRender().setShader(shader);//为画笔设置渐变
        }

        @Override
        public void drawExtras(Canvas c) {

            // The y value is scaled by the animation phase so the dot follows the line while
            // animateX runs.
            final float phaseY = mAnimator.getPhaseY();

            pointBuffer[0] = pointBuffer[1] = 0;

            List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {

                ILineDataSet dataSet = dataSets.get(i);

                if (!dataSet.isVisible() || dataSet.getEntryCount() == 0)
                    continue;

                // get the transformer for the specified dataset index
                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                // calculate the visible data range and apply it to the data set
                mXBounds.set(mChart, dataSet);

                int dotColor = Color.parseColor("#4c4e51");

                // The halo uses the dot colour at alpha 20 of 255, so it shows as a light wash
                // behind the solid inner dot.
                outerPaint.setARGB(20, Color.red(dotColor), Color.green(dotColor), Color.blue(dotColor));
                innerPaint.setColor(dotColor);

                float density = getContext().getResources().getDisplayMetrics().density;
                // The dot radius is 4dp and the halo is four times that. At density 2 this gives
                // 8px and 32px.
                float radius = density * 4;
                float halo = radius * 4;

                // calculate bounds for rendering
                int max = mXBounds.min + mXBounds.range;

                // The visible range is inclusive of max, and a null entry ends the scan early.
                for (int j = mXBounds.min; j <= max; j++) {

                    Entry e = dataSet.getEntryForIndex(j);

                    if (e == null) {
                        break;
                    }

                    if (selectedEntry == e) {

                        pointBuffer[0] = e.getX();
                        pointBuffer[1] = e.getY() * phaseY;
                        trans.pointValuesToPixel(pointBuffer);

                        // Entries are scanned left to right, so once the selected point lies past
                        // the right edge nothing further can be drawn.
                        if (!mViewPortHandler.isInBoundsRight(pointBuffer[0])) {
                            break;
                        }

                        if (!mViewPortHandler.isInBoundsLeft(pointBuffer[0])
                                || !mViewPortHandler.isInBoundsY(pointBuffer[1])) {
                            continue;
                        }

                        innerPaint.setAntiAlias(true);
                        outerPaint.setAntiAlias(true);

                        // The halo is drawn first so the inner dot stays on top of it.
                        c.drawCircle(pointBuffer[0], pointBuffer[1], halo, outerPaint);
                        c.drawCircle(pointBuffer[0], pointBuffer[1], radius, innerPaint);
                    }
                }
            }
        }
    }

    /**
     * A marker made of a price line and a detail line, with a dashed vertical guide above the
     * touched point.
     */
    private class PriceMarkerView extends MarkerView {

        private TextView priceText;
        private TextView detailText;
        private Paint strokePaint = new Paint();
        private Path linePath = new Path();
        private int markerOffset = 0;
        /**
         * The gap left between the end of the dashed line and the top of the container.
         */
        private int markerPadding = DensityUtil2.dpToPx(getContext(), 11f);

        public PriceMarkerView(Context context) {
            super(context, R.layout.view_price_chart_marker);

            priceText = findViewById(R.id.price);
            detailText = findViewById(R.id.price_detail);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(DensityUtil2.dpToPx(getContext(), 1f));
            // The dash pattern is 2dp on and 3dp off.
            strokePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil2.dpToPx(getContext(), 2), DensityUtil2.dpToPx(getContext(), 3)}, 0));
        }

        @Override
        public void draw(Canvas canvas, float posX, float posY) {
            linePath.reset();
            // The line runs from markerOffset below minus the chart height down to the container's
            // top less the padding. It is skipped when that end is not positive.
            int lineEnd = container.getTop() - markerPadding;
            if (lineEnd > 0) {
                int color = Color.parseColor("#4c4e51");
                // The guide uses the same grey as the selection dot, at alpha 142 of 255.
                strokePaint.setARGB(142, Color.red(color), Color.green(color), Color.blue(color));
                linePath.moveTo(posX, -getLineChartView().getHeight() + markerOffset);
                linePath.lineTo(posX, lineEnd);
                // dash line
                canvas.drawPath(linePath, strokePaint);
            }
            // The layout is drawn after the dashed line so its text covers the line.
            super.draw(canvas, posX, posY);
        }

        @Override
        public MPPointF getOffset() {
            // Centres the marker horizontally on the point and lifts it by the chart height minus
            // its own height.
            return new MPPointF(-(getWidth() / 2), -getLineChartView().getHeight() + getHeight());
        }

        @Override
        public void refreshContent(Entry entry, Highlight highlight) {
            super.refreshContent(entry, highlight);

            CurrencyInfo baseCurrency = CurrencyManager.getInstance().getBaseCurrency();
            CurrencyInfo quoteCurrency = CurrencyManager.getInstance().getQuoteCurrency();

            if (baseCurrency != null && quoteCurrency != null) {
                ChartData chartData = (ChartData) getLineChartView().getTag();
                // The entry's x value is used directly as an index into the tagged history, so x
                // values must match history positions.
                int index = (int) entry.getX();
                CurrencyHistory.HistoryPoint point = chartData.info.history.get(index);

                String baseName;
                if (chooseBaseCurrency) {
                    baseName = quoteCurrency.getDisplayName(getContext());
                } else {
                    baseName = baseCurrency.getDisplayName(getContext());
                }
                // Four decimal places, prefixed by the currency display name when that name is not
                // empty.
                String v = NumberFormatUtils.format(point.rate, 4);
                priceText.setTypeface(typeface);
                priceText.setText(TextUtils.isEmpty(baseName) ? "" + v : baseName + "  " + v);

                String language = LanguageUtils.getLanguage(getContext());
                // English shows currency codes with spaces between words, for example "1 USD
                // <exchange> EUR". Other languages use localized names joined without spaces.
                boolean isEqualToEnglish = TextUtils.equals("en", LanguageUtils.getLanguage(getContext()));
                String fromName ;
                String toName ;
                if(chooseBaseCurrency) {
                    fromName = isEqualToEnglish ? baseCurrency.getCode() : baseCurrency.getLocalizedName(language);
                }else{
                    fromName = isEqualToEnglish ? quoteCurrency.getCode() : quoteCurrency.getLocalizedName(language);
                }
                if(chooseBaseCurrency) {
                    toName = isEqualToEnglish ? quoteCurrency.getCode() :quoteCurrency.getLocalizedName(language);
                }else{
                    toName = isEqualToEnglish ? baseCurrency.getCode() :baseCurrency.getLocalizedName(language);
                }
                String detail;
                if (isEqualToEnglish) {
                    detail = "1 " + fromName + " " + getContext().getResources().getString(R.string.exchange) + " " + toName;
                } else {
                    detail = "1" + fromName + getContext().getResources().getString(R.string.exchange) + toName;
                }
                // point.time is in seconds and is converted to milliseconds. The last argument is
                // true only for the "1y" period.
                detail = detail + " " + TimeFormatUtils.format(getContext(), point.time * 1000L, TextUtils.equals(timePeriod, "1y"));
                detailText.setText(detail);

            }
        }
    }
}
