/*
 * Lets the user paint strokes over a fitted image and then crops the bitmap to the painted area.
 * onTouchEvent builds one Path per gesture, adds it to both lists on release and posts
 * RefreshIsCanDelete. revoke drops the newest stroke, and onDraw paints the finished strokes and
 * the one in progress over the image. getImageBitmap maps the strokes' view-space bounds back to
 * bitmap pixels through the inverse image matrix.
 */
package com.ellevan.jegotrip.translation.phototranslate.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ellevan.jegotrip.translation.phototranslate.entity.RefreshIsCanDelete;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂抹视图：在图片上用手指涂抹要翻译的区域，getImageBitmap 取出涂抹范围内的图片
 */
public class DrawZoomImageView extends ImageView {

    /**
     * 图片是否来自拍照（false 为相册）
     */
    public boolean isScreen;
    /**
     * 当前图片上的涂抹线条
     */
    public List<Path> mPathList = new ArrayList<Path>();
    /**
     * 全部涂抹线条，按画出的顺序
     */
    public List<Path> mAllPathList = new ArrayList<Path>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Non-null only between ACTION_DOWN and ACTION_UP.
     */
    private Path currentPath;

    public DrawZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER makes the image matrix a scale plus an offset, which getImageBitmap inverts.
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.argb(110, 255, 214, 0));
        paint.setStrokeWidth(24 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 撤销最后一笔
     */
    public void revoke() {
        if (!mAllPathList.isEmpty()) {
            // Path does not override equals, so the removal from mPathList matches by identity and
            // does nothing if that stroke is no longer there.
            Path last = mAllPathList.remove(mAllPathList.size() - 1);
            mPathList.remove(last);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no preceding down is ignored.
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    mPathList.add(currentPath);
                    mAllPathList.add(currentPath);
                    currentPath = null;
                    // Posted once for each finished stroke.
                    EventBus.getDefault().post(new RefreshIsCanDelete());
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the MOVE and UP events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : mPathList) {
            canvas.drawPath(path, paint);
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, paint);
        }
    }

    /**
     * 涂抹范围（全部线条的外接矩形，含笔宽）内的图片；没有涂抹时为整张图片
     */
    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        // With no strokes, the displayed bitmap itself is returned, not a copy.
        if (mPathList.isEmpty()) {
            return source;
        }
        RectF area = new RectF();
        RectF bounds = new RectF();
        for (Path path : mPathList) {
            path.computeBounds(bounds, true);
            area.union(bounds);
        }
        // computeBounds covers only each path's centre line, so half the stroke width is added on
        // every side.
        float half = paint.getStrokeWidth() / 2;
        area.inset(-half, -half);
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        // With a matrix that only scales by 0.5, view bounds 100,100 to 300,200 padded by 24
        // become 76,76 to 324,224, and then 152,152 to 648,448 in bitmap pixels.
        inverse.mapRect(area);
        int left = Math.max(0, (int) area.left);
        int top = Math.max(0, (int) area.top);
        // Left and top round down, right and bottom round up, and all four are clamped to the
        // bitmap.
        int right = Math.min(source.getWidth(), (int) Math.ceil(area.right));
        int bottom = Math.min(source.getHeight(), (int) Math.ceil(area.bottom));
        // An area lying wholly outside the bitmap returns the whole bitmap.
        if (right <= left || bottom <= top) {
            return source;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }
}
