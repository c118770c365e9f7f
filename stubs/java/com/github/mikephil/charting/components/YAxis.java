// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: a small line
// chart with the members the app calls; the y axis (its range may be fixed by the app).
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private Float axisMinimum;
    private Float axisMaximum;

    public void setEnabled(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public Float getCustomMinimum() {
        return axisMinimum;
    }

    public Float getCustomMaximum() {
        return axisMaximum;
    }
}
