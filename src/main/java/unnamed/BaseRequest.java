package unnamed;

/**
 * A request to a URL: the request method name, its body, the HTTP method and the content type of
 * the body.
 */
public class BaseRequest<T> {

    public final String url;
    public final String method;
    public final EmptyHolder entity;
    public final HttpMethod httpMethod;
    public final String contentType;

    public BaseRequest(String url, String method, EmptyHolder entity, HttpMethod httpMethod, String contentType) {
        this.url = url;
        this.method = method;
        this.entity = entity;
        this.httpMethod = httpMethod;
        this.contentType = contentType;
    }
}
