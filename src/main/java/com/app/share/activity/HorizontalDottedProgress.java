/*
 * A view that draws a row of dotCount green dots, with the dot at activeIndex drawn larger. When
 * the view is attached it starts an endlessly repeating 100 ms animation whose transformation step
 * invalidates the view, so onDraw runs on every animation frame. Nothing in this class changes
 * activeIndex; the view is handed to a DottedProgressAnimationListener.
 */
package com.app.share.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import app.share.ui.callbacks.DottedProgressAnimationListener;

public class HorizontalDottedProgress extends View {

    /**
     * Index of the enlarged dot. It starts at 0 and is drawn large only while it lies between 0
     * and dotCount − 1.
     */
    public int activeIndex;
    public int smallRadius = 5, largeRadius = 8;
    public int dotCount = 4;

    public HorizontalDottedProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HorizontalDottedProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DotAnimation a = new DotAnimation(null);
        // Each cycle is 100 ms and repeats without end, so redraws continue for as long as the
        // animation runs.
        a.setDuration(100);
        a.setRepeatCount(Animation.INFINITE);
        a.setInterpolator(new LinearInterpolator());
        a.setAnimationListener(new DottedProgressAnimationListener(HorizontalDottedProgress.this));
        startAnimation(a);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#4cd964"));

        for (int i = 0; i < dotCount; i++) {
            if (i == activeIndex) {
                // Dot centres are 20 px apart, starting at x = 10, and y equals largeRadius so
                // every dot sits on the vertical middle of the view. For example, i = 2 gives
                // centre (50, 8).
                canvas.drawCircle(i * 20 + 10, largeRadius, largeRadius, paint);
            } else
                canvas.drawCircle(i * 20 + 10, largeRadius, smallRadius, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size ignores the measure specs. Width fits dotCount dots (4 × 20 + 10 = 90 for four)
        // and height fits one large dot (2 × 8 = 16).
        setMeasuredDimension(dotCount * 20 + 10, largeRadius * 2);
    }

    public class DotAnimation extends Animation {

        public DotAnimation(DottedProgressAnimationListener dottedProgressAnimationListener) {

        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Invalidating on each frame is what drives redraws; the animation does not move or
            // transform the view itself.
            invalidate();
        }
    }
}
