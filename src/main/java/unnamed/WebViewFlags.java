/*
 * Holds three boolean configuration values for ad web view features, each built from a string key
 * and false.
 */
package unnamed;

public final class WebViewFlags {
    public static ConfigValue<Boolean> permissionDisabledFlag = ConfigValue.ofBoolean("gads:webview:permission:disabled", false);

    public static ConfigValue<Boolean> adWebViewFactoryFlag = ConfigValue.ofBoolean("gads:corewebview:adwebview_factory:enable", false);

    public static ConfigValue<Boolean> javascriptEngineFlag = ConfigValue.ofBoolean("gads:corewebview:javascript_engine", false);
}
