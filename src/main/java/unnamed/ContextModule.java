package unnamed;

import android.content.Context;

/** Module supplying the context a component works in. */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    /** Creates the module for a context. */
    public interface Factory {
        /**
         * Each call builds a module around the given context.
         */
        ContextModule create(Context context);
    }
}
