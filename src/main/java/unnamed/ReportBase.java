package unnamed;

/**
 * A crash report together with the id of its session.
 */
public abstract class ReportBase {
}
