package unnamed;

/** Device settings sent with a request. */
public interface AdSettings {
    /** Traits of the screen (e.g. its orientation), or null. */
    String getScreenTraits();
}
