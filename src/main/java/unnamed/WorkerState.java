package unnamed;

/** Ads internals type used by CallableTask. */
public class WorkerState {
}
