package unnamed;

/** Ads internals type used by PackageInfoSignalTask. */
public class FutureExecutor {
}
