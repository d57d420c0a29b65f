/*
 * Connects lite messages to UnknownFieldSet storage and never discards unknown fields.
 * getBuilderFromMessage gives each message its own writable set instead of the shared EMPTY
 * instance, and addLengthDelimited stores values under protobuf tags.
 */
package unnamed;

import com.google.protobuf.ByteString;

public final class UnknownFieldSetSchema extends UnknownFieldSetParser {
    @Override
    public final boolean shouldDiscardUnknownFields(ProtoReader reader) {
        return false;
    }

    @Override
    public final Object newBuilder() {
        return new UnknownFieldSet();
    }

    @Override
    public final Object getBuilderFromMessage(Object obj) {
        UnknownFieldSet unknownFields = ((LiteMessage) obj).unknownFields;
        // An identity check: a message still holding the shared EMPTY set gets a fresh set
        // attached, so writes never change EMPTY.
        if (unknownFields != UnknownFieldSet.EMPTY) {
            return unknownFields;
        }
        UnknownFieldSet created = new UnknownFieldSet();
        ((LiteMessage) obj).unknownFields = created;
        return created;
    }

    @Override
    public final void addLengthDelimited(Object fields, int i, ByteString value) {
        ((UnknownFieldSet) fields).storeField((i << 3) | 2, value);
    }

    @Override
    public final void setBuilderToMessage(Object obj, Object fields) {
        ((LiteMessage) obj).unknownFields = (UnknownFieldSet) fields;
    }
}
