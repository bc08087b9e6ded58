package app.core.tasks.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over sections: each section is a header row (view type -2) followed by
 * its items (view type -1 unless getItemViewType(section, item, position) says otherwise).
 */
public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int VIEW_TYPE_HEADER = -2;
    public static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindItemViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    /** {section, position in the section} of an adapter position; the header gives -1 as the latter. */
    public int[] getSectionAndRelativePosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int count = getSectionItemCount(s);
            if (position == start)
                return new int[]{s, -1};
            if (position <= start + count)
                return new int[]{s, position - start - 1};
            start += count + 1;
        }
        return new int[]{-1, -1};
    }

    public boolean isHeader(int position) {
        return getSectionAndRelativePosition(position)[1] == -1;
    }

    /** Sets a span lookup on the grid so that each header takes a whole row. */
    public void setLayoutManager(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++)
            count += getSectionItemCount(s) + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] sp = getSectionAndRelativePosition(position);
        if (sp[1] == -1)
            return VIEW_TYPE_HEADER;
        return getItemViewType(sp[0], sp[1], position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] sp = getSectionAndRelativePosition(position);
        if (sp[1] == -1)
            onBindHeaderViewHolder(holder, sp[0]);
        else
            onBindItemViewHolder(holder, sp[0], sp[1], position);
    }
}
