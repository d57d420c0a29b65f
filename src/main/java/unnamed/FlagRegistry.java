package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Every ConfigValue created, and the subset registered as plain string values. */
public final class FlagRegistry {
    public final List<ConfigValue> allValues = new ArrayList<>();
    /**
     * Subset of allValues; neither list is synchronized.
     */
    public final List<ConfigValue> stringValues = new ArrayList<>();
}
