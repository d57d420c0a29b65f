package unnamed;

/** Field descriptor as the field maps see it. */
public interface FieldDescriptor extends Comparable<FieldDescriptor> {
    /**
     * True when the field holds a list of values, not one.
     */
    boolean isRepeated();
}
