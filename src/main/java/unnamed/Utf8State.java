package unnamed;

/**
 * Packs the bytes of a UTF-8 sequence cut off by the end of the input into one int state, or -1
 * when the bytes seen so far can already not be well formed.
 */
public final class Utf8State {
    public static int fromOne(int byte1) {
        // Leads above 0xF4 never start a valid sequence.
        return byte1 > -12 ? -1 : byte1;
    }

    public static int fromTwo(int byte1, int byte2) {
        // -65 is 0xBF, the highest continuation byte; a higher value cannot continue a sequence.
        return (byte1 > -12 || byte2 > -65) ? -1 : byte1 ^ (byte2 << 8);
    }

    public static int fromThree(int byte1, int byte2, int byte3) {
        return (byte1 > -12 || byte2 > -65 || byte3 > -65) ? -1 : byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }
}
