/*
 * Base for song lists with a picking mode. Selection state lives in selectedItems and is shared by
 * binding, row clicks and bulk actions. Every change ends in notifySelectionListener, which
 * reports the count and whether every row is picked. Bulk changes refresh rows with a payload, so
 * only the select icon is redrawn.
 */
package com.normedor.booster.max.sound.adapter;

import com.Song;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normedor.booster.max.sound.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Song rows that can be picked. A row click toggles its song; R.id.iv_select shows the state.
 * Extends the raw draggable adapter, so subclasses override convert(BaseViewHolder, Object).
 */
public abstract class BaseMultiSelectedAdapter extends BaseItemDraggableAdapter {

    /**
     * Marks bulk refreshes, so convertPayloads redraws the icon instead of rebinding the whole
     * row.
     */
    private static final String PAYLOAD_SELECTION = "selection";

    /**
     * The picked songs, in the order they were picked. Matched through Song.equals.
     */
    public final Collection<Song> selectedItems = new ArrayList<>();

    private SelectionListener selectionListener;

    public BaseMultiSelectedAdapter(int layoutRes, List<Song> data) {
        super(layoutRes, data);
    }

    public final boolean isSelected(Song song) {
        return selectedItems.contains(song);
    }

    /**
     * Reports the current selection at once, then after every change.
     */
    public final void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        notifySelectionListener();
    }

    public final void clearSelection() {
        selectedItems.clear();
        onSelectionChanged();
    }

    public final void selectAll() {
        selectedItems.clear();
        // Clearing first means repeated calls never add duplicates.
        selectedItems.addAll(getData());
        onSelectionChanged();
    }

    /**
     * Songs no longer in the new data drop out of the selection.
     */
    @Override
    public void setNewData(List data) {
        super.setNewData(data);
        // Example: three songs are picked and new data keeps two of them plus one new song. The
        // count drops to 2, and allSelected is false because the data now holds 3.
        selectedItems.retainAll(getData());
        notifySelectionListener();
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        Song item = (Song) object;
        helper.getView(R.id.iv_select).setSelected(isSelected(item));
        helper.itemView.setOnClickListener(v -> {
            // remove returns false when the song was not picked, so the same click adds it
            // instead.
            if (!selectedItems.remove(item)) {
                selectedItems.add(item);
            }
            // Only this row's icon is updated directly. Other rows are not rebound on a single
            // toggle.
            helper.getView(R.id.iv_select).setSelected(isSelected(item));
            notifySelectionListener();
        });
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, Object object, List payloads) {
        helper.getView(R.id.iv_select).setSelected(isSelected((Song) object));
    }

    private void onSelectionChanged() {
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_SELECTION);
        notifySelectionListener();
    }

    private void notifySelectionListener() {
        if (selectionListener != null) {
            int count = selectedItems.size();
            // An empty list never counts as all selected, because count must be above 0.
            selectionListener.onSelectionChanged(count, count > 0 && count == getData().size());
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(int count, boolean allSelected);
    }
}
