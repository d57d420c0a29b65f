package unnamed;

/**
 * Final status of a trace span, carried by EndSpanOptions.
 */
public final class Status {
}
