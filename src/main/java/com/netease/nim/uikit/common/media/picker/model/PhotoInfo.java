/*
 * One picked image as handed back to callers: the path of the local copy, the path of the version
 * to send and its size in bytes. It is Serializable so a list of them can travel in Intent extras.
 */
package com.netease.nim.uikit.common.media.picker.model;

import java.io.Serializable;

/**
 * 选中的一张图片: 原图路径和压缩后的路径
 */
public class PhotoInfo implements Serializable {
    /**
     * A fixed version id lets serialized instances be read back after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String absolutePath;
    private String compressPath;
    private long size;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
