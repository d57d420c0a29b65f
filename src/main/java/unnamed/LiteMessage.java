package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Base of the generated protobuf-lite messages of the visitor-based lite runtime: the message
 * answers every operation through dynamicMethod.
 */
public abstract class LiteMessage<M extends LiteMessage<M, B>, B extends LiteMessage.Builder<M, B>> {

    /** The operations dynamicMethod answers, in the order the generated switches count them. */
    public enum Operation {
        /**
         * The generated switches count on these ordinals, so never reorder these constants or
         * insert one before the last.
         */
        IS_INITIALIZED,
        VISIT,
        MERGE_FROM_STREAM,
        MAKE_IMMUTABLE,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    /** Chooses a field value from this message's and the other message's values. */
    public interface FieldVisitor {
        String visitString(boolean mineSet, String mine, boolean otherSet, String other);

        long visitLong(boolean mineSet, long mine, boolean otherSet, long other);

        float visitFloat(boolean mineSet, float mine, boolean otherSet, float other);

        double visitDouble(boolean mineSet, double mine, boolean otherSet, double other);
    }

    /** Merging: a value set in the other message replaces this one. */
    public static final class MergeVisitor implements FieldVisitor {
        public static final MergeVisitor INSTANCE = new MergeVisitor();

        @Override
        public String visitString(boolean mineSet, String mine, boolean otherSet, String other) {
            // A field set in the other message wins even when it equals this one; mineSet is not
            // consulted.
            return otherSet ? other : mine;
        }

        @Override
        public long visitLong(boolean mineSet, long mine, boolean otherSet, long other) {
            return otherSet ? other : mine;
        }

        @Override
        public float visitFloat(boolean mineSet, float mine, boolean otherSet, float other) {
            return otherSet ? other : mine;
        }

        @Override
        public double visitDouble(boolean mineSet, double mine, boolean otherSet, double other) {
            return otherSet ? other : mine;
        }
    }

    /** Builds a message on a mutable instance made from the default instance. */
    public abstract static class Builder<M extends LiteMessage<M, B>, B extends Builder<M, B>> {
        public final M defaultInstance;
        public M instance;

        @SuppressWarnings("unchecked")
        protected Builder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            // The builder works on a fresh mutable instance, never on the shared default instance.
            this.instance = (M) defaultInstance.dynamicMethod(Operation.NEW_MUTABLE_INSTANCE, null, null);
        }
    }

    /** Parser of one message type, made from its default instance. */
    public static class DefaultParser<M extends LiteMessage<M, ?>> implements MessageType<M> {
        /**
         * Parsing starts from this message type's default instance.
         */
        public final M defaultInstance;

        public DefaultParser(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    public UnknownFieldSet unknownFields = UnknownFieldSet.EMPTY;

    /** Serialized size once computed, -1 before. */
    public int memoizedSize = -1;

    /**
     * arg0 and arg1 depend on the operation; the calls in this class pass null for both.
     */
    public abstract Object dynamicMethod(Operation operation, Object arg0, Object arg1);

    public abstract int getSerializedSize();

    public abstract void writeTo(CodedOutputStream output) throws IOException;

    /** Freezes the message and its unknown fields. */
    public void makeImmutable() {
        // The fields are frozen first, then the unknown fields are marked immutable.
        dynamicMethod(Operation.MAKE_IMMUTABLE, null, null);
        unknownFields.mutable = false;
    }
}
