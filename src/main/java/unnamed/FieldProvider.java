package unnamed;

import dagger.internal.Factory;

/**
 * A {@link Factory} which returns the component held by a {@link FetcherModule}.
 */
public final class FieldProvider implements Factory {

  public final FetcherModule fetcherModule;

  public FieldProvider (FetcherModule fetcherModule) {
    this.fetcherModule = fetcherModule;
  }

  /**
   * Returns whatever the module holds at call time, which may be null.
   */
  @Override
  public final Object get() {
    return fetcherModule.component;
  }

}
