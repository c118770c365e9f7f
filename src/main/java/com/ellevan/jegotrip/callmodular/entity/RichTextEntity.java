package com.ellevan.jegotrip.callmodular.entity;

import android.text.style.ClickableSpan;

import java.io.Serializable;

/**
 * 富文本实体
 */
public class RichTextEntity implements Serializable {
    //开始位置
    public int indexStart;
    //结束位置
    public int indexEnd;
    //字体颜色
    public int color;
    //字体大小
    public int size;
    //点击事件
    public ClickableSpan clickableSpan;
}
