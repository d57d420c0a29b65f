package unnamed;

import java.io.IOException;

/**
 * Encodes an object of type T as named fields.
 */
public interface ObjectEncoder<T> {
    /**
     * Writes the object's fields into context; write failures surface as IOException.
     */
    void encode(T object, ValueWriter context) throws IOException;
}
