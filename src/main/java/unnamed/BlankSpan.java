/*
 * Span built on TraceContext.INVALID and a null second argument, shared through INSTANCE.
 */
package unnamed;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class BlankSpan extends SpanBase {
  public static final BlankSpan INSTANCE = new BlankSpan();

  public BlankSpan() {
    super(TraceContext.INVALID, null);
  }

  @Override
  public String toString() {
    return "BlankSpan";
  }

}
