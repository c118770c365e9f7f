/*
 * Event object carrying a tab index, read through getPosition.
 */
package com.ellevan.jegotrip.translation;

/**
 * 切换翻译页签事件：position 0 语音，1 文字。
 */
public class SwichFragmentInfo {

    private int position;

    public int getPosition() {
        return position;
    }
}
