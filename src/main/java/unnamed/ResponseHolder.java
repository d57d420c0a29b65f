/*
 * Holds one ResponseData value in a final field set at construction.
 */
package unnamed;

public final class ResponseHolder {
    public final ResponseData response;

    public ResponseHolder(ResponseData response, ResponseAccess access) {
        this.response = response;
    }
}
