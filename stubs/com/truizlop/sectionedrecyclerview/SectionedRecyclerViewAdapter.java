/*
 * Stand-in for the sectioned RecyclerView adapter with headers and footers; no registry serves
 * it. Own code with only the members the app calls or implements: each section is a header, its
 * items, then an optional footer.
 */
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_SECTION_HEADER = -1;
    public static final int TYPE_SECTION_FOOTER = -2;
    public static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /** {section, position in section}; position is -1 for the header and -2 for the footer. */
    private int[] locate(int adapterPosition) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int items = getItemCountForSection(s);
            int size = 1 + items + (hasFooterInSection(s) ? 1 : 0);
            if (adapterPosition < start + size) {
                int offset = adapterPosition - start;
                if (offset == 0)
                    return new int[]{s, -1};
                if (offset <= items)
                    return new int[]{s, offset - 1};
                return new int[]{s, -2};
            }
            start += size;
        }
        return new int[]{-1, -1};
    }

    public boolean isSectionHeaderPosition(int position) {
        return locate(position)[1] == -1;
    }

    public boolean isSectionFooterPosition(int position) {
        return locate(position)[1] == -2;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++)
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] == -1 ? TYPE_SECTION_HEADER : at[1] == -2 ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER)
            return onCreateSectionHeaderViewHolder(parent, viewType);
        if (viewType == TYPE_SECTION_FOOTER)
            return onCreateSectionFooterViewHolder(parent, viewType);
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] == -1)
            onBindSectionHeaderViewHolder((H) holder, at[0]);
        else if (at[1] == -2)
            onBindSectionFooterViewHolder((F) holder, at[0]);
        else
            onBindItemViewHolder((VH) holder, at[0], at[1]);
    }
}
