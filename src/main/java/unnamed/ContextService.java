package unnamed;

/** Ads internals type used by ContextServiceFactory. */
public class ContextService {
}
