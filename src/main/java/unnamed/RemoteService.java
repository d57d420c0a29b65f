package unnamed;

/** A service in another process that runs wrapped tasks through its binder. */
public final class RemoteService {
    public final RemoteServiceBinder binder;

    public RemoteService(RemoteServiceBinder binder) {
        // Holds the binder as given; null is not rejected.
        this.binder = binder;
    }
}
