package unnamed;

/** Process-wide services of the ads runtime: main-thread utilities, web view helpers, OMID, audio and connection state. */
public final class AdsContext {
    public static final AdsContext instance = new AdsContext();

    public final AdUtils utils = new AdUtils();
    public final IntentLauncher launcher = new IntentLauncher();
    public final ConnectionTracker tracker = new ConnectionTracker();
    public final WebViewSupport webViews = new WebViewSupport();
    public final VolumeSettings volumeSettings = new VolumeSettings();
    public final OmidSupport omid = new OmidSupport();
    public final WebViewUtils webViewUtils = new WebViewUtils();
}
