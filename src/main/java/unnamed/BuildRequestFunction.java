/*
 * Short-circuits a request step: apply ignores its input and always returns the stored preloaded
 * response, while the parser is only kept as a field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuw;

/** Supplies the preloaded response in place of a server call. */
public final class BuildRequestFunction implements ResultTransform<Object, Object> {
    public final ServerResponseParser parser;
    public final zzuw preloadedResponse;

    public BuildRequestFunction(ServerResponseParser parser, zzuw preloadedResponse) {
        this.parser = parser;
        this.preloadedResponse = preloadedResponse;
    }

    @Override
    public Object apply(Object ignored) {
        return preloadedResponse;
    }
}
