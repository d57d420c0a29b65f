package unnamed;

/** A callback registered from the remote side. */
public interface RemoteCallback {
}
