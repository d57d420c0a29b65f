package unnamed;

/**
 * All three flags default to false.
 */
public final class WebViewFlags {
    public static Flag<Boolean> permissionDisabledFlag = Flag.create("gads:webview:permission:disabled", false);

    public static Flag<Boolean> adWebViewFactoryFlag = Flag.create("gads:corewebview:adwebview_factory:enable", false);

    public static Flag<Boolean> javascriptEngineFlag = Flag.create("gads:corewebview:javascript_engine", false);
}
