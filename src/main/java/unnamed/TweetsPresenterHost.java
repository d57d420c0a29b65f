/*
 * Passes all dependencies to BaseTweetsFragment and keeps the presenter itself; when configured,
 * calls update() on each item the presenter iterates.
 */
package unnamed;

import dagger.internal.Factory;
import io.reactivex.Scheduler;
public final class TweetsPresenterHost extends BaseTweetsFragment {
    public final Presenter dataSource;

    public TweetsPresenterHost(Context2 ctx, Binder2 binder, Factory viewFactory, Options opts,
                               Scheduler uiScheduler, Holder2 profileHolder, Config config,
                               Presenter presenter, Registry imageLoader) {
        super(ctx, binder, viewFactory, opts, uiScheduler, profileHolder, config, presenter, imageLoader);
        // Kept separately so onConfigured() can reach the presenter.
        this.dataSource = presenter;
    }

    @Override
    public final void onConfigured() {
        dataSource.forEachItem(Item::update);
    }
}
