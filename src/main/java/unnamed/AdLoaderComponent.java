package unnamed;

/**
 * The component LoaderFactory.createAdLoader makes for one custom-rendered ad: the ad, and the
 * listener of the rendered view's events (view ready, click, dismissal).
 */
public abstract class AdLoaderComponent {
    /**
     * Typed Object, so callers must know the concrete ad type they get back.
     */
    public abstract Object getResult();

    public abstract ViewListener viewEvents();
}
