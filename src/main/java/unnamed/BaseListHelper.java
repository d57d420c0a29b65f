package unnamed;

import java.util.List;

/** Reaches the list fields of messages by their field offsets. */
public abstract class BaseListHelper {
    /** The list at the offset, replaced by a mutable one first when needed. */
    public abstract <L> List<L> mutableListAt(Object msg, long offset);

    /**
     * offset is a field offset of msg, as for mutableListAt.
     */
    public abstract void makeImmutable(Object msg, long offset);

    /**
     * offset names the same field in both messages.
     */
    public abstract <E> void mergeList(Object msg, Object otherMsg, long offset);
}
