package unnamed;

import android.content.Context;
import android.os.Handler;

/** Process-wide state of the bundled Flurry SDK: the application context and its handler. */
public final class AppCore {
    /**
     * Null until assigned elsewhere; nothing in this class creates it.
     */
    public static AppCore instance;

    public final Context context;
    public final Handler handler;

    public AppCore(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * The task runs on the handler's thread after at least delayMillis.
     */
    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
