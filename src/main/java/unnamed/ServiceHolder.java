/*
 * Holds the services handed over by a ServiceHolderBuilder, copied once in the constructor, and
 * offers calls to notify impression listeners and to detach the session listener.
 */
package unnamed;

public class ServiceHolder {

  public final Session session;
  public final ListenerSet<ImpressionListener> store;
  public final com.google.android.gms.common.util.Clock clock;
  public final TaskScheduler scheduler;
  public final Logger logger;
  public final AdConfig tracker;
  public final AdRequest config;
  /** Set once the ad has loaded. */
  public volatile AdControls adControls;

  public ServiceHolder(ServiceHolderBuilder builder) {
    config = builder.config;
    tracker = builder.tracker;
    session = builder.session;
    store = builder.store;
    clock = builder.clock;
    logger = builder.logger;
    scheduler = builder.scheduler;
  }

  public void refresh() {
    // Calls onAdImpression on each listener in the store.
    store.notifyListeners(ImpressionListener::onAdImpression);
  }

  public void release() {
    // Passing null removes this holder's listener from the session.
    session.setListener(null);
  }
}
