package unnamed;

/** A genre of the catalogue: its id and its name in the app's language. */
public class GenreItem {
    public final String name;
    public final int id;

    public GenreItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /** Orders by name, ignoring case. */
    public int compareWith(GenreItem other) {
        return String.CASE_INSENSITIVE_ORDER.compare(name == null ? "" : name, other.name == null ? "" : other.name);
    }

    @Override
    public String toString() {
        return name;
    }
}
