/*
 * Plain settings for one swipe menu entry: id, title, icon, background, title colour and size, and
 * width in pixels. The context is used only to turn resource ids into a title, icon or background.
 * SwipeMenuListView reads these values when it builds the item view, and treats a zero colour, a
 * non-positive size or width, or a missing icon or title as not set.
 */
package com.ellevan.jegotrip.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 侧滑菜单中的一项: 背景, 图标, 文字和宽度(px).
 */
public class SwipeMenuItem {

    private final Context mContext;
    private int id;
    private String title;
    private Drawable icon;
    private Drawable background;
    private int titleColor;
    private int titleSize;
    /**
     * A value of 0 or less makes the item view wrap its content.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int resId) {
        this.title = mContext.getString(resId);
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIcon(int resId) {
        this.icon = ContextCompat.getDrawable(mContext, resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * 颜色资源或图片资源
     */
    public void setBackground(int resId) {
        // The resource type name tells colour resources apart from drawables: a colour id becomes
        // a ColorDrawable of that colour, and anything else is loaded as a drawable.
        if ("color".equals(mContext.getResources().getResourceTypeName(resId))) {
            this.background = new ColorDrawable(ContextCompat.getColor(mContext, resId));
        } else {
            this.background = ContextCompat.getDrawable(mContext, resId);
        }
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
