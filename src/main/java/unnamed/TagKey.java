package unnamed;

import javax.annotation.concurrent.Immutable;

/**
 * A key used to associate statistics with tags. A TagKey is defined by a name that is non-empty
 * and at most 255 characters long.
 */
@Immutable
public abstract class TagKey {
    /**
     * Creates a {@code TagKey}.
     *
     * @param name the name of the {@code TagKey}.
     * @return a {@code TagKey} with the given {@code name}.
     */
    public static TagKey create(String name) {
        // A name must be non-empty, at most 255 characters and printable. A null name throws on
        // isEmpty before this check runs.
        ArgumentChecks.checkArgument(
                !name.isEmpty() && name.length() <= 255 && PrintableChars.isPrintable(name),
                "Invalid TagKey name: %s",
                name);
        return new TagKeyImpl(name);
    }
}
