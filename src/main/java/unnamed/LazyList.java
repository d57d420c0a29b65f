package unnamed;

import java.util.Collection;

/** Marks string lists that keep elements undecoded. */
public interface LazyList extends Collection {
}
