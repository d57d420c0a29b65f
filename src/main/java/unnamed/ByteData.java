package unnamed;

/** Immutable byte sequence of the bundled protobuf-lite copy. */
public abstract class ByteData {
    /** Depth of the tree of pieces this sequence is made of. */
    public abstract int getCount();

    /** Whether the tree of pieces is balanced. */
    public abstract boolean isNonRepeated();

    /**
     * Length in bytes, which is the length of the array toByteArray gives.
     */
    public abstract int size();

    public abstract byte[] toByteArray();
}
