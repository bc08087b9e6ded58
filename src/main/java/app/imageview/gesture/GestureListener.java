package app.imageview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final XuanImageView view;

    public GestureListener(XuanImageView imageView){ view = imageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        view.signedScale = XuanImageView.scaleOf(view);
        view.absoluteScale = Math.abs(view.signedScale);
        float xScale = view.signedScale;
        float value = motionEvent.getX();
        float value2 = motionEvent.getY();
        // While a zoom is pending, further double taps are consumed and do nothing.
        if (view.doubleTapPending)
            return true;
        if (view.rotateBackMode == 1) {
            // Below the double-tap scale the target becomes it, otherwise the fit scale; the tap point
            // is passed on with the frames and rate.
            if (xScale < view.doubleTapScale) {
                // The task runs after doubleTapDelay milliseconds on the view's thread.
                view.postDelayed(view.new DoubleTapScaleRunnable(view.doubleTapScale, value, value2, view.doubleTapFrames, view.doubleTapRate), view.doubleTapDelay);
                view.doubleTapPending = true;
            } else {
                view.postDelayed(view.new DoubleTapScaleRunnable(view.fitScale, value, value2, view.doubleTapFrames, view.doubleTapRate), view.doubleTapDelay);
                view.doubleTapPending = true;
            }
        } else if (view.rotateBackMode == 2) {
            if (view.orientation == 2) {
                if (view.absoluteScale < view.doubleTapScale) {
                    // signedScale / absoluteScale is +1 or -1, so the target keeps the sign: -0.5 and a
                    // double-tap scale of 2 give -2.
                    view.postDelayed(view.new DoubleTapScaleRunnable(view.signedScale / view.absoluteScale * view.doubleTapScale, value, value2, view.doubleTapFrames, view.doubleTapRate), view.doubleTapDelay);
                    view.doubleTapPending = true;
                } else {
                    view.postDelayed(view.new DoubleTapScaleRunnable(view.signedScale / view.absoluteScale * view.fitScale, value, value2, view.doubleTapFrames, view.doubleTapRate), view.doubleTapDelay);
                    view.doubleTapPending = true;
                }
            } else if (view.orientation == 1) {
                if (view.absoluteScale < view.turnedDoubleTapScale) {
                    view.postDelayed(view.new DoubleTapScaleRunnable(view.signedScale / view.absoluteScale * view.turnedDoubleTapScale, value, value2, view.doubleTapFrames, view.doubleTapRate), view.doubleTapDelay);
                    view.doubleTapPending = true;
                } else {
                    view.postDelayed(view.new DoubleTapScaleRunnable(view.signedScale / view.absoluteScale * view.turnedFitScale, value, value2, view.doubleTapFrames, view.doubleTapRate), view.doubleTapDelay);
                    view.doubleTapPending = true;
                }
            }
        }

        return true;
    }
}
