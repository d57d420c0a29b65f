package unnamed;

import java.util.Set;

/** Ads internals type used by StringSetProvider. */
public class StringSetWrapper {
    public final Set<String> set;

    public StringSetWrapper(Set<String> set) {
        // Holds the given set itself, so later changes to it show through.
        this.set = set;
    }
}
