/*
 * Draws two horizontally centred text lines, a code and a phone string, onto a mutable copy of a
 * bitmap. addWatermark sets up the paint with the given dip text size and colour and centres the
 * code using its measured bounds. drawWatermark then copies the bitmap and draws both lines at
 * fixed dip heights.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

/**
 * 功能描述：图片的处理
 */

public class PhotoHandleUtil {

    public static Bitmap addWatermark(Context context, Bitmap bitmap, String code, String phone, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置文字颜色
        paint.setColor(color);
        // 设置文字大小
        paint.setTextSize(DensityUtil.dip2px(size, context));
        //获取文字的边界
        Rect bounds = new Rect();
        paint.getTextBounds(code, 0, code.length(), bounds);
        // 文字在图片中居中的位置
        int centeredX = (bitmap.getWidth() - bounds.width()) / 2;
        int centeredY = (bitmap.getHeight() + bounds.height()) / 2;
        return drawWatermark(context, bitmap, code, phone, paint, bounds, centeredX, centeredY);
    }

    private static Bitmap drawWatermark(Context context, Bitmap bitmap, String code, String phone, Paint paint, Rect bounds, int x, int y) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // A null config falls back to ARGB_8888 so that the copy has a pixel format.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // Drawing happens on a mutable copy, so the caller's bitmap is not changed.
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        //文字的纵向位置
        int codeY = DensityUtil.dip2px(200, context);
        int phoneY = DensityUtil.dip2px(240, context);
        // 用于测量 phone 文字宽度的画笔
        TextPaint textPaint = new TextPaint();
        // Only the text size is copied, so the phone width is measured with the TextPaint's other
        // settings left at their defaults.
        textPaint.setTextSize(paint.getTextSize());
        int phoneX = (int) ((bitmap.getWidth() - textPaint.measureText(phone)) / 2);
        canvas.drawText(code, x, codeY, paint);


        canvas.drawText(phone, phoneX, phoneY, paint);
        return bitmap;

    }


}
