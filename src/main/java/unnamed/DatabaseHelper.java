package unnamed;

/** Ads internals type used by SqliteDatabaseRunner. */
public class DatabaseHelper {
}
