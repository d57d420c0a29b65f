package unnamed;

/**
 * An item shown by a Presenter; update refreshes it.
 */
public abstract class Item {

    /**
     * Subclasses refresh what they show here; it takes no arguments.
     */
    public abstract void update();
}
