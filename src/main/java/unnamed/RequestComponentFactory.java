package unnamed;

/** The component that makes the request component of each ad load. */
public interface RequestComponentFactory {
    /**
     * Gives the builder whose build() makes one load's request component.
     */
    RequestComponentBuilder newRequestBuilder();
}
