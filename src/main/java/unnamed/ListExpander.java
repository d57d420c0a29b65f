package unnamed;

import java.util.List;

/** Protobuf-lite list that can be frozen and copied with more room. */
public interface ListExpander<E> extends List<E> {
    /**
     * Growing is done by copying, so a frozen original never has to change.
     */
    ListExpander<E> mutableCopyWithCapacity(int capacity);

    boolean isMutable();

    boolean isModifiable();

    void makeImmutable();

    void markImmutable();
}
