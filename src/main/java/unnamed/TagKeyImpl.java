/*
 * Tag key whose identity is its name alone: the constructor rejects a null name, and equals,
 * hashCode and toString are all derived from that name.
 */
package unnamed;

/**
 * TagKey identified by its name: two keys with the same name are equal.
 */
public final class TagKeyImpl extends TagKey {

    public final String name;

    public TagKeyImpl(String name) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TagKeyImpl) {
            return name.equals(((TagKeyImpl) o).name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR with 1000003 mixes a constant into the name's hash, and keys with equal names still
        // hash equally, as equals requires.
        return 1000003 ^ name.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey{name=" + name + "}";
    }
}
