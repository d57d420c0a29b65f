/*
 * Holds what a native ad load works with: the component, the context, the loader state with its
 * listener holder, and the loader config.
 */
package unnamed;

import android.content.Context;

/** Loads native ads for the component, telling the listener held in its state. */
public final class NativeAdLoader {
    public final AdComponent component;
    public final Context context;
    public final LoaderState state;
    public final LoaderConfig config;
    /**
     * Volatile, so a value written by setLoading on one thread is seen by isLoading on another.
     * The flag has no other synchronization.
     */
    private volatile boolean loading;

    public NativeAdLoader(AdComponent component, Context context, LoaderState state, LoaderConfig config) {
        this.component = component;
        this.context = context;
        this.state = state;
        this.config = config;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
