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
        view.M = XuanImageView.c(view);
        view.N = Math.abs(view.M);
        float xScale = view.M;
        float value = motionEvent.getX();
        float value2 = motionEvent.getY();
        // While y is set, further double taps are consumed and do nothing.
        if (view.y)
            return true;
        if (view.i == 1) {
            // Below r the target becomes r, otherwise j; the tap point is passed on with B and C.
            if (xScale < view.r) {
                // The task runs after R milliseconds on the view's thread.
                view.postDelayed(view.new b_2(view.r, value, value2, view.B, view.C), view.R);
                view.y = true;
            } else {
                view.postDelayed(view.new b_2(view.j, value, value2, view.B, view.C), view.R);
                view.y = true;
            }
        } else if (view.i == 2) {
            if (view.h == 2) {
                if (view.N < view.r) {
                    // M / N is +1 or -1, so the target keeps M's sign: M = -0.5 and r = 2 give -2.
                    view.postDelayed(view.new b_2(view.M / view.N * view.r, value, value2, view.B, view.C), view.R);
                    view.y = true;
                } else {
                    view.postDelayed(view.new b_2(view.M / view.N * view.j, value, value2, view.B, view.C), view.R);
                    view.y = true;
                }
            } else if (view.h == 1) {
                if (view.N < view.s) {
                    view.postDelayed(view.new b_2(view.M / view.N * view.s, value, value2, view.B, view.C), view.R);
                    view.y = true;
                } else {
                    view.postDelayed(view.new b_2(view.M / view.N * view.l, value, value2, view.B, view.C), view.R);
                    view.y = true;
                }
            }
        }

        return true;
    }
}
