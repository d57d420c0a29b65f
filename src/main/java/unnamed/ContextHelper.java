package unnamed;

import android.content.Context;

/** Ads internals type used by ContextHelperWrapper, ContextHolder. */
public class ContextHelper {
    public final Context context;

    /**
     * Only keeps the context; holding an Activity keeps it alive as long as this.
     */
    public ContextHelper(Context context) {
        this.context = context;
    }
}
