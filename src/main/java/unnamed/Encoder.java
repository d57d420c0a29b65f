package unnamed;

import java.io.IOException;

/**
 * Encodes a value of type T into a context of type C.
 */
public interface Encoder<T, C> {
    /**
     * Writes value into context; IOException passes write failures up.
     */
    void encode(T value, C context) throws IOException;
}
