package unnamed;

/**
 * One tag of a TagContext. TagContext compares and hashes entries with equals and hashCode.
 */
public abstract class TagEntry {
}
