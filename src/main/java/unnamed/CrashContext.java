package unnamed;

/**
 * What is known about the app when a crash is reported. Only the type is used.
 */
public class CrashContext {
}
