package unnamed;

import android.view.View;

/** One Open Measurement session: the view it measures and whether it has started. */
public final class OmidSession {
    public View adView;
    /**
     * Set by OmidSupport.startSession; nothing shown here clears it.
     */
    public boolean started;
}
