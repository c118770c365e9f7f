// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: a small line
// chart with the members the app calls; a series of entries ordered by x, drawn as a line.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private float lineWidth = 1f;
    private int color = Color.BLACK;

    public LineDataSet(List<Entry> entries, String label) {
        // The label is dropped, where the library keeps it for the legend.
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
    }

    /**
     * Ignored, as are the circle-hole, highlight-indicator and value-drawing switches below.
     */
    public void setDrawCircles(boolean enabled) {
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setDrawHighlightIndicators(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        // An index out of range gives null here, where the library's list lookup throws.
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }

    @Override
    public float getXMin() {
        return bound(true, false);
    }

    @Override
    public float getXMax() {
        return bound(true, true);
    }

    @Override
    public float getYMin() {
        return bound(false, false);
    }

    @Override
    public float getYMax() {
        return bound(false, true);
    }

    private float bound(boolean x, boolean max) {
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (Entry e : entries) {
            float value = x ? e.getX() : e.getY();
            result = max ? Math.max(result, value) : Math.min(result, value);
        }
        return result;
    }
}
