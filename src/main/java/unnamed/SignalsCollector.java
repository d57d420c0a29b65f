/*
 * Keeps the query executor, installation id source, signal preferences and AfcConfig of signal
 * collection together in final fields.
 */
package unnamed;

/** Ads internals type used by SignalsFactory. */
public class SignalsCollector {
    public final QueryExecutor queryExecutor;
    public final InstallationIdSource installationIdSource;
    public final SignalPreferences signalPreferences;
    public final AfcConfig afcConfig;

    /**
     * Stores each argument as given, with no null checks, so any of them may be null.
     */
    public SignalsCollector(QueryExecutor queryExecutor, InstallationIdSource installationIdSource, SignalPreferences signalPreferences, AfcConfig afcConfig) {
        this.queryExecutor = queryExecutor;
        this.installationIdSource = installationIdSource;
        this.signalPreferences = signalPreferences;
        this.afcConfig = afcConfig;
    }
}
