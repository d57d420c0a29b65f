/*
 * Reads a single protobuf field that has no known meaning, using the reader's last tag, and stores
 * it in an unknown-field set. It dispatches on the tag's wire type. Group fields recurse into a
 * nested set until their end tag. Length-delimited values go to the subclass's addLengthDelimited;
 * every other value is stored directly, which requires the builder to be an UnknownFieldSet.
 */
package unnamed;

import com.google.protobuf.ByteString;

import com.google.android.gms.internal.ads.zzegl;

public abstract class UnknownFieldSetParser<T, B> {

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        @SuppressWarnings("unchecked")
        T t = (T) x;
        // The unchecked cast lets a checked exception pass out without a throws clause; the
        // exception is rethrown unchanged.
        throw t;
    }


    public abstract void addLengthDelimited(B builder, int fieldNumber, ByteString value);

    public abstract boolean shouldDiscardUnknownFields(ProtoReader input);

    public abstract B getBuilderFromMessage(Object message);

    public abstract B newBuilder();

    public abstract void setBuilderToMessage(Object message, B builder);


    /**
     * Returns true after storing a value, and false when it meets an end-group tag. Malformed
     * groups and unknown wire types throw. Example: tag 0x1A is field 3 with wire type 2, so it is
     * stored as bytes.
     */
    public final boolean parseUnknownField(B unknownFields, ProtoReader input) {

        try {
            int tag = input.lastTag;
            int fieldNumber = tag >>> 3;
            // The low three bits of the tag are the wire type, and the rest is the field number.
            switch (tag & 0x07) {
                case 0: // varint
                    long uint64 = input.readVarint64();
                    ((UnknownFieldSet) unknownFields).storeField(fieldNumber << 3, uint64);
                    return true;
                case 1: // fixed 64-bit
                    long fixed64 = input.readFixed64();
                    ((UnknownFieldSet) unknownFields).storeField((fieldNumber << 3) | 1, fixed64);
                    return true;
                case 2: // length-delimited
                    ByteString bytes = input.readBytes();
                    addLengthDelimited(unknownFields, fieldNumber, bytes);
                    return true;
                case 3: // start group
                    UnknownFieldSet unknownGroupFieldSet = new UnknownFieldSet();
                    int endGroupTag = (fieldNumber << 3) | 4;
                    // Reads nested fields until one reports an end group, or until readTag returns
                    // Integer.MAX_VALUE.
                    while (input.readTag() != Integer.MAX_VALUE) {
                        if (!parseUnknownField((B) unknownGroupFieldSet, input)) {
                            break;
                        }
                    }
                    // The loop must stop on this field's own end-group tag. Any other stop means a
                    // mismatched or missing end, and the reader throws.
                    if (endGroupTag != input.lastTag) {
                        throw zzegl.e();
                    }
                    // The nested set is marked immutable before it is stored under the group's
                    // tag.
                    unknownGroupFieldSet.mutable = false;
                    ((UnknownFieldSet) unknownFields).storeField((fieldNumber << 3) | 3, unknownGroupFieldSet);
                    return true;
                case 4: // end group
                    return false;
                case 5: // fixed 32-bit
                    int fixed32 = input.readFixed32();
                    ((UnknownFieldSet) unknownFields).storeField((fieldNumber << 3) | 5, fixed32);
                    return true;
                default:
                    // Wire types 6 and 7 are not valid protobuf wire types, so they throw.
                    throw zzegl.f();
            }
        } catch (Throwable t) {
            // Wraps the whole switch, including class-cast and reader errors. The throw statement
            // is only there so the compiler knows the method cannot fall through; rethrow never
            // returns.
            throw rethrow(t);
        }
    }

}
