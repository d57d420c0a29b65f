package unnamed;

import dagger.internal.Factory;

/** The ad service built from the ad config, the settings factory and the client manager. */
public final class AdService {
    public final AdConfig config;
    /**
     * A raw dagger Factory; the type it produces isn't fixed by this class.
     */
    public final Factory settings;
    public final ClientManager clientManager;

    public AdService(AdConfig config, Factory settings, ClientManager clientManager) {
        this.config = config;
        this.settings = settings;
        this.clientManager = clientManager;
    }
}
