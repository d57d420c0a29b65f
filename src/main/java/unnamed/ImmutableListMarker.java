package unnamed;

import java.util.List;

/** String list able to give a read-only view of itself. */
public interface ImmutableListMarker {
    /**
     * Callers must not write through the returned list.
     */
    List<?> unmodifiableView();
}
