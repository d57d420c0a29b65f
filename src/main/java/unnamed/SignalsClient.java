/*
 * Pairs a context with a signals source in final fields that the constructor sets once.
 */
package unnamed;

import android.content.Context;

/** Ads internals type used by ClientFactory. */
public class SignalsClient {
    public final Context context;
    public final SignalsSource signalsSource;

    public SignalsClient(Context context, SignalsSource signalsSource) {
        this.context = context;
        this.signalsSource = signalsSource;
    }
}
