/*
 * Converts between microseconds and milliseconds, passing the value -9223372036854775807 through
 * unchanged in both directions instead of scaling it.
 */
package unnamed;

import java.util.UUID;

public final class MediaTimeUtil {

    public static final int SDK_DEPENDENT_VALUE = (PlatformInfo.SDK_INT < 23 ? 1020 : 6396);

    public static final UUID UUID_NIL = new UUID(0L, 0L);

    public static long usToMs(long us) {
        if (us == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        // Integer division truncates toward zero, so 1999 us gives 1 ms.
        return us / 1000;
    }

    public static long msToUs(long ms) {
        if (ms == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return ms * 1000;
    }

    static {
        new UUID(1186680826959645954L, -5988876978535335093L);
        new UUID(-1301668207276963122L, -6645017420763422227L);
        new UUID(-7348484286925749626L, -6083546864340672619L);
    }
}
