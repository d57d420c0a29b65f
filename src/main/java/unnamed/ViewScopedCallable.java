package unnamed;

/** Ads internals type used by ViewScopedFactory. */
public class ViewScopedCallable {
    public final ViewScopedFactory viewScopedFactory;

    public ViewScopedCallable(ViewScopedFactory viewScopedFactory) {
        this.viewScopedFactory = viewScopedFactory;
    }
}
