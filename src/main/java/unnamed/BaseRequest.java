package unnamed;

import android.os.Bundle;

/**
 * A request. The name stands for two in the bundled libraries, and this class carries both: a request
 * sent to the Play services messenger (its id, message code and data, and the task its reply completes),
 * and a request to a URL (the request method name, its body, the HTTP method and the content type).
 */
public abstract class BaseRequest<T> {
    public final int requestId;
    public final int what;
    public final Bundle data;
    /**
     * Made per request, so each request has its own task to complete.
     */
    public final Completion<T> completion = new Completion<>();

    public final String url;
    public final String method;
    public final EmptyHolder entity;
    public final HttpMethod httpMethod;
    public final String contentType;

    /**
     * Messenger request: the URL fields stay null.
     */
    public BaseRequest(int requestId, int what, Bundle data) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
        this.url = null;
        this.method = null;
        this.entity = null;
        this.httpMethod = null;
        this.contentType = null;
    }

    /**
     * URL request: requestId and what are 0, and data is null.
     */
    public BaseRequest(String url, String method, EmptyHolder entity, HttpMethod httpMethod, String contentType) {
        this.requestId = 0;
        this.what = 0;
        this.data = null;
        this.url = url;
        this.method = method;
        this.entity = entity;
        this.httpMethod = httpMethod;
        this.contentType = contentType;
    }

    /**
     * Completes the reply's task with e instead of a result.
     */
    public void fail(Exception e) {
        this.completion.source.setException(e);
    }

    /** The source completed by the reply. */
    public static final class Completion<T> {
        public final CompletionSource<T> source = new CompletionSource<>();
    }
}
