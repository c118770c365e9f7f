package com.ellevan.jegotrip.traffic.listener;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

/**
 * Implementers load a tab's header image into the given ImageView.
 */
public interface LoadHeaderImagesListener {
    /**
     * 加载图片
     * @param img ImageView
     * @param tab Tab
     */
     void loadHeaderImages(ImageView img, TabLayout.Tab tab);
}
