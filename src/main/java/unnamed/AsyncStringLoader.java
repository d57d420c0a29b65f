package unnamed;

import android.content.Context;

public interface AsyncStringLoader {
  /**
   * The string arrives through the returned QueuedEvent, not directly.
   */
  QueuedEvent<String> fetchString(Context context, String str);
}
