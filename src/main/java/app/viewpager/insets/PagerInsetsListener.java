/*
 * Lets every page of a ViewPager receive the same window insets, instead of the first page
 * consuming them. The pager first applies the insets to itself, and then each child gets the full
 * insets. The insets returned keep, per side, the smallest value any child left.
 */
package app.viewpager.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class PagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager pager;
    public final Rect tempRect;

    public PagerInsetsListener(ViewPager vp) {
        this.pager = vp;
        this.tempRect = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat unhandled) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, unhandled);
        // When the pager's own handling consumed the insets, the children are not offered them.
        if (applied.isConsumed()) {
            return applied;
        }
        Rect rect = this.tempRect;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int count = this.pager.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.pager.getChildAt(i);
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(child, applied);
            // For example, with a top inset of 50, one page that consumes it and one that does not
            // give min(0, 50) = 0. With no children the insets come back unchanged.
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
