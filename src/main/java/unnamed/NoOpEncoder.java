package unnamed;

/**
 * An object encoder that writes nothing.
 */
public final class NoOpEncoder {
    /**
     * One shared, stateless instance; encoding any object writes nothing and can't fail.
     */
    public static final ObjectEncoder<Object> INSTANCE = (object, context) -> { };

    private NoOpEncoder() {}
}
