/*
 * Bundles a rendered view with the request view supplier and size data passed along with it. Each
 * field is set once in the constructor and never reassigned.
 */
package unnamed;

import android.view.View;

/** Ads internals type used by AdRequestHandler, ModuleViewProvider. */
public class ViewModule {
    public final View view;
    public final Object unused;
    public final RequestViewSupplier requestViewSupplier;
    public final AdSizeInfo adSizeInfo;

    public ViewModule(View view, Object object, RequestViewSupplier requestViewSupplier, AdSizeInfo adSizeInfo) {
        this.view = view;
        this.unused = object;
        this.requestViewSupplier = requestViewSupplier;
        this.adSizeInfo = adSizeInfo;
    }
}
