package unnamed;

/** Describes a field of an extendable message, ordered by field number. */
public interface FieldDescriptorLike<T extends FieldDescriptorLike<T>> extends Comparable<T> {
}
