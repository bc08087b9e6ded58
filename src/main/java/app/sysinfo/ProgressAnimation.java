/*
 * Animation that steps a ProgressBar from a start value to an end value over the animation's run.
 */
package app.sysinfo;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation {
    public ProgressBar progressBar;
    public float startValue;
    public float endValue;
    public ProgressAnimation(ProgressBar progressBar, float startValue, float endValue) {
        this.progressBar = progressBar;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear blend by interpolated time: start 20 and end 80 at time 0.5 give 50; the int cast
        // truncates, so 49.9 shows as 49.
        float value = startValue + (endValue - startValue) * interpolatedTime;
        progressBar.setProgress((int)value);
    }

}
