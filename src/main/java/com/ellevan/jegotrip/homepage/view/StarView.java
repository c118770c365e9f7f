/*
 * Shows a five-star rating as five ImageViews from the layout: the first stars get one image and
 * the rest get another.
 */
package com.ellevan.jegotrip.homepage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;

/**
 * 五星评分视图
 */

public class StarView extends LinearLayout {
    private Context mContext;
    /**
     * Five fixed slots in order, filled from img_one through img_five.
     */
    private ImageView[] imageView = new ImageView[5];

    public StarView(Context context) {
        // Delegates so that both constructors inflate the layout and fill the array.
        this(context, null);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = layoutInflater.inflate(R.layout.layout_adv_star, this);
        imageView[0] = (ImageView) root.findViewById(R.id.img_one);
        imageView[1] = (ImageView) root.findViewById(R.id.img_two);
        imageView[2] = (ImageView) root.findViewById(R.id.img_three);
        imageView[3] = (ImageView) root.findViewById(R.id.img_four);
        imageView[4] = (ImageView) root.findViewById(R.id.img_five);
    }

    public void showStar(int num) {
        // Values above five are clamped to five. Example: num 3 sets slots 0 to 2 to city_star01,
        // then the second loop walks i from 5 down to 4, setting slots 4 and 3 to city_star02.
        if (num > 5) {
            num = 5;
        }
        for (int i = 0; i < num; i++) {
            imageView[i].setImageResource(R.drawable.city_star01);
        }
        for (int i = 5; i > num; i--) {
            imageView[i - 1].setImageResource(R.drawable.city_star02);
        }
    }
}
