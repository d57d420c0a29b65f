package unnamed;

/** Gives a task access to its parent's handler. */
public final class Holder {
    /**
     * Final, so the path from a task to the handler is fixed when the holder is made.
     */
    public final HolderParent parent;

    public Holder(HolderParent parent) {
        this.parent = parent;
    }
}
