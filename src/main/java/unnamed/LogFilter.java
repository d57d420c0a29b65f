/*
 * Three boolean checks that a filter applies to a Disposable.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface LogFilter {
  boolean accepts(Disposable disposable);
  boolean rejects(Disposable disposable);
  boolean matches(Disposable disposable);
}
