package unnamed;

/** Ads internals type used by AdEventListener, AuthCallback, ChatManager, ConnectivityReceiver. */
public class EventType {
}
