package unnamed;

/** Ads internals type used by AdRenderLoader, SignalsComponent, SqliteDatabaseRunner. */
public class ListeningExecutor {
}
