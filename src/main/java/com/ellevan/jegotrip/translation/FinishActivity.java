package com.ellevan.jegotrip.translation;

/**
 * 关闭翻译页面事件：翻译页的各个 fragment 收到后关闭所在的 activity。type 由翻译页给出(1)，收到的一方不读它。
 */
public class FinishActivity {

    public FinishActivity(int type) {
    }
}
