package unnamed;

/** One ad session; the listener is told of session events and may be cleared with null. */
public final class Session {
    public final SessionStore store;
    /**
     * volatile, so a listener set or cleared on one thread is seen by the others.
     */
    private volatile Object listener;

    public Session(SessionStore store) {
        this.store = store;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public Object getListener() {
        return listener;
    }
}
