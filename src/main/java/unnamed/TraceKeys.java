/*
 * Holds the scoped-context key under which a trace span is stored.
 */
package unnamed;

public final class TraceKeys {
  @Deprecated
  public static final ScopedContext.Key<SpanBase> SPAN_KEY = ScopedContext.key("opencensus-trace-span-key");
}
