/*
 * Bundles the app state, storage, executor, event router and a raw javax.inject Provider into one
 * holder; each reference is final and set once by the constructor.
 */
package unnamed;

import java.util.concurrent.Executor;
import javax.inject.Provider;

/** Ads internals type used by PurchaseChecker, ServiceFactory. */
public class Service {
    public final AppState appState;
    public final Storage storage;
    public final Executor executor;
    public final EventRouter eventRouter;
    public final Provider provider;

    public Service(AppState appState, Storage storage, Executor executor, EventRouter eventRouter, Provider provider) {
        this.appState = appState;
        this.storage = storage;
        this.executor = executor;
        this.eventRouter = eventRouter;
        this.provider = provider;
    }
}
