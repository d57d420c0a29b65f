package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Told by RadioStationAdapter when a row's drag handle is pressed. */
public interface DragStartListener {
    /**
     * The row whose handle was pressed, so dragging can start on it.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
