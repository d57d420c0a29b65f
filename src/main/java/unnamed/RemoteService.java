package unnamed;

/** Ads internals type used by ServiceCallRunnable. */
public class RemoteService {
}
