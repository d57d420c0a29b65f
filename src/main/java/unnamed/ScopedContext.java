package unnamed;

/**
 * Keys for values carried in the current scoped context. A key is identified by its instance;
 * the name is only for debugging.
 */
public final class ScopedContext {

    private ScopedContext() {
    }

    /**
     * Each call makes a distinct key, so two keys with the same name never match.
     */
    public static <T> Key<T> key(String name) {
        return new Key<T>(name);
    }

    public static final class Key<T> {
        public final String name;

        public Key(String name) {
            // A null name is refused at construction.
            if (name == null) {
                throw new NullPointerException("name");
            }
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
