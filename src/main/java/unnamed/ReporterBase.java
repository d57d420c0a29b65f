package unnamed;

/**
 * Base of the app's uncaught-exception reporter (CrashReporter2); it carries no state of its own.
 */
public abstract class ReporterBase {
}
