package unnamed;

public final class StartupStep implements Function {
    public final StepPresenter presenter;
    public final AdConfig prefs;
    public final Screen screen;

    public StartupStep(StartupSequence dependency, Screen screen, AdConfig prefs, StepPresenter presenter) {
        this.screen = screen;
        this.prefs = prefs;
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        Screen screen = this.screen;
        AdConfig prefs = this.prefs;
        StepPresenter presenter = this.presenter;
        if (prefs.resetOnStart) {
            screen.reset();
        }
        screen.start();
        ConfigValue<Boolean> flag = ConfigFlags.trackScreens;
        if (ClientSingletons.instance.flags.getValue(flag).booleanValue()) {
            ScreenTracker tracker = AdsContext.instance.screenTracker;
            ScreenTracker.track(screen);

        }
        return presenter.result();
    }
}
