package unnamed;

import com.google.android.gms.internal.ads.zzuw;

/** Ads internals type used by AdRequestPipeline. */
public class BuildRequestFunction {
    public final ServerResponseParser serverResponseParser;
    public final zzuw zzuw;

    public BuildRequestFunction(ServerResponseParser serverResponseParser, zzuw zzuw) {
        this.serverResponseParser = serverResponseParser;
        this.zzuw = zzuw;
    }
}
