/*
 * Ignores its context and string arguments and returns the ListenableFuture that
 * Preconditions2.immediateResult builds from null.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.content.Context;

public final class EmptyStringProvider implements AsyncStringLoader {
    public final ListenableFuture<String> fetchString(Context context, String str) {
        return Preconditions2.immediateResult(null);
    }
}
