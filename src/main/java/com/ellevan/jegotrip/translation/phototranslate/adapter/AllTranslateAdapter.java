package com.ellevan.jegotrip.translation.phototranslate.adapter;

/**
 * 翻译页（语音、文字、拍照）的页面适配器。翻译页只声明此类型的字段，没有代码创建或使用它。
 */
public class AllTranslateAdapter {
}
