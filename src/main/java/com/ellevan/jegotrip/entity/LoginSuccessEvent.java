/*
 * Event object whose constructors set either a tab index or a delay, never both.
 */
package com.ellevan.jegotrip.entity;

/**
 * 登录成功事件，可带选中的bottom tab item index
 *
 */
public class LoginSuccessEvent {
    public int bottomTabItemIndex = -1;
    public final static int UNSET = -1;
    /**
     * An int argument picks the tab-index constructor, so a delay must be passed as a long, such
     * as 500L.
     */
    public long performDelay;
    public boolean queryRedPackageAction = true;

    public LoginSuccessEvent() {
    }

    public LoginSuccessEvent(int bottomTabItemIndex) {
        this.bottomTabItemIndex = bottomTabItemIndex;
    }

    public LoginSuccessEvent(long performDelay) {
        this.performDelay = performDelay;
    }
}
