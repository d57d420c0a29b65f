package unnamed;

import javax.inject.Provider;

/** A renderer component that also supplies the holder of its ad view. */
public abstract class ComponentImpl extends ListenerBase {
    /**
     * A Provider: the view holder is fetched by get() when needed, not fixed here.
     */
    public final Provider<AdViewHolder> viewHolderProvider;

    protected ComponentImpl(Provider<AdViewHolder> viewHolderProvider) {
        this.viewHolderProvider = viewHolderProvider;
    }
}
