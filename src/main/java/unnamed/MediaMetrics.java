/*
 * Read-only view of a labelled metric: its ratio, total, count and availability.
 */
package unnamed;

public interface MediaMetrics {
    String getLabel();
    double getRatio();
    long getTotal();
    long getCount();
    boolean isAvailable();
}
