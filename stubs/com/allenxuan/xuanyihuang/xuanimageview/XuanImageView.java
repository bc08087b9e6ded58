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
    public Matrix matrix = new Matrix();
    /** Signed and absolute current scale (set by the gesture parts). */
    public float signedScale, absoluteScale;
    /** True while a double-tap zoom is pending. */
    public boolean doubleTapPending;
    /** Rotate-back mode: 1 back to the start angle, 2 to the nearest quarter turn. */
    public int rotateBackMode = 1;
    /** Orientation after rotation: 2 upright, 1 quarter-turned. */
    public int orientation = 2;
    /** Fit, double-tap and max scale, upright and quarter-turned. */
    public float fitScale = 1f, doubleTapScale = 2f, maxScale = 4f;
    public float turnedFitScale = 1f, turnedDoubleTapScale = 2f, turnedMaxScale = 4f;
    /** Frames and rate of the double-tap zoom (kept for the runnable's signature). */
    public float doubleTapFrames = 1f, doubleTapRate = 1f;
    /** Delay in ms before a double-tap zoom runs. */
    public int doubleTapDelay = 0;
    /** Last scale focus and the accumulated and previous rotation angles. */
    public float lastFocusX, lastFocusY, rotatedAngle, previousAngle;
    public TouchHandler touchHandler;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    public XuanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        touchHandler = new TouchHandler(new TouchCallbackAdapter(this), 10);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    public void setDoubleTapScaleRunnableDelay(int delay) {
        doubleTapDelay = delay;
    }

    /** Current scale of the image, signed like the matrix's horizontal scale. */
    public static float scaleOf(XuanImageView v) {
        float[] values = new float[9];
        v.matrix.getValues(values);
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        return values[Matrix.MSCALE_X] < 0 ? -scale : scale;
    }

    /** Centres the image on an axis where it is smaller than the view. */
    public static void center(XuanImageView v) {
        Drawable drawable = v.getDrawable();
        if (drawable == null) return;
        android.graphics.RectF rect = new android.graphics.RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        v.matrix.mapRect(rect);
        float dx = rect.width() < v.getWidth() ? v.getWidth() / 2f - rect.centerX() : 0;
        float dy = rect.height() < v.getHeight() ? v.getHeight() / 2f - rect.centerY() : 0;
        v.matrix.postTranslate(dx, dy);
    }

    /** Rotation ended in mode 2: turn to the nearest quarter turn. */
    public void rotateToQuarterTurn(TouchHandler handler) {
        float angle = rotatedAngle % 360;
        float target = Math.round(angle / 90f) * 90f;
        matrix.postRotate(target - angle, handler.focusX, handler.focusY);
        orientation = Math.abs(Math.round(target / 90f)) % 2 == 0 ? 2 : 1;
        rotatedAngle = 0;
        center(this);
        setImageMatrix(matrix);
    }

    /** Rotation ended in mode 1: turn back to the start angle. */
    public void rotateBack(TouchHandler handler) {
        matrix.postRotate(-rotatedAngle, handler.focusX, handler.focusY);
        rotatedAngle = 0;
        center(this);
        setImageMatrix(matrix);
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

    /** Fits the image into the view, centred; this is the fit scale. */
    public void fit() {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) return;
        float scale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        center(this);
        fitScale = turnedFitScale = scale;
        doubleTapScale = turnedDoubleTapScale = scale * 2;
        maxScale = turnedMaxScale = scale * 4;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchHandler.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Zooms to scale at (px, py) once; the double-tap target. */
    public class DoubleTapScaleRunnable implements Runnable {
        public final float scale, px, py, frames, rate;

        public DoubleTapScaleRunnable(float scale, float px, float py, float frames, float rate) {
            this.scale = scale;
            this.px = px;
            this.py = py;
            this.frames = frames;
            this.rate = rate;
        }

        @Override
        public void run() {
            float current = scaleOf(XuanImageView.this);
            if (current != 0) {
                float factor = scale / current;
                matrix.postScale(factor, factor, px, py);
                center(XuanImageView.this);
                setImageMatrix(matrix);
            }
            doubleTapPending = false;
        }
    }
}
