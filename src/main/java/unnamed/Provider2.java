package unnamed;

/**
 * Adds nothing to InstanceSource; factories implement it to supply get().
 */
public interface Provider2<T> extends InstanceSource<T> {}
