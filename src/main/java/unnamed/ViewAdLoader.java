package unnamed;

/** Loads ads that are rendered into a view with the given factory. */
public final class ViewAdLoader {
    public final ViewAdFactory adFactory;

    public ViewAdLoader(ViewAdFactory adFactory) {
        this.adFactory = adFactory;
    }
}
