/*
 * Operations on message type T: parse, create, merge, size, check, write, compare, hash and
 * freeze. Both parse methods report bad input by throwing zzegl.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzegl;

public interface MessageSchema<T> {
    /**
     * Parses the bytes from position up to limit into the given message, using registers to hold
     * parse state.
     */
    void parseBytes(T message, byte[] data, int position, int limit, ParseRegisters registers) throws zzegl;

    T newInstance();

    void mergeInto(T message, T other);

    int getSerializedSize(T message);

    boolean isInitialized(T message);

    void writeTo(T message, OutputWriter writer);

    void parseInto(T message, InputReader reader, ExtensionRegistry registry) throws zzegl;

    boolean isEqual(T message, T other);

    int computeHash(T message);

    void makeImmutable(T message);
}
