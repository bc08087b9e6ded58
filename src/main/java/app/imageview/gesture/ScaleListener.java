package app.imageview.gesture;

import android.view.ScaleGestureDetector;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;

public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final XuanImageView view;

    public ScaleListener(XuanImageView imageView) {
        view = imageView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float value = scaleGestureDetector.getScaleFactor();
        view.M = XuanImageView.c(view);
        // N drops M's sign, so the checks under i == 2 compare magnitude only.
        view.N = Math.abs(view.M);
        float xScale = view.M;
        boolean zoomSwitch = false;
        boolean moveSwitch = false;
        // While rotating, scaling pivots on I's focus point instead of the detector's focus.
        if (view.I.rotating) {
            moveSwitch = true;
        } else {
            if (view.i == 1) {
                if (xScale <= view.m && value > 1) {
                    zoomSwitch = true;
                } else if (view.M >= view.j && value < 1) {
                    zoomSwitch = true;
                }
            } else if (view.i == 2) {
                if (view.h == 2) {
                    if (view.N <= view.m && value > 1) {
                        zoomSwitch = true;
                    } else if (view.N >= view.j && value < 1) {
                        zoomSwitch = true;
                    }
                } else if (view.h == 1) {
                    if (view.N <= view.n && value > 1) {
                        zoomSwitch = true;
                    } else if (view.N >= view.l && value < 1) {
                        zoomSwitch = true;
                    }
                }
            }
        }

        if (moveSwitch) {
            view.t.postScale(value, value, view.I.focusX, view.I.focusY);
        } else if (zoomSwitch) {
            view.t.postScale(value, value, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            XuanImageView.d(view);
        }

        // The matrix is set again even when no scale was applied.
        view.setImageMatrix(view.t);

        // The latest focus is stored on every event, whether or not it scaled.
        view.w = scaleGestureDetector.getFocusX();
        view.x = scaleGestureDetector.getFocusY();
        // Returning true makes the detector restart its factor, so each factor is relative to the
        // previous event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning false here would make the detector ignore the rest of the gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
