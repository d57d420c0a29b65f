package unnamed;

/** Ads internals type used by SchedulerProvider2. */
public class SignalClient {
}
