package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A station list fragment that starts row drags (StationListFragment). */
public interface StationFragmentCallbacks extends DragStartListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);

    /**
     * Routes the drag listener's call to startDrag, so implementers write only startDrag.
     */
    @Override
    default void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        startDrag(viewHolder);
    }
}
