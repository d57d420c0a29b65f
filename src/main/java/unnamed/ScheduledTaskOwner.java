package unnamed;

/** Ads internals type used by TimeoutFunction. */
public class ScheduledTaskOwner {
}
