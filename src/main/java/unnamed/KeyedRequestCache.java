/*
 * Hands out one CacheEntry per key. On first use it creates the Request through the factory, pairs
 * it with a fresh ResultHolder2 and keeps it in the map. All access runs under the object's lock,
 * so concurrent callers for one key share one entry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONObject;

public final class KeyedRequestCache implements CacheProvider<Request, ResultHolder2> {
  @GuardedBy("this") public final Map<String, CacheEntry<Request, ResultHolder2>> cache = new HashMap<>();
  public final RequestFactory factory;

  public KeyedRequestCache(RequestFactory factory) {
    this.factory = factory;
  }

  @Override
  public final CacheEntry<Request, ResultHolder2> getOrCreate(String key, JSONObject parameters) {
    synchronized (this) {
      CacheEntry<Request, ResultHolder2> entry = cache.get(key);

      // Parameters only matter on first use: a later call with the same key but different
      // parameters gets the original entry.
      if (entry == null) {
        Request request = factory.create(key, parameters);
        ResultHolder2 receiver = new ResultHolder2();
        entry = new CacheEntry<>(request, receiver, key);
        cache.put(key, entry);
      }

      return entry;
    }
  }
}
