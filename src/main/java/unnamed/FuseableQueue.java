package unnamed;

/**
 * Queue side of a fusable stage: the downstream asks for a fusion mode and then polls the items
 * itself instead of receiving them through onNext. poll returns null when nothing is ready.
 */
public interface FuseableQueue<T> {

    int requestFusion(int mode);

    /**
     * Null means no item is ready, so null itself cannot be an item.
     */
    T poll();

    boolean isEmpty();

    void clear();

    boolean offer(T value);
}
