/*
 * Holds one ring segment's label, color and value, plus the outline path and bounding region that
 * PieGraph.onDraw computes and onTouchEvent reads for hit testing.
 */
package com.ellevan.jegotrip.widget;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;

public class PieSlice {
    private String label;
    /**
     * Segments drawn without a set color are black.
     */
    private int color = Color.BLACK;
    private float value;
    /**
     * Null until the first draw with a positive total; replaced by a new Path on each draw.
     */
    private Path path;
    private Region region;

    public Path getPath() {
        return path;
    }

    public Region getRegion() {
        return region;
    }

    public PieSlice() {

    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
