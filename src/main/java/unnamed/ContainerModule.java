package unnamed;

import android.view.ViewGroup;

/** Ads internals type used by PresenterBinder. */
public class ContainerModule {
    public final ViewGroup viewGroup;

    public ContainerModule(ViewGroup viewGroup) {
        // Only carries the view group; nothing is laid out here.
        this.viewGroup = viewGroup;
    }
}
