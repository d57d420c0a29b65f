package unnamed;

/** Settings of the bundled Facebook SDK. */
public final class SdkSettings {
    /** Bytes between two progress reports of a request. */
    public static volatile long progressThreshold = 65536L;

    /**
     * Volatile read. The default 65536 bytes is 64 KiB between progress reports.
     */
    public static long getProgressThreshold() {
        return progressThreshold;
    }
}
