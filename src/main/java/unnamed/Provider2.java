package unnamed;

import javax.inject.Provider;
/**
 * Adds nothing to Provider; factories implement it to supply get().
 */
public interface Provider2<T> extends Provider<T> {}
