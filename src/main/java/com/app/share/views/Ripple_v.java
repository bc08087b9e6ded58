/*
 * TextView that paints pulsing concentric filled circles and then an optional centered bitmap
 * under its text. The ObjectAnimator drives the currentProgress property through
 * setCurrentProgress, which invalidates the view. onMeasure derives the center and maxRadius that
 * onDraw uses, and the animation is ended on detach if running is true.
 */
package com.app.share.views;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.telrevan.xenderfiletransfer.sender.R;

public class Ripple_v extends TextView {
    public int centerX;
    public int centerY;
    public int maxRadius;
    public int currentProgress = 0;
    public Paint fillPaint;
    public int ringCount = 4;
    public ObjectAnimator animator;
    /**
     * With duration 1,000,000 ms and period 30, progress climbs one unit every 30 ms and wraps
     * every 3,000 ms, so the long duration only spaces out the repeats.
     */
    public int duration = 1000000;
    public int period = 30;
    public static final int DEFAULT_COLOR = Color.rgb(0x33, 0x99, 0xcc);
    public TypeEvaluator evaluator = new TypeEvaluator() {

        @Override
        public Object evaluate(float time, Object startValue, Object endValue) {

            // The linear fraction times duration/period equals elapsed ms / 30; at 0.001 of the
            // run (1,000 ms) this is 33.33, and % 100 keeps the value below 100.
            return (time * duration / period) % 100;
        }
    };
    public int position;
    public boolean running = false;

    public static final int MODE_GATHER = 1;
    public static final int MODE_DIFFUSE = 2;
    public int mode = MODE_DIFFUSE;
    public int fillColor = DEFAULT_COLOR;
    public Bitmap bitmap;
    public int defaultSize = 200;

    public Ripple_v(Context context) {
        super(context);
        setupPaint();
        setupAnimator();
    }

    public Ripple_v(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Reads index 0 of the Rada_scan styleable as the fill color.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Rada_scan);

            fillColor = array.getColor(0, fillColor);
            array.recycle();

        }
        setupPaint();
        setupAnimator();
    }

    public Ripple_v(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Rada_scan);

            fillColor = array.getColor(0, fillColor);
            array.recycle();

        }
        setupPaint();
        setupAnimator();
    }

    public final void setupAnimator() {
         // Binds to the currentProgress name, so the animator goes through setCurrentProgress and
         // getCurrentProgress.
         animator = ObjectAnimator.ofInt(this, "currentProgress", 0, 100);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setEvaluator(evaluator);
        animator.setDuration(duration);
    }

    public final void setupPaint() {

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }

    public void stopAnimator() {
        // The running flag keeps end from being called on an animator that was never started or is
        // already ended.
        if (running) {
            animator.end();
            running = false;
        }
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (running) {
            stopAnimator();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int currentIndex;
        for (int i = 0; i < ringCount; i++) {
            // Rings start 100/ringCount apart (0, 25, 50, 75 for four). In diffuse mode each
            // ring's radius grows as progress rises; gather mirrors it to 100 minus that value, so
            // the rings shrink.
            if (mode == MODE_GATHER) {
                currentIndex = (100 - ((i * 100 / ringCount + currentProgress) % 100));
            } else {
                currentIndex = ((i * 100 / ringCount + currentProgress) % 100);
            }
            // Larger rings fade. With progress 10, ring 1 has index 35, alpha 255 - 89 = 166 and
            // radius 35% of maxRadius; in gather mode an index of 100 gives alpha 0.
            fillPaint.setAlpha(255 - 255 * currentIndex / 100);
            canvas.drawCircle(centerX, centerY, maxRadius * currentIndex / 100,
                    fillPaint);
        }
        // The >> 1 halves the leftover space to center the bitmap; it is drawn before super.onDraw
        // so the text lands on top.
        if (bitmap != null)
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) >> 1, (getHeight() - bitmap.getHeight()) >> 1, null);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0, measuredHeight = 0;
        int widthSize, heightSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = defaultSize;
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, widthSize);
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {

            measuredHeight = defaultSize;
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, heightSize);
            }
        }

        centerX = measuredWidth / 2;
        centerY = measuredHeight / 2;
        // Uses the larger side, so in a non-square view the outer rings can exceed the shorter
        // side; a 200x200 view gets 100.
        maxRadius = Math.max(measuredWidth, measuredHeight) / 2;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setmBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
