/*
 * Image view that cycles its drawable level from 0 up to maxLevel - 1 and back to 0. The current
 * level is cached in imageLevel so that repeated sets of the same level skip the superclass call.
 */
package com.ellevan.jegotrip.callmodular.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 加载图
 */
public class LoadingImageView extends ImageView {
    private int imageLevel = 0;
    private int maxLevel = 8;


    public LoadingImageView(Context context) {
        super(context);
    }

    public int getImageLevel() {
        return imageLevel;
    }


    /**
     * With maxLevel 8, level 7 wraps to 0. After setMaxLevel(4), level 6 goes to 3, since 7 % 4 =
     * 3. maxLevel must be nonzero for the modulo.
     */
    public void nextLevel() {
        setImageLevel((imageLevel + 1) % maxLevel);
    }

    @Override
    public void setImageLevel(int level) {
        // Returns early when the level is unchanged, so the superclass is called only on a real
        // change.
        if (imageLevel == level) {
            return;
        }
        super.setImageLevel(level);
        imageLevel = level;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
