/*
 * Finishes a rendered ad. apply ignores its argument; it runs custom setup when the config asks
 * for it, and only then signals render complete. When the renderCheckEnabled flag is on, it
 * attaches the view through WebViewUtils before returning the stored result. The constructor's err
 * argument is not kept.
 */
package unnamed;

public final class ResultFinisher implements ResultTransform {
    public final AdConfig request;
    public final AdView activity;
    public final RenderResult result;
    public ResultFinisher(LoaderOwner err, AdView activity, AdConfig request, RenderResult result) {
        this.activity = activity;
        this.request = request;
        this.result = result;
    }

    @Override
    public final Object apply(Object obj) {
        AdView activity = this.activity;
        AdConfig request = this.request;
        RenderResult result = this.result;
        if (request.needsCustomSetup) {
            activity.applyCustomSetup();
        }
        activity.onRenderComplete();
        ConfigValue<Boolean> flag = ConfigFlags.renderCheckEnabled;
        ClientSingletons singletons = ClientSingletons.instance;
        if (singletons.flags.getValue(flag).booleanValue()) {
            WebViewUtils webViewUtils = AdsContext.instance.webViewUtils;
            WebViewUtils.attach(activity);
        }
        return result.getResult();
    }
}
