package unnamed;

import java.util.Collections;
import java.util.List;

/** Wraps a single loaded ad in a one-element list. */
public final class SingleResultWrapper implements ResultTransform<Object, List<Object>> {
    public static final SingleResultWrapper INSTANCE = new SingleResultWrapper();

    @Override
    public List<Object> apply(Object result) {
        // The returned list is immutable; adding to it throws UnsupportedOperationException.
        return Collections.singletonList(result);
    }
}
