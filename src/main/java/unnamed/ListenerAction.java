package unnamed;

/** Something to do with one listener. */
public interface ListenerAction<T> {
    /**
     * ListenerSet calls this once per listener, on that listener's executor.
     */
    void run(T listener);
}
