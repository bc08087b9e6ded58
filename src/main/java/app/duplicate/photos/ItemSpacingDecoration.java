package app.duplicate.photos;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public ItemSpacingDecoration(int space, int columnCount, boolean includeEdge) {
        // Called as (spans, spacing px, include edge): the first two are the span count and the
        // spacing.
        this.spanCount = space;
        this.spacing = columnCount;
        this.includeEdge = includeEdge;
    }

    /**
     * Splits the spacing between the columns of a grid row, so every cell keeps the same width.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // In a grid with full-width headers the column is the span index, not position % spans.
        int column = view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
                ? ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() : position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) outRect.top = spacing;
        }
    }

}
