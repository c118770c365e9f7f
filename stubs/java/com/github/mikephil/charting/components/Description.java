// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: a small line
// chart with the members the app calls; the description of a chart (not drawn).
package com.github.mikephil.charting.components;

public class Description {
}
