package unnamed;

import android.os.Bundle;

/**
 * A request sent to the Play services messenger: its id, message code and data, and the task its
 * reply completes.
 */
public abstract class BaseRequest<T> {
    public final int requestId;
    public final int what;
    public final Bundle data;
    public final Completion<T> completion = new Completion<>();

    public BaseRequest(int requestId, int what, Bundle data) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
    }

    public void fail(Exception e) {
        this.completion.source.setException(e);
    }

    /** The source completed by the reply. */
    public static final class Completion<T> {
        public final CompletionSource<T> source = new CompletionSource<>();
    }
}
