/*
 * Callback interface that receives a single long time value through onTime.
 */
package unnamed;

public interface TimeListener {
    void onTime(long j);
}
