/*
 * Future callback for a native ad load that reports the outcome to the event sink's ad listener,
 * the loader and a LoadListener. On failure it converts the throwable into an error, notifies and
 * logs it, and then tells the callback. On success it holds the loader's lock. When the native ad
 * flag is on, it first points the result's event registry at the loader's listener holder, then
 * passes the result on, and then posts a success notifier.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcmi;
import com.google.android.gms.internal.ads.zzuy;

public final class NativeAdLoadCallback implements FutureCallback<Object> {
    public final NativeAdLoader loader;
    public final LoadListener callback;
    public final EventSink eventSink;

    public NativeAdLoadCallback(NativeAdLoader loader, LoadListener callback, EventSink eventSink) {
        this.loader = loader;
        this.callback = callback;
        this.eventSink = eventSink;
    }

    @Override
    public final void onFailure(Throwable th) {
        // The converted error's b field is used both for the listener notice and for the log
        // entry.
        zzuy error = zzcmi.b(th);
        ((ListenerComponent) this.eventSink).adListenerProvider.get().notifyFailure(error.b);
        if (ClientSingletons.instance.flags.getValue(ConfigFlags.NATIVE_AD_FLAG).booleanValue()) {
            // The failure notifier runs later on the component's executor, not on this thread.
            this.loader.component.getExecutor().execute(new FailureNotifier(this, error));
        }
        Preconditions2.logFailure(error.b, th, "NativeAdLoader.onFailure");
        this.callback.onLoadFailed();
    }

    @Override
    public final void onSuccess(Object obj) {
        ServiceHolder result = (ServiceHolder) obj;
        // The whole success path holds the loader's lock, so it does not interleave with other
        // code that locks the loader.
        synchronized (this.loader) {
            if (ClientSingletons.instance.flags.getValue(ConfigFlags.NATIVE_AD_FLAG).booleanValue()) {
                EventRouter router = result.adControls.eventRouter;
                // The registry takes the loader's holder before onLoaded runs, so the result
                // already routes events through it when the callback sees it.
                router.registry.listenerHolder = this.loader.state.listenerHolder;
            }
            this.callback.onLoaded(result);
            if (ClientSingletons.instance.flags.getValue(ConfigFlags.NATIVE_AD_FLAG).booleanValue()) {
                this.loader.component.getExecutor().execute(new SuccessNotifier(this));
            }
        }
    }
}
