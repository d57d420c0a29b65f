package unnamed;

/**
 * Work that can be cancelled. Only the type is used.
 */
public interface CancellableTask {
}
