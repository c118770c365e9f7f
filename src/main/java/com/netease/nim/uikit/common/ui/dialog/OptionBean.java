/*
 * Serializable pair of an option id and the string resource shown as its label.
 */
package com.netease.nim.uikit.common.ui.dialog;

import java.io.Serializable;

public class OptionBean implements Serializable {
    public int id;
    public int textResId;

    public OptionBean(int id, int textResId){
        this.id = id;
        this.textResId = textResId;
    }

}
