package unnamed;

/** A genre of the catalogue: its id (also called code) and its title in the app's language. */
public class GenreItem {
    public String title;
    public final int id;
    public final int code;

    public GenreItem(String title, int id) {
        this.title = title;
        this.id = id;
        // code always equals id; both are fixed, while title may change.
        this.code = id;
    }

    public int getItemId() {
        return id;
    }

    /** Orders by title, ignoring case. */
    public int compareWith(GenreItem other) {
        // A null title compares as an empty title, so it sorts before any other.
        return String.CASE_INSENSITIVE_ORDER.compare(title == null ? "" : title, other.title == null ? "" : other.title);
    }

    @Override
    public String toString() {
        return title;
    }
}
