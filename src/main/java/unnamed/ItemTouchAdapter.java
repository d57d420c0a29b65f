package unnamed;

/** An adapter whose rows can be dragged by an ItemTouchHelper (RadioStationAdapter). */
public interface ItemTouchAdapter {
}
