package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.content.Context;

public interface AsyncStringLoader {
  /**
   * The string arrives through the returned ListenableFuture, not directly.
   */
  ListenableFuture<String> fetchString(Context context, String str);
}
