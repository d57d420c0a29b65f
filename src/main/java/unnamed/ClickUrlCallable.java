package unnamed;

import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.ads.zzef;

import java.util.concurrent.Callable;

/**
 * The {@link Callable} that appends Spam Signals to a given URI.
 */
public final class ClickUrlCallable implements Callable {
  public final EventDispatcher adSignals;
  public final Uri clickUrl;
  public final ImageWrapper viewWrapper;

  public ClickUrlCallable(
          EventDispatcher adSignals, Uri clickUrl, ImageWrapper viewWrapper) {
    super();
    this.adSignals = adSignals;
    this.clickUrl = clickUrl;
    this.viewWrapper = viewWrapper;
  }

  @Override
  public final Object call() {
    try {
      EventDispatcher adSignals = this.adSignals;
      Uri clickUrl = this.clickUrl;
      ImageWrapper viewWrapper = this.viewWrapper;
      if (adSignals == null) {
        throw new NullPointerException();
      }
      // Starts as the unsigned URL, so a failed append is caught by the "ms" check below unless
      // the input already had it.
      Uri signedUrl = clickUrl;
      try {
        // Append signals to the URL; on failure the unsigned URL is checked below.
        signedUrl = adSignals.signalAppender.appendSignals(clickUrl,
            adSignals.context, (View) ObjectWrapper.unwrap(viewWrapper), null);
      } catch (zzef e) {
      }
      // Without the "ms" parameter the click can't be completed.
      if (signedUrl.getQueryParameter("ms") == null) {
        throw new Exception("Failed to append spam signals to click url.");
      }
      return signedUrl;
    } catch (Exception e) {
      // call() declares no checked exception, so the original exception is rethrown unchanged
      // instead of wrapped.
      throw sneakyThrow(e);
    }
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so any Throwable passes through. The return type only
    // lets callers write "throw".
    throw (T) thrown;
  }
}
