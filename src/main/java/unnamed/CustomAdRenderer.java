package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Renders an ad whose response asks for custom rendering by the publisher. */
public interface CustomAdRenderer<AdT> {
    boolean canRender(AdRequest adRequest, AdConfig adConfig);

    /**
     * render returns a future, so the ad arrives asynchronously and may fail.
     */
    ListenableFuture<AdT> render(AdRequest adRequest, AdConfig adConfig);
}
