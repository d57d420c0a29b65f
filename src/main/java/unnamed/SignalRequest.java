package unnamed;

/** Ads internals type used by SchedulerProvider2, SignalGenerationProvider. */
public class SignalRequest {
}
