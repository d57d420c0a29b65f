package unnamed;

import android.content.Context;

/** A client bound to a context and the name from the client settings. */
public final class ContextClient {
    public final Context context;
    public final String name;

    /**
     * Both fields are final and only stored; neither is checked for null.
     */
    public ContextClient(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
