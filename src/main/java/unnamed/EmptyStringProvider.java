package unnamed;

import android.content.Context;

/**
 * Always completes immediately with null, whatever context and key are passed.
 */
public final class EmptyStringProvider implements AsyncStringLoader {
    public final QueuedEvent<String> fetchString(Context context, String str) {
        return Preconditions2.immediateResult(null);
    }
}
