package unnamed;

/**
 * The initial-buffer setting (AdvBuffering): "0" is automatic, otherwise the number of seconds to
 * buffer before playback starts.
 */
public final class BufferDurations {
    private BufferDurations() {
    }

    /** The setting as seconds; 0 (automatic) for empty or unreadable values. */
    public static int parse(String value) {
        if (value == null)
            return 0;
        try {
            // Whitespace is trimmed, so " 8 " gives 8. Negative values become 0 (automatic).
            int v = Integer.parseInt(value.trim());
            return v < 0 ? 0 : v;
        } catch (NumberFormatException e) {
            // Non-numbers and values outside the int range fall back to automatic.
            return 0;
        }
    }

    /** A short description for the status line: "auto" or e.g. "8 s". */
    public static String describe(String value) {
        int s = parse(value);
        return s == 0 ? "auto" : s + " s";
    }
}
