/*
 * Adapts a ResponseListener to a ResponseHandler by passing every response argument unchanged and
 * in the same order to the delegate's handleResponse.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ResponseCallbackAdapter implements ResponseListener {
   public final ResponseHandler delegate;

   public ResponseCallbackAdapter(ResponseHandler delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void onResponse(String source, int code, Throwable error, byte[] body, Map<String, List<String>> headers) {
      this.delegate.handleResponse(source, code, error, body, headers);
   }
}
