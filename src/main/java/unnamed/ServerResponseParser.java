/*
 * Holds what response parsing needs: the app context, the versionInfo object, the ad configuration
 * and the executor the work runs on. The constructor stores each one as given.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbd;

import java.util.concurrent.Executor;

/** Turns ad server responses into ad requests, on its executor. */
public final class ServerResponseParser {
    public final Context context;
    public final zzbbd versionInfo;
    public final AdConfiguration config;
    public final Executor executor;

    public ServerResponseParser(Context context, zzbbd versionInfo, AdConfiguration config, Executor executor) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.config = config;
        this.executor = executor;
    }
}
