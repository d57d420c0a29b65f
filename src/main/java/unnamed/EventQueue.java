package unnamed;

/** Ads internals type used by QueueInsertTask. */
public class EventQueue {
}
