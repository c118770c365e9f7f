package com.ellevan.jegotrip.translation;

/**
 * 关闭翻译页面事件：翻译页的各个 fragment 收到后关闭所在的 activity。
 */
public class FinishActivity {

    private int type;

    public FinishActivity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
