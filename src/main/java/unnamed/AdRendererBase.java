/*
 * Gives each ad renderer its parameters, a shortcut to their response and a started flag.
 * Subclasses supply the view, sizes, video controller, type code and teardown.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.zzvh;

/** Base of the ad renderers: the parameters and response they render, and their lifecycle. */
public abstract class AdRendererBase {
    public final AdRendererParams params;
    public final AdResponse response;
    /**
     * Volatile so that a start() on one thread is seen by isStarted() on another; nothing here
     * resets it to false.
     */
    private volatile boolean started;

    protected AdRendererBase(AdRendererParams params) {
        this.params = params;
        this.response = params.response;
    }

    /** Marks the renderer started. */
    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public abstract VideoControllerProxy getVideoController();

    public abstract void bindAdSize(ViewGroup parent, zzvh adSize);

    public abstract AdDimensions getSizeFromInput();

    public abstract View getView();

    public abstract AdDimensions getDefaultAdSize();

    public abstract int getTypeCode();

    public abstract void onDestroy();
}
