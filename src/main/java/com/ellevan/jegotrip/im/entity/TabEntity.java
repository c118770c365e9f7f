/*
 * Plain holder that feeds a FlycoTabLayout tab. The three getters return the public fields set in
 * the constructor, so changing a field later changes what the next getter call returns.
 */
package com.ellevan.jegotrip.im.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签栏的一个标签: 标题, 选中和未选中的图标
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
