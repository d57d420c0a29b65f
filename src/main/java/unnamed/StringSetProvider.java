/*
 * Lets a Dagger provider resolve a lazy string set and wrap it in a new StringSetWrapper on each
 * get(), with no null check on the result.
 */
package unnamed;

import dagger.Lazy;
import java.util.Set;

public final class StringSetProvider
  implements Provider2
{
  public final Lazy<Set<String>> stringsProvider;
  
  public StringSetProvider(Lazy<Set<String>> stringsProvider)
  {
    this.stringsProvider = stringsProvider;
  }
  
  @Override
  public final Object get()
  {
    Set<String> strings = this.stringsProvider.get();
    return new StringSetWrapper(strings);
  }
}
