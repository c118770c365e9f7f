/*
 * Copies and deletes files by path and reports failure through return values instead of
 * exceptions.
 */
package com.netease.nim.uikit.common.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 附件文件的复制和删除
 */
public class AttachmentStore {

    /**
     * 复制文件, 返回复制的字节数, 失败返回 -1
     */
    public static long copy(String srcPath, String dstPath) {
        // Identical source and destination are refused, since opening the output would empty the
        // file being read.
        if (srcPath == null || dstPath == null || srcPath.equals(dstPath)) {
            return -1;
        }
        File src = new File(srcPath);
        if (!src.exists()) {
            return -1;
        }
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            // Missing parent folders are created; the result of mkdirs is ignored, so a failure
            // shows up as an IOException when the output is opened.
            dst.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                total += n;
            }
            // total counts the bytes written; an empty source gives 0, which is distinct from the
            // failure value -1.
            return total;
        } catch (IOException e) {
            return -1;
        } finally {
            // The closes run after the return value is fixed, and any close error is ignored.
            close(in);
            close(out);
        }
    }

    public static boolean delete(String path) {
        if (path == null || path.length() == 0) {
            // A null or empty path counts as already deleted.
            return true;
        }
        File f = new File(path);
        // True when the file is gone afterwards; false only when it exists and delete fails.
        return !f.exists() || f.delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
