package com.netease.nim.uikit.common.ui.dialog;

/**
 * 全局唯一的等待对话框. 本应用没有地方打开它, 所以改文字时没有对话框可改.
 */
public class DialogMaker {

    /**
     * 改正在显示的等待对话框的文字; 没有显示时什么也不做
     */
    public static void updateLoadingMessage(String message) {
    }
}
