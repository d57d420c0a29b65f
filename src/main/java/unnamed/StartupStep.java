/*
 * Finishes rendering an ad view: runs custom setup when the config asks for it, signals render
 * completion, calls WebViewUtils.attach on the screen when a runtime flag is on, and returns the
 * stored presenter's result.
 */
package unnamed;

public final class StartupStep implements ResultTransform {
    public final RenderResult presenter;
    public final AdConfig prefs;
    public final AdView screen;

    public StartupStep(LoaderOwner dependency, AdView screen, AdConfig prefs, RenderResult presenter) {
        this.screen = screen;
        this.prefs = prefs;
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        AdView screen = this.screen;
        AdConfig prefs = this.prefs;
        RenderResult presenter = this.presenter;
        // Custom setup has to run before onRenderComplete.
        if (prefs.needsCustomSetup) {
            screen.applyCustomSetup();
        }
        screen.onRenderComplete();
        ConfigValue<Boolean> flag = ConfigFlags.renderCheckEnabled;
        if (ClientSingletons.instance.flags.getValue(flag).booleanValue()) {
            WebViewUtils tracker = AdsContext.instance.webViewUtils;
            WebViewUtils.attach(screen);

        }
        return presenter.getResult();
    }
}
