package unnamed;

public final class UnknownFieldSetSchema extends UnknownFieldSetParser {
    @Override
    public final boolean parseField(FieldReader reader) {
        // No field is ever consumed here, so the caller handles every field itself.
        return false;
    }

    @Override
    public final Object newBuilder() {
        return new UnknownFields();
    }

    @Override
    public final Object builderFromObject(Object obj) {
        UnknownFields unknownFields = ((LiteMessage) obj).unknownFields;
        // The shared default instance must not be mutated, so a fresh builder is created and
        // attached to the message first.
        if (unknownFields != UnknownFields.DEFAULT_INSTANCE) {
            return unknownFields;
        }
        UnknownFields created = new UnknownFields();
        ((LiteMessage) obj).unknownFields = created;
        return created;
    }

    @Override
    public final void addLengthDelimited(Object fields, int i, ByteChunk value) {
        ((UnknownFields) fields).storeField((i << 3) | 2, value);
    }

    @Override
    public final void setField(Object obj, Object fields) {
        ((LiteMessage) obj).unknownFields = (UnknownFields) fields;
    }
}
