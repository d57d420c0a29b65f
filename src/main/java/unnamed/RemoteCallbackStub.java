package unnamed;

/** Receiving side of remote callback registration: gives the ad listener and takes the callback. */
public abstract class RemoteCallbackStub {
    /**
     * The two halves of registration: the listener goes out and the callback comes in.
     */
    public abstract AdListenerBinder getListener();

    public abstract void setCallback(RemoteCallback callback);
}
