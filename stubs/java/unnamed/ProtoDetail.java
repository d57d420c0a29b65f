// Stand-in for a generated protobuf-lite sub-message of the Mobile Ads SDK's ad-signals message
// (its default instance and the has-bits and value VersionCheckRunnable reads).
package unnamed;

public final class ProtoDetail {
    /** The default instance: nothing set. */
    public static final ProtoDetail zzme = new ProtoDetail();

    /**
     * These fields are public and writable here, while generated lite messages keep theirs
     * private.
     */
    public int zzdw;
    public long zzla;
}
