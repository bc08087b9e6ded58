/*
 * Gives every RecyclerView item the same spacing on all four sides. Neighbouring items each add
 * their own margin, so with spacing 8 the gap between two items is 16 while the outer edges get 8.
 */
package app.media.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
    }
}
