/*
 * Applies pinch zoom to the image view's matrix. Each scale event re-reads the current signed
 * scale through scaleOf and decides whether the zoom may go ahead, then posts the scale on
 * view.matrix and pushes the matrix to the view. While the view's touchHandler reports a rotation,
 * the scale always applies around the two-finger midpoint it tracks. Otherwise it is limited by
 * the fit and max scales that match rotateBackMode and orientation. The detector's focus is stored
 * in lastFocusX and lastFocusY on every event.
 */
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
        view.signedScale = XuanImageView.scaleOf(view);
        // absoluteScale drops the sign, so the checks in rotate-back mode 2 compare magnitude only.
        view.absoluteScale = Math.abs(view.signedScale);
        float xScale = view.signedScale;
        boolean zoomSwitch = false;
        boolean moveSwitch = false;
        // While rotating, scaling pivots on the touch handler's focus point instead of the
        // detector's focus.
        if (view.touchHandler.rotating) {
            moveSwitch = true;
        } else {
            if (view.rotateBackMode == 1) {
                // Mode 1 checks the signed scale. Growing is allowed while the scale is at or
                // below maxScale, and shrinking while it is at or above fitScale. With max 3 and a
                // factor of 1.1, a scale of 3 still grows to 3.3, and after that only shrinking
                // passes.
                if (xScale <= view.maxScale && value > 1) {
                    zoomSwitch = true;
                } else if (view.signedScale >= view.fitScale && value < 1) {
                    zoomSwitch = true;
                }
            } else if (view.rotateBackMode == 2) {
                if (view.orientation == 2) {
                    if (view.absoluteScale <= view.maxScale && value > 1) {
                        zoomSwitch = true;
                    } else if (view.absoluteScale >= view.fitScale && value < 1) {
                        zoomSwitch = true;
                    }
                } else if (view.orientation == 1) {
                    // Orientation 1 swaps in the turned max and fit bounds.
                    if (view.absoluteScale <= view.turnedMaxScale && value > 1) {
                        zoomSwitch = true;
                    } else if (view.absoluteScale >= view.turnedFitScale && value < 1) {
                        zoomSwitch = true;
                    }
                }
            }
        }

        // If neither switch is set, the matrix is left alone but is still reapplied below.
        if (moveSwitch) {
            view.matrix.postScale(value, value, view.touchHandler.focusX, view.touchHandler.focusY);
        } else if (zoomSwitch) {
            view.matrix.postScale(value, value, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            // Recentring happens only after a detector-focused zoom, not while rotating.
            XuanImageView.center(view);
        }

        view.setImageMatrix(view.matrix);

        view.lastFocusX = scaleGestureDetector.getFocusX();
        view.lastFocusY = scaleGestureDetector.getFocusY();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the detector go on delivering onScale events.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
