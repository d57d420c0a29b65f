package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbd;

/** Creates the JavaScript engine ad responses are normalized with; none is bundled, so the engine is null. */
public final class JsEngineFactory {
    public JsEngineHolder create(Context context, zzbbd versionInfo) {
        // Always an empty holder, so the engine is null for every caller.
        return new JsEngineHolder(null);
    }
}
