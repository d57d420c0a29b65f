package unnamed;

/** An event of the bundled Flurry SDK, delivered by name to its subscribers. */
public class BaseEvent {
    /**
     * Subscribers are matched by this name, which is set once.
     */
    public final String name;

    public BaseEvent(String name) {
        this.name = name;
    }
}
