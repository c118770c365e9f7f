/*
 * Draws a ring chart from a list of PieSlice values and reports taps on its segments to a
 * listener. onDraw sums the values, sweeps each segment clockwise from the top of the view in
 * proportion to its share, and stores the built outline and a bounding square back on each slice.
 * onTouchEvent then reads those stored shapes to find which segment the finger is over, records it
 * on ACTION_DOWN and reports it on ACTION_UP. The slice list and selectedIndex are shared between
 * the two methods, so hit testing only works after at least one draw with a positive total.
 */
package com.ellevan.jegotrip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PieGraph extends View {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = "PieGraph";

    /**
     * Live list shared with callers of getSlices and setSlices; changes made through it only show
     * after refresh or another invalidate.
     */
    private ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
    /**
     * Position in slices of the segment pressed on ACTION_DOWN, or -1; cleared after a click is
     * reported while a listener is set.
     */
    private int selectedIndex = -1;
    /**
     * Ring width in pixels subtracted from the outer radius; a value larger than the radius gives
     * a negative inner radius.
     */
    private int thickness = 50;
    private Paint paint = new Paint();
    private Path highlightPath = new Path();
    private OnSliceClickedListener sliceClickListener;


    public PieGraph(Context context) {
        super(context);
    }

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSliceClickedListener {
        public void onClick(int index);
    }
    
    public PieSlice getSlice(int i){
    	return slices.get(i);
    }

    public void refresh(){
    	postInvalidate();
    }
    
    public ArrayList<PieSlice> getSlices() { return slices; }
    public int getThickness() { return thickness; }

   
    @Override
    public void onDraw(Canvas canvas) {
    	canvas.drawColor(Color.TRANSPARENT);
    	
        // paint is also used by the highlight step, which changes color and alpha, so it is reset
        // before each frame.
        paint.reset();
        paint.setAntiAlias(true);
        highlightPath.reset();

        // The division happens in int before widening, so an odd size loses half a pixel. Example:
        // a 200x300 view gives centre (100,150), radius min(100,150)-2 = 98, and with thickness 50
        // an inner radius of 48.
        float midX = this.getWidth() / 2;
        float midY = this.getHeight() / 2;
        float radius = midX < midY ? midX : midY;
        radius -= 2;

        float innerRadius = radius - thickness;

        // the total is summed as a float across all slices
        float chartArea = 0;
        for (PieSlice pieSlice : this.slices) {
            chartArea += pieSlice.getValue();
        }

        // Angles run in degrees clockwise from 3 o'clock, so 270 starts the first segment at the
        // top.
        float offset = 270;
        int count = 0;
        for (PieSlice pieSlice : this.slices) {
            Path path = new Path();

            paint.setColor(pieSlice.getColor());

            // With a zero total nothing is drawn and the slices keep their earlier or null paths.
            if (chartArea > 0) {
                // Example: values 1 and 3 give sweeps of 90 and 270 degrees.
                float sweep = pieSlice.getValue() / chartArea * 360;

                float evaledRadius = radius;
                float evaledInnerRadius = innerRadius;

                RectF rectF = new RectF(	midX - evaledRadius, midY - evaledRadius,
                						midX + evaledRadius, midY + evaledRadius);
                
                
                // The outer arc starts 2 degrees late and ends on the segment boundary, leaving a
                // 2-degree gap before each segment; the inner arc runs back over the same angles
                // so close() joins them into one band. For the 90-degree slice above this spans
                // 272 to 360.
                path.arcTo(rectF, offset + 2, sweep - 2);
                path.arcTo(	new RectF(	midX - evaledInnerRadius, midY - evaledInnerRadius,
    									midX + evaledInnerRadius, midY + evaledInnerRadius), offset + 2 + (sweep - 2), -(sweep - 2));
                path.close();
                pieSlice.setPath(path);
                
                // Bounding square of the outer circle, used in onTouchEvent as the clip when
                // turning the path into a hit region.
                pieSlice.setRegion(new Region((int)(midX - evaledRadius), (int)(midY - evaledRadius), (int)(midX + evaledRadius), (int)(midY + evaledRadius)));

              
                canvas.drawPath(path, paint);

                // The outline is only drawn while a listener is set, even though selectedIndex is
                // updated without one.
                if (selectedIndex == count && sliceClickListener != null) {
                	// draw the outline to show which is selected
                    highlightPath.reset();
                    paint.setColor(pieSlice.getColor());
                    paint.setColor(Color.parseColor("#33B5E5"));
                    paint.setAlpha(100);
                    if(slices.size() > 1){
	                    // With several segments the outline is a band 4 pixels beyond each edge of
	                    // the ring and 2 degrees longer, starting on the boundary instead of after
	                    // the gap.
	                    highlightPath.arcTo(new RectF(midX - radius - 4, midY - radius - 4, midX + radius + 4, midY + radius + 4), offset, sweep + 2);
	                    highlightPath.arcTo(new RectF(midX - radius + 4 + thickness, midY - radius + 4 + thickness, midX + radius - 4 - thickness, midY + radius - 4 - thickness), offset + sweep + 2, -(sweep + 2));
	                    highlightPath.close();
                    }else{
                    	// A single segment fills the whole ring, so a full circle just outside the
                    	// outer edge is drawn instead.
                    	highlightPath.addCircle(midX, midY, radius + 2, Path.Direction.CW);
                    }
                    
                    canvas.drawPath(highlightPath, paint);
                    paint.setAlpha(255);
                }
                count++;
                offset += sweep;
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e) {
    	// Coordinates are truncated to ints because Region tests whole pixels.
    	Point point = new Point();
        point.x = (int) e.getX();
        point.y = (int) e.getY();

        int count = 0;
        	for (PieSlice pieSlice : this.slices) {

        		// Slices without a path are skipped but still counted, so indices stay equal to
        		// positions in slices.
        		if (pieSlice.getPath() == null) {
        			count++;
        			continue;
        		}
        		Region r = new Region();
        		// setPath clips the segment shape to its bounding square, giving a pixel region
        		// for the contains test.
        		r.setPath(pieSlice.getPath(), pieSlice.getRegion());
	            // DOWN over a segment records it; UP over any segment reports the recorded index
	            // and clears it, but only when a listener exists.
	            if (r.contains(point.x, point.y) && e.getAction() == MotionEvent.ACTION_DOWN) {
	                selectedIndex = count;
	            }else if(e.getAction() == MotionEvent.ACTION_UP && r.contains(point.x, point.y)){
		                if (sliceClickListener != null) {
		                    if (selectedIndex > -1) {
		                        sliceClickListener.onClick(selectedIndex);
		                    }
		                    selectedIndex = -1;
		                }
	            }
	            count++;
	        }
    	
        // Redraw so the selection outline appears on press and disappears after release.
        if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP) {
            postInvalidate();
        }
        // Returning true for every event keeps the view receiving the rest of the gesture,
        // including the UP that triggers the click.
        return true;
    }
    
    public void setOnSliceClickedListener(OnSliceClickedListener listener) {
        this.sliceClickListener = listener;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list affect the chart.
     */
    public void setSlices(ArrayList<PieSlice> slices) {
        this.slices = slices;
        postInvalidate();
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
        postInvalidate();
    }

    public void addSlice(PieSlice slice) {
        this.slices.add(slice);
        postInvalidate();
    }
    
    /**
     * Empties the shared list in place, removing from the end so no element shifts; anyone holding
     * it through getSlices sees it empty.
     */
    public void clearSlices(){
    	int size = this.slices.size();
    	for(int i=size-1;i>=0;i--){
    		this.slices.remove(i);
    	}
    	postInvalidate();
    }
}
