package unnamed;

/** Where in the app an ad is placed, by the publisher's placement id. */
public final class Placement {
    /**
     * Nothing checks the id, so it may be null.
     */
    public final String id;

    public Placement(String id) {
        this.id = id;
    }
}
