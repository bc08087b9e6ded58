package com.allenxuan.xuanyihuang.xuanimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.imageview.gesture.GestureListener;
import app.imageview.gesture.ScaleListener;
import app.imageview.gesture.TouchCallbackAdapter;
import app.imageview.touch.TouchHandler;

/**
 * Stands in for XuanImageView (com.allenxuan.xuanyihuang:xuanimageview, served by no registry):
 * a zoomable, rotatable ImageView. Written here from its callers (Image_full, Ima_full, the layouts)
 * and its gesture and touch parts in app/imageview, with only the members they use.
 */
public class XuanImageView extends ImageView {
    /** Matrix applied to the image. */
    public Matrix t = new Matrix();
    /** Signed and absolute current scale (set by the gesture parts). */
    public float M, N;
    /** True while a double-tap zoom is pending. */
    public boolean y;
    /** Rotate-back mode: 1 back to the start angle, 2 to the nearest quarter turn. */
    public int i = 1;
    /** Orientation after rotation: 2 upright, 1 quarter-turned. */
    public int h = 2;
    /** Upright: fit scale j, double-tap scale r, max scale m; quarter-turned: l, s, n. */
    public float j = 1f, r = 2f, m = 4f, l = 1f, s = 2f, n = 4f;
    /** Frames and rate of the double-tap zoom (kept for the runnable's signature). */
    public float B = 1f, C = 1f;
    /** Delay in ms before a double-tap zoom runs. */
    public int R = 0;
    /** Last scale focus and the accumulated and previous rotation angles. */
    public float w, x, G, H;
    public TouchHandler I;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    public XuanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        I = new TouchHandler(new TouchCallbackAdapter(this), 10);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    public void setDoubleTapScaleRunnableDelay(int delay) {
        R = delay;
    }

    /** Current scale of the image, signed like the matrix's horizontal scale. */
    public static float c(XuanImageView v) {
        float[] values = new float[9];
        v.t.getValues(values);
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        return values[Matrix.MSCALE_X] < 0 ? -scale : scale;
    }

    /** Centres the image on an axis where it is smaller than the view. */
    public static void d(XuanImageView v) {
        Drawable drawable = v.getDrawable();
        if (drawable == null) return;
        android.graphics.RectF rect = new android.graphics.RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        v.t.mapRect(rect);
        float dx = rect.width() < v.getWidth() ? v.getWidth() / 2f - rect.centerX() : 0;
        float dy = rect.height() < v.getHeight() ? v.getHeight() / 2f - rect.centerY() : 0;
        v.t.postTranslate(dx, dy);
    }

    /** Rotation ended in mode 2: turn to the nearest quarter turn. */
    public void a(TouchHandler handler) {
        float angle = G % 360;
        float target = Math.round(angle / 90f) * 90f;
        t.postRotate(target - angle, handler.focusX, handler.focusY);
        h = Math.abs(Math.round(target / 90f)) % 2 == 0 ? 2 : 1;
        G = 0;
        d(this);
        setImageMatrix(t);
    }

    /** Rotation ended in mode 1: turn back to the start angle. */
    public void b(TouchHandler handler) {
        t.postRotate(-G, handler.focusX, handler.focusY);
        G = 0;
        d(this);
        setImageMatrix(t);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Fits the image into the view, centred; this is scale j. */
    public void fit() {
        Drawable drawable = getDrawable();
        if (t == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) return;
        float scale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
        t.reset();
        t.postScale(scale, scale);
        d(this);
        j = l = scale;
        r = s = scale * 2;
        m = n = scale * 4;
        setImageMatrix(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        I.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Zooms to scale at (px, py) once; the double-tap target. */
    public class b_2 implements Runnable {
        public final float scale, px, py, frames, rate;

        public b_2(float scale, float px, float py, float frames, float rate) {
            this.scale = scale;
            this.px = px;
            this.py = py;
            this.frames = frames;
            this.rate = rate;
        }

        @Override
        public void run() {
            float current = c(XuanImageView.this);
            if (current != 0) {
                float factor = scale / current;
                t.postScale(factor, factor, px, py);
                d(XuanImageView.this);
                setImageMatrix(t);
            }
            y = false;
        }
    }
}
