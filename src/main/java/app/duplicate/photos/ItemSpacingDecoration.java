package app.duplicate.photos;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.l {

    public ItemSpacingDecoration(int space, int columnCount, boolean includeEdge) {

    }

}
