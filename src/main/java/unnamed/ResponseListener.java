package unnamed;

/**
 * Receives a network response: source, status code, error, body and headers.
 */
public interface ResponseListener {
    /**
     * Same arguments as ResponseHandler.handleResponse, in the same order.
     */
    void onResponse(String source, int code, Throwable error, byte[] body, java.util.Map<String, java.util.List<String>> headers);
}
