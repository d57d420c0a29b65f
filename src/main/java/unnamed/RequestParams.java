package unnamed;

/** Ads internals type used by AdLoader2, ChatRepositoryComponent, ContentLoader, CrashReporter2. */
public class RequestParams {
}
