package unnamed;

/** List that can make a mutable copy of itself with a given capacity. */
public interface ResizableList {
    /**
     * The argument is the copy's capacity, not an index range.
     */
    ResizableList getSubList(int capacity);
}
