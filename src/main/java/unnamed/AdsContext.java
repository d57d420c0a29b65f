package unnamed;

/** Process-wide services of the ads runtime: main-thread utilities, web view helpers, OMID, audio and connection state, the script engine factory and the idle timer. */
public final class AdsContext {
    /**
     * Created when the class loads, together with every service below.
     */
    public static final AdsContext instance = new AdsContext();

    /**
     * The services are built in field order; if any constructor throws, loading the class fails.
     */
    public final AdUtils utils = new AdUtils();
    public final IntentLauncher launcher = new IntentLauncher();
    public final ConnectionTracker tracker = new ConnectionTracker();
    public final WebViewSupport webViews = new WebViewSupport();
    public final VolumeSettings volumeSettings = new VolumeSettings();
    public final OmidSupport omid = new OmidSupport();
    public final WebViewUtils webViewUtils = new WebViewUtils();
    public final JsEngineFactory engineFactory = new JsEngineFactory();
    /** Nothing is held open between loads, so the idle timeout has nothing to release. */
    public final IdleTimer idleTimer = new IdleTimer(() -> { });
}
