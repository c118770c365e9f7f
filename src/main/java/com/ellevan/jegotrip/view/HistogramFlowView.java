/*
 * Draws a bar chart of Flow values. updatePre scales each bar so the largest reaches a fixed top
 * margin. The bar at currentDay is drawn as a stack of coloured segments from getPerFlows, with a
 * date label below and a total label above; every other bar is a plain grey column. setFlowData
 * must be called before drawing or moving, and it picks the chart height. moveToNext and moveToPre
 * scroll by one bar slot and move the highlight. Layout sizes are worked out once, on the first
 * draw that has a width.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.ellevan.jegotrip.entity.Flow;
import com.ellevan.jegotrip.util.Formatter;
import com.ellevan.jegotrip.util.ScreenUtil;

import java.util.ArrayList;

public class HistogramFlowView extends View {

    public static final String TAG          = "CashFlowView";
    /**
     * Spacing in pixels, converted from dp once at construction using the view's context.
     */
    private final       int    startOffset  = ScreenUtil.dpToPx(getContext(), 20);
    private final       float  marginX      = ScreenUtil.dpToPx(getContext(), 15);
    private final       int    marginY      = ScreenUtil.dpToPx(getContext(), 40);
    private final       int    marginTop    = ScreenUtil.dpToPx(getContext(), 5);
    private final       int    marginBottom = ScreenUtil.dpToPx(getContext(), 17);
    /**
     * The view width is split into this many bar slots.
     */
    private final       int    DISPLAY_DATE = 13;
    private float        perWidth;
    private Scroller     scroller;
    private ArrayList<Flow> flows;
    private Paint        paintHistogram;
    private Paint        paintDate;
    private Paint        paintLine;
    private Paint        paintTop;
    private float        screenH;
    private Paint        paintToday;
    private float        screenW;
    private int          currentDay;
    private float        startH;
    private float        pxPerDegree;        //每度对应的px值
    /**
     * Floor for bar values so tiny or zero flows still show a sliver; updatePre resets it to 1% of
     * the largest value.
     */
    private float minFlow = 1;
    private LinearGradient gradient;
    /**
     * Colours for stacked segments after the first, picked by segment index modulo the 7 entries;
     * segment 0 uses a gradient instead.
     */
    private int[]          colors = new int[]{Color.argb(0xff, 0x2c, 0xc5, 0xff),
            Color.argb(0xff, 0xf5, 0xa6, 0x23),
            Color.argb(0xff, 0xf5, 0x23, 0x23),
            Color.argb(0xff, 0x55, 0xb4, 0x31),
            Color.argb(0xff, 0xa4, 0x23, 0xf5),
            Color.argb(0xff, 0xf5, 0x23, 0x96),
            Color.argb(0xff, 0x3c, 0xe1, 0x99)};
    private float   lastX;
    /**
     * Set by setFlowData; selects the chart height and the baseline length.
     */
    private boolean drawMirrorLine;      //画镜像数据

    private float excursionX = 0;//位移

    public HistogramFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The highlight starts on index 6.
        currentDay = 6;
        drawMirrorLine = false;
        init(context);
    }

    public HistogramFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentDay = 6;
        drawMirrorLine = false;
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);

        paintHistogram = new Paint();
        paintHistogram.setColor(Color.argb(0xff, 0xd8, 0xd8, 0xd8));
        paintHistogram.setStyle(Paint.Style.FILL);

        paintDate = new Paint();
        paintDate.setTextSize(30);
        paintDate.setColor(Color.argb(0xff, 0x69, 0x76, 0x89));
        paintDate.setStyle(Paint.Style.FILL);
        paintDate.setAntiAlias(true);

        paintTop = new Paint();
        paintTop.setTextSize(ScreenUtil.spToPx(context, 15));
        paintTop.setColor(Color.argb(0xff, 0x69, 0x76, 0x89));
        paintTop.setStyle(Paint.Style.FILL);
        paintTop.setAntiAlias(true);

        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paintTop.setTypeface(font);


        paintToday = new Paint();
        paintToday.setTextSize(ScreenUtil.spToPx(context, 30));
        paintToday.setStyle(Paint.Style.FILL);
        paintToday.setAntiAlias(true);


        paintLine = new Paint();
        paintLine.setTextSize(ScreenUtil.dpToPx(context, 2));
        paintLine.setColor(Color.argb(0xff, 0xd9, 0xd9, 0xd9));
        paintLine.setStyle(Paint.Style.FILL);
    }

    /**
     * screenW doubles as the "already measured" flag, so only the first draw reads the width. For
     * example, width 1080 px with marginX 45 px (15 dp at density 3) gives perWidth = 1080/13 - 45
     * ≈ 38 px. screenH is 170 dp in mirror mode and 272 dp otherwise.
     */
    private void initDraw() {
        if (screenW > 0) {
            return;
        } else {
            screenW = getWidth();

            if (drawMirrorLine) {
                screenH = ScreenUtil.dpToPx(getContext(), 170);
            } else {
                screenH = ScreenUtil.dpToPx(getContext(), 272);
            }
        }
        startH = screenH - marginY;
        perWidth = screenW / DISPLAY_DATE - marginX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initDraw();
        // With no data nothing is drawn, not even the baseline.
        if (flows == null || flows.size() == 0) {
            return;
        }
        // Scaling is redone on every draw, so it always matches the current list.
        updatePre();
        int size = flows.size();
        int start = 0;
        for (int i = 0; i < size; i++) {
            Flow flow = flows.get(i);
            // Left edge of slot i; each slot is perWidth wide with marginX of gap after it.
            start = (int) (startOffset + i * (perWidth + marginX));

            // Values are taken ×100, the same scale updatePre uses for max.
            float flw = flow.getFlow() * 100;
            if (flw <= minFlow) {
                flw = minFlow;
            }
            // end is the bar top's y. For the largest bar, flw·pxPerDegree equals screenH -
            // 2·marginY, so its top lands at marginY from the view's top.
            int end = (int) (startH - flw * pxPerDegree);
            if (currentDay == i) {
                float sumHeigh = 0;
                float sumFlow = 0;
                float currentFlow = 0;
                //画累加柱状图
                for (int j = 0; j < flows.get(i).getPerFlows().length; j++) {
                    if (j == 0) {
                        // The first segment gets a two-colour gradient; later ones clear the
                        // shader so the solid colour takes effect.
                        gradient = new LinearGradient(start, startH - end - sumHeigh, start + perWidth, startH - sumHeigh, Color.parseColor("#00ADEF"), Color.parseColor("#2CC5FF"), Shader.TileMode.MIRROR);
                        paintToday.setShader(gradient);
                    } else {
                        paintToday.setShader(null);
                        paintToday.setColor(colors[j % colors.length]);
                    }

                    currentFlow = flows.get(i).getPerFlows()[j] * 100;
                    if (currentFlow <= minFlow) {
                        currentFlow = minFlow;
                    }
                    end = (int) (currentFlow * pxPerDegree);
                    sumHeigh = (int) (sumFlow * pxPerDegree);

                    canvas.drawRect(start, startH - end - sumHeigh, start + perWidth, startH - sumHeigh, paintToday);
                    sumFlow += currentFlow;
                }
                //手绘文字
                if (currentDay == i) {
                    // The date is centred under the bar at marginBottom below the baseline.
                    int textWidth = (int) paintDate.measureText(flows.get(i).getTime());
                    canvas.drawText(flows.get(i).getTime(), start + (perWidth - textWidth) / 2, startH + marginBottom, paintDate);
                } else {
                    int textWidth = (int) paintDate.measureText("" + flow.getTime());
                    canvas.drawText(flow.getTime(), start + (perWidth - textWidth) / 2, startH + marginBottom, paintDate);
                }

                // The total label sits marginTop above the stack's top, which is the last
                // segment's height plus the heights below it.
                float textWidth = paintTop.measureText(Formatter.formatUpToTwoDecimals(flow.getFlow()) + "M");
                canvas.drawText(Formatter.formatUpToTwoDecimals(flow.getFlow()) + "M",
                        start + (perWidth - textWidth) / 2,
                        startH - end - sumHeigh - marginTop,
                        paintTop);

            } else {
                //画底下的灰色柱状图
                canvas.drawRect(start, end, start + perWidth, startH, paintHistogram);
            }
        }
        // The baseline normally ends one startOffset past the last bar. In mirror mode it reaches
        // perWidth·size·2 beyond the last slot's start.
        if (!drawMirrorLine) {
            excursionX = start + perWidth + startOffset;
        } else {
            excursionX = start + perWidth * flows.size() * 2 + startOffset;
        }
        canvas.drawLine(0, startH, excursionX, startH, paintLine);
    }

    /**
     * Scaling example: the largest flow is 2.5, so max is 250 and minFlow is 2.5. With screenH 816
     * px and marginY 120 px, pxPerDegree = 576/250 = 2.304 px. All-zero data uses max 10.
     */
    private void updatePre() {
        int size = flows.size();
        float max = 0;
        for (int i = 0; i < size; i++) {
            if (flows.get(i).getFlow() > max)
                max = flows.get(i).getFlow();
        }
        if (max == 0) {
            max = 10;
        } else {
            max *= 100;
        }
        minFlow = max / 100;
        pxPerDegree = (screenH - marginY * 2) / max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * While the Scroller has an unfinished animation, each frame scrolls to its current position
     * and asks for another frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            super.computeScroll();
        }
    }

    /**
     * Lists of 15 or fewer entries select mirror mode. The height follows only if this is called
     * before the first draw with a width, because initDraw measures once. This method does not
     * invalidate, and a null list throws here.
     */
    public void setFlowData(ArrayList<Flow> flows) {
        this.flows = flows;
        if (flows.size() <= 15) {
            drawMirrorLine = true;
        } else {
            drawMirrorLine = false;
        }
    }

    /**
     * Content shifts by one slot width and the highlight moves right; nothing happens at the last
     * index. flows must already be set.
     */
    public void moveToNext() {
        if (currentDay < flows.size() - 1) {
            scrollBy((int) (perWidth + marginX), 0);
            currentDay++;
            invalidate();
        }
    }

    public void moveToPre() {
        if (currentDay > 0) {
            scrollBy(-(int) (perWidth + marginX), 0);
            currentDay--;
            invalidate();
        }
    }

    /**
     * No bounds check: an index outside 0 to size-1 highlights no bar, and this method does not
     * scroll.
     */
    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
        invalidate();
    }
}
