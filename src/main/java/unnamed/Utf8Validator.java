package unnamed;

/** Holds the UTF-8 checker that protobuf-lite lists use. */
public final class Utf8Validator {
    /**
     * Shared instance; partialCheck passes state to coder so a sequence can span calls.
     */
    public static final Utf8Validator INSTANCE = new Utf8Validator();
    public final Utf8Coder coder = new Utf8Coder();

    /**
     * Checks bytes[index..limit) continuing the sequence in state: 0 when well formed and
     * complete, -1 when malformed, else the state of an unfinished sequence.
     */
    public int partialCheck(int state, byte[] bytes, int index, int limit) {
        return coder.encodeBytes(state, bytes, index, limit);
    }
}
