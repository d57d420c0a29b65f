package unnamed;

/**
 * Callback told when a piece of work has completed.
 */
public interface Completable {

    /**
     * No arguments: the callee learns only that the work finished, not how.
     */
    void onComplete();
}
