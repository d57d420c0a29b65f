package unnamed;

/** The ad listener handed to the remote side. */
public interface AdListenerBinder {
}
