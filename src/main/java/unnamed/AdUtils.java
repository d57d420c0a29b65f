package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/** Main-thread handler and the identifier of this process's ads session. */
public final class AdUtils {
    /**
     * Made once when the class loads, so every call in this process returns the same value; a new
     * process gets a new one.
     */
    private static final String IDENTIFIER = UUID.randomUUID().toString();

    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** One random identifier per process, the same for every request. */
    public static String getIdentifier() {
        return IDENTIFIER;
    }
}
