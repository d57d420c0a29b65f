package unnamed;

import com.google.android.gms.common.util.Clock;

/** Collects the parts a ServiceHolder is built from. */
public final class ServiceHolderBuilder {
    /**
     * Field names differ from their types, so assign each field by its type.
     */
    public AdRequest config;
    public AdConfig tracker;
    public Session session;
    public ListenerSet<ImpressionListener> store;
    public Clock clock;
    public Logger logger;
    public TaskScheduler scheduler;
}
