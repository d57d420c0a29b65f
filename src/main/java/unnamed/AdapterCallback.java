package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag callback of StationListFragment's grid (given to an ItemTouchHelper): rows are dragged by
 * their handle only (no long-press drag, no swipe). The name is also cast to by ads internals
 * (AdRequestHandler, AdRequestHandler2).
 */
public class AdapterCallback extends ItemTouchHelper.Callback {
    /**
     * Null when built with the no-argument constructor, until it is assigned.
     */
    public RadioStationAdapter adapter;

    public AdapterCallback() {
    }

    public AdapterCallback(RadioStationAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * With long press off, a drag starts only when code calls ItemTouchHelper.startDrag, which is
     * how handle-only dragging works.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions so grid items can move sideways as well as up and down; swipe flags
        // are 0.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Returning false tells ItemTouchHelper the item was not moved, so no reorder happens in
        // this callback.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super first, so ItemTouchHelper resets its own drag effects before the holder resets its
        // state.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).resetState();
        }
    }
}
