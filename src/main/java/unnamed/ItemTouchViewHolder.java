package unnamed;

/** A row holder that a drag leaves and resets (RadioStationAdapter.StationViewHolder). */
public interface ItemTouchViewHolder {
    /**
     * Called once a drag leaves the row, to bring it back to its resting look.
     */
    void resetState();

    void bindEmpty();
}
