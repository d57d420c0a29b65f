/*
 * Builds the impression URL list for a view. It collects a view signal through the dispatcher's
 * SignalProvider and appends it as "ms" to each URL that matches the host and path patterns. Other
 * URLs are kept unchanged, and input order is preserved.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImpressionUrlCallable implements Callable {
  public final EventDispatcher adapter;
  public final List impressionUrls;
  public final ImageWrapper viewHolder;

  public ImpressionUrlCallable(EventDispatcher monitor, List urls, ImageWrapper container) {
    this.adapter = monitor;
    this.impressionUrls = urls;
    this.viewHolder = container;
  }

  @Override
  public final Object call() throws Exception {
    EventDispatcher monitor = this.adapter;
    List<Uri> urls = this.impressionUrls;
    ImageWrapper container = this.viewHolder;
    SignalProvider provider = monitor.signals.provider;
    String signal = "";
    if (provider != null) {
      signal = provider.collect(monitor.context, (View) ObjectWrapper.unwrap(container), null);
    }
    // A null provider, or a null or empty collected signal, fails the whole call.
    if (TextUtils.isEmpty(signal)) {
      throw new Exception("Failed to get view signals.");
    }
    ArrayList<Uri> results = new ArrayList<>();
    Iterator iter = urls.iterator();

    while (iter.hasNext()) {
      Uri uri = (Uri) iter.next();
      if (!EventDispatcher
          .matchesAny(uri, EventDispatcher.hostPattern, EventDispatcher.pathPattern)) {
        String.valueOf(uri).length();
        results.add(uri);
      } else {
        results.add(EventDispatcher.appendSignal(uri, "ms", signal));
      }
    }

    // Each input URL yields one result, so this holds only when the input list is empty.
    if (results.isEmpty()) {
      throw new Exception("Empty impression URLs result.");
    }
    return results;
  }
}
