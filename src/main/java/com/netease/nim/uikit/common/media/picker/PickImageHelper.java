/*
 * Holds the settings for picking images: the title, single or multiple choice with a default cap
 * of 9, optional cropping to a 720 by 720 output, and the path where a photo or crop is saved.
 */
package com.netease.nim.uikit.common.media.picker;

/**
 * 选图参数
 */
public class PickImageHelper {

    public static class PickImageOption {
        /**
         * 选图页标题
         */
        public int titleResId;

        /**
         * 是否可多选
         */
        public boolean multiSelect = true;

        /**
         * 最多选几张
         */
        public int multiSelectMaxCount = 9;

        /**
         * 是否裁剪(只在单选时有效)
         */
        public boolean crop = false;

        /**
         * Crop output width and height in pixels; they matter only when crop is on.
         */
        public int cropOutputImageWidth = 720;

        public int cropOutputImageHeight = 720;

        /**
         * 拍照或裁剪后图片的保存路径
         */
        public String outputPath;
    }
}
