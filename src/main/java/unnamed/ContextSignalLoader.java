/*
 * Keeps a background executor and a context together as final references; the constructor only
 * stores them.
 */
package unnamed;

import android.content.Context;

/** Ads internals type used by ContextBoundFactory. */
public class ContextSignalLoader {
    public final BackgroundExecutor backgroundExecutor;
    public final Context context;

    public ContextSignalLoader(BackgroundExecutor backgroundExecutor, Context context) {
        this.backgroundExecutor = backgroundExecutor;
        this.context = context;
    }
}
