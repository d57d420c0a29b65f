package unnamed;

/** Owner of the handler that buffered work is flushed through. */
public final class HolderParent {
    /**
     * Final, so every flush through this parent goes through the same handler.
     */
    public final FlushHandler handler;

    public HolderParent(FlushHandler handler) {
        this.handler = handler;
    }
}
