package unnamed;

/** State of a native ad's video controller as the publisher sees it. */
public final class VideoControllerState {
}
