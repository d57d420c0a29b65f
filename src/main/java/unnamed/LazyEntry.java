/*
 * Wraps a map entry whose value is a LazyField so callers see the parsed message: getValue reads
 * through the field and setValue replaces its message.
 */
package unnamed;

import com.google.protobuf.LazyField;
import com.google.protobuf.MessageLite;

import java.util.Map;

/** Map entry whose value is a LazyField, read through to the parsed message. */
public final class LazyEntry<K> implements Map.Entry<K, Object> {
    public final Map.Entry<K, LazyField> entry;

    @SuppressWarnings("unchecked")
    public LazyEntry(Map.Entry entry, Object unused) {
        this.entry = (Map.Entry<K, LazyField>) entry;
    }

    @Override
    public K getKey() {
        return entry.getKey();
    }

    @Override
    public Object getValue() {
        LazyField field = entry.getValue();
        // A null field yields null rather than failing.
        return field == null ? null : field.getValue();
    }

    @Override
    public Object setValue(Object value) {
        // Anything that is not a MessageLite is refused with IllegalArgumentException before the
        // field is touched.
        if (!(value instanceof MessageLite)) {
            throw new IllegalArgumentException(
                    "LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
        return entry.getValue().setValue((MessageLite) value);
    }
}
