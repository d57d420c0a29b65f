/*
 * Dagger factory that returns the JSONObject held by a JsonHolder. If that value is null, it
 * throws with the given message instead of passing null on.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;
import org.json.JSONObject;

public final class JsonObjectFactory implements Factory {
   public final JsonHolder source;

   public JsonObjectFactory(JsonHolder source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      JSONObject json = this.source.json;
      Preconditions2.checkNotNull(json, "Cannot return null from a non-@Nullable @Provides method");
      return json;
   }
}
