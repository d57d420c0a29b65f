package unnamed;

/** Ads internals type used by VersionCheckRunnable. */
public class VersionChecker {
}
