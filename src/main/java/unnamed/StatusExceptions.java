/*
 * Turns a Status into an ApiException, choosing ResolvableApiException when the status carries a
 * resolution.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class StatusExceptions {
  public static ApiException toApiException(Status status) {
    boolean isResolvable = status.hasResolution();
    return isResolvable ? new ResolvableApiException(status) : new ApiException(status);
  }
}
