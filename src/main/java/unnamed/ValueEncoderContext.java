package unnamed;

import java.io.IOException;

/**
 * Where a value encoder writes its single value.
 */
public interface ValueEncoderContext {
    /**
     * Each add returns a context, allowing chained calls.
     */
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
