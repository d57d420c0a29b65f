package unnamed;

/**
 * The schedulers in-app messaging runs on. Only the type is used.
 */
public class SchedulerSet {
}
