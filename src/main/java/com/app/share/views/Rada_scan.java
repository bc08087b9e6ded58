/*
 * Draws a radar-style scanner: four concentric outline rings plus a filled disc shaded with a
 * sweep gradient that fades from transparent to the sweep color around the center. onSizeChanged
 * fixes the center and size that onDraw and rotateTask both use. While stopped is false,
 * rotateTask advances the rotation matrix and re-posts itself. stop() clears the flag and removes
 * the pending task.
 */
package com.app.share.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.telrevan.xenderfiletransfer.sender.R;

public class Rada_scan extends View {

    public int centerX;
    public int centerY;

    public int radius;
    public int rotationAngle;

    public Paint ringPaint;
    public Paint sweepPaint;

    /**
     * Defaults used when the layout supplies no attributes; setup overrides them from styleable
     * indices 0, 1 and 2.
     */
    public int lineColor = Color.parseColor("#0068C1");
    public int sweepColor = Color.parseColor("#990068C1");
    public int fillColor = Color.parseColor("#500068C1");

    public int defaultWidth;
    public int defaultHeight;

    public Matrix rotationMatrix;
    public Handler handler = new Handler();
    public boolean stopped = true;

    public Rada_scan(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs, context);
    }

    public Rada_scan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(attrs, context);
    }

    public final void setup(AttributeSet attrs, Context context) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Rada_scan);
            lineColor = array.getColor(0, lineColor);
            sweepColor = array.getColor(1, sweepColor);
            fillColor = array.getColor(2, fillColor);
            array.recycle();
        }

        ringPaint = new Paint();
        ringPaint.setColor(lineColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);

        sweepPaint = new Paint();
        sweepPaint.setColor(sweepColor);
        sweepPaint.setAntiAlias(true);

        // 300 dp converted to pixels and rounded to nearest; at density 2.0 this gives (int)(600 +
        // 0.5) = 600, and at 1.5 it gives 450.
        defaultWidth = (int) (300 * context.getResources().getDisplayMetrics().density + 0.5f);
        defaultHeight = (int) (300 * context.getResources().getDisplayMetrics().density + 0.5f);
        rotationMatrix = new Matrix();
    }

    public void stop() {
        stopped = true;
        // Removing the callback drops a run that is already queued, so no further frame is
        // scheduled after stop returns.
        handler.removeCallbacks(rotateTask);
    }

    public Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            if (!stopped) {
                rotationAngle += 2;
                // Rebuilt from scratch rather than rotated step by step, so the angle is absolute
                // and pivots on the current center. At 2 degrees per 10 ms the sweep turns about
                // 200 degrees a second.
                rotationMatrix = new Matrix();
                rotationMatrix.postRotate(rotationAngle, centerX, centerY);
                postInvalidate();
                handler.postDelayed(rotateTask, 10);
            }
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // radius is the smaller view side, so the rings sit at 1/7, 1/4, 1/3 and 3/7 of it and all
        // fit inside half the side; at 300x300 px they are 42, 75, 100 and 128 px.
        canvas.drawCircle(centerX, centerY, radius / 7, ringPaint);
        canvas.drawCircle(centerX, centerY, radius / 4, ringPaint);
        canvas.drawCircle(centerX, centerY, radius / 3, ringPaint);
        canvas.drawCircle(centerX, centerY, radius * 3 / 7, ringPaint);

        Shader sweepShader = new SweepGradient(centerX, centerY, Color.TRANSPARENT, sweepColor);
        sweepPaint.setShader(sweepShader);

        // Concatenated after the rings are drawn, so only the sweep disc rotates; the disc has the
        // same radius as the outermost ring.
        canvas.concat(rotationMatrix);
        canvas.drawCircle(centerX, centerY, radius * 3 / 7, sweepPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth, measuredHeight;
        int widthSize, heightSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY takes the given size, AT_MOST caps the 300 dp default at the limit, and an
        // unspecified spec gets the default as is.
        if (widthMode == MeasureSpec.EXACTLY) {

            measuredWidth = widthSize;
        } else {

            measuredWidth = defaultWidth;
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, widthSize);
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {

            measuredHeight = heightSize;
        } else {

            measuredHeight = defaultHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, heightSize);
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        centerY = h / 2;
        // Not halved, because onDraw scales every ring by a fraction of this value.
        radius = Math.min(w, h);
    }
}
