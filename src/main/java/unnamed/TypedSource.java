/*
 * Encoder specialised to write values of type T to an Android JsonWriter.
 */
package unnamed;

import android.util.JsonWriter;

public interface TypedSource<T> extends Encoder<T, JsonWriter> {
}
