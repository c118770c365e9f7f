/*
 * Turns a Gallery into a cover flow: each child is scaled and faded in proportion to how far its
 * centre lies from the gallery's centre, and the selected child is drawn over its neighbours. The
 * constructors switch on the two Gallery hooks that make this work, and the setters only store
 * values that are read at the next drawing pass.
 */
package com.ellevan.jegotrip.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Horizontal cover flow of cards (a Gallery): the centred card is shown whole, the others
 * scaled down (unselectedScale, anchored by scaleDownGravity: 0 top, 0.5 centre, 1 bottom) and
 * faded (unselectedAlpha), the more the farther they are from the centre, up to actionDistance.
 */
public class FancyCoverFlow extends Gallery {

    /**
     * Scale reached when a child is a full distance from the centre; children in between get a
     * linear mix toward 1.
     */
    private float unselectedScale = 0.75f;
    /**
     * Fraction of the child's height used as the vertical pivot of the scaling.
     */
    private float scaleDownGravity = 0.5f;
    private float unselectedAlpha = 0.3f;
    /**
     * Integer.MAX_VALUE means no fixed distance: getChildStaticTransformation then uses half the
     * gallery's width plus half the child's width.
     */
    private int actionDistance = Integer.MAX_VALUE;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without this, Gallery never asks getChildStaticTransformation, and no child is scaled or
        // faded.
        setStaticTransformationsEnabled(true);
        // Without this, getChildDrawingOrder is never called.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        // The super call keeps Gallery's own setting in step, and this copy is the one read in
        // getChildStaticTransformation.
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The selected card is drawn last, over its neighbours.
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        // If the selected item is not among the visible children, they are drawn in their natural
        // order.
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        // Each index is drawn exactly once: with 5 children and selected 2, slots 0 to 4 draw
        // children 0, 1, 3, 4 and 2.
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int centre = getWidth() / 2;
        int childCentre = child.getLeft() + child.getWidth() / 2;
        // Example: a 1000 px gallery with a 200 px child gives a distance of 600.
        int distance = actionDistance == Integer.MAX_VALUE ? (int) (getWidth() / 2f + child.getWidth() / 2f) : actionDistance;
        // Continuing the example, a child centred at 800 gives (800 - 500) / 600 = 0.5. A distance
        // of 0 forces the effect to 0 so there is no division by zero, and the clamp holds
        // children farther out at the full effect.
        float effect = distance == 0 ? 0 : Math.max(-1f, Math.min(1f, (childCentre - centre) / (float) distance));

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        // At an effect of 0.5 with unselectedAlpha 0.3, alpha = 1 - 0.5 * 0.7 = 0.65.
        t.setAlpha(1 - Math.abs(effect) * (1 - unselectedAlpha));

        // At an effect of 0.5 with unselectedScale 0.75, scale = 1 - 0.5 * 0.25 = 0.875.
        float scale = 1 - Math.abs(effect) * (1 - unselectedScale);
        Matrix matrix = t.getMatrix();
        matrix.reset();
        matrix.postScale(scale, scale, child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
        // Returning true makes Gallery apply t to this child.
        return true;
    }

    /**
     * Layout parameters of a card in the cover flow.
     */
    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
