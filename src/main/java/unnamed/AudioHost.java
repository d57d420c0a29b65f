package unnamed;

import android.content.Context;

/** Gives the audio signal its context. */
public final class AudioHost {
    /**
     * Fixed at construction; the class only carries it.
     */
    public final Context context;

    public AudioHost(Context context) {
        this.context = context;
    }
}
