package unnamed;

/** Ads internals type used by AdServiceProvider, SingleServiceProvider. */
public class AdExecutor {
}
