package unnamed;

/** Ads internals type used by InitRunnable, TimestampAttributeTask. */
public class Host {
}
