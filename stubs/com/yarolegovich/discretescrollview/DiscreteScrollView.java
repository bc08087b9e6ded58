/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry serves:
 * a horizontal RecyclerView that snaps one item to the centre. Own code with only the members the
 * app calls (Galle_act): getCurrentItem, addScrollListener, addOnItemChangedListener and the
 * RecyclerView API.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface ScrollListener<T extends ViewHolder> {
        /** scrollPosition runs from 0 (on currentIndex) towards 1 or -1 (on newIndex). */
        void onScroll(float scrollPosition, int currentIndex, int newIndex, T currentHolder, T newHolder);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<ScrollListener<ViewHolder>> scrollListeners = new ArrayList<>();
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int currentItem = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    public int getCurrentItem() {
        return currentItem == NO_POSITION ? 0 : currentItem;
    }

    @SuppressWarnings("unchecked")
    public void addScrollListener(ScrollListener<?> listener) {
        scrollListeners.add((ScrollListener<ViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        setCurrentItem(position);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        View centre = snapHelper.findSnapView(getLayoutManager());
        if (centre == null)
            return;
        int position = getChildAdapterPosition(centre);
        int width = Math.max(centre.getWidth(), 1);
        float offset = (getWidth() / 2f - (centre.getLeft() + centre.getRight()) / 2f) / width;
        int next = offset > 0 ? position + 1 : position - 1;
        for (ScrollListener<ViewHolder> l : scrollListeners)
            l.onScroll(offset, position, next, findViewHolderForAdapterPosition(position), findViewHolderForAdapterPosition(next));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View centre = snapHelper.findSnapView(getLayoutManager());
            if (centre != null)
                setCurrentItem(getChildAdapterPosition(centre));
        }
    }

    private void setCurrentItem(int position) {
        if (position == currentItem || position == NO_POSITION)
            return;
        currentItem = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener<ViewHolder> l : itemChangedListeners)
            l.onCurrentItemChanged(holder, position);
    }
}
