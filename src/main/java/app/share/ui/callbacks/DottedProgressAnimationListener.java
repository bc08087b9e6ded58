/*
 * Moves the highlighted dot of a horizontal dotted progress bar one step each time its animation
 * repeats, wrapping back to the first dot.
 */
package app.share.ui.callbacks;

import android.view.animation.Animation;

import com.app.share.activity.HorizontalDottedProgress;

public class DottedProgressAnimationListener implements Animation.AnimationListener
{

    public final HorizontalDottedProgress progress;

    public DottedProgressAnimationListener(final HorizontalDottedProgress progress)
    {
        this.progress = progress;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        // Example with dotCount 3: the index goes 0, 1, 2, then 3 is reset to 0. It stays within 0
        // to dotCount-1 as long as it starts in that range.
        progress.activeIndex++;
        if (progress.activeIndex == progress.dotCount)
        {
            progress.activeIndex = 0;
        }
    }
}
