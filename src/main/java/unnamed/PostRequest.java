/*
 * Request with its HTTP method fixed to POST, passing its other arguments to BaseRequest.
 */
package unnamed;

public class PostRequest extends BaseRequest {
	public PostRequest(String url, String method, EmptyHolder entity, String contentType) {
		super(url, method, entity, HttpMethod.POST, contentType);
	}
}
