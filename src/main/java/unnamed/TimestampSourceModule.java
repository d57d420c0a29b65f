package unnamed;

/**
 * A timestamp source reading the wall clock in milliseconds.
 */
public final class TimestampSourceModule implements TimestampSource {
    @Override
    public final long getValue() {
        // Wall clock time; it can jump when the device clock changes.
        return System.currentTimeMillis();
    }

}
