package unnamed;

import java.io.IOException;

/**
 * Encodes a value of type T as a single value.
 */
public interface ValueEncoder<T> {
    /**
     * Writes one value through context; errors of context propagate.
     */
    void encode(T value, ValueEncoderContext context) throws IOException;
}
