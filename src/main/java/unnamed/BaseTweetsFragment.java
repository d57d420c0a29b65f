/*
 * Holds the collaborators a tweet presenter host is built from as public final fields, set once by
 * the constructor, and leaves onConfigured for each subclass to supply.
 */
package unnamed;

import dagger.internal.Factory;
import io.reactivex.Scheduler;

/**
 * Base of the tweet presenter hosts: keeps what the host is built from, and calls onConfigured
 * once it is configured.
 */
public abstract class BaseTweetsFragment {

    public final Context2 context;
    public final Binder2 binder;
    public final Factory viewFactory;
    public final Options options;
    public final Scheduler uiScheduler;
    public final Holder2 profileHolder;
    public final Config config;
    public final Presenter presenter;
    public final Registry imageLoader;

    /**
     * Stores each argument exactly as given, with no null checks, so a subclass sees what its
     * caller passed.
     */
    public BaseTweetsFragment(Context2 context, Binder2 binder, Factory viewFactory, Options options,
                              Scheduler uiScheduler, Holder2 profileHolder, Config config,
                              Presenter presenter, Registry imageLoader) {
        this.context = context;
        this.binder = binder;
        this.viewFactory = viewFactory;
        this.options = options;
        this.uiScheduler = uiScheduler;
        this.profileHolder = profileHolder;
        this.config = config;
        this.presenter = presenter;
        this.imageLoader = imageLoader;
    }

    /**
     * Subclasses can rely on every field having been assigned, since the fields are final and set
     * in the constructor.
     */
    public abstract void onConfigured();
}
