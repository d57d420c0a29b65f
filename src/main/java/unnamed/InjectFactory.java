package unnamed;

import javax.inject.Provider;

/** A factory supplying new instances on each get. */
public interface InjectFactory<T> extends Provider<T> {
}
