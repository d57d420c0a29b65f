package unnamed;

/**
 * Context of a trace span. INVALID is the context of spans that are not recorded.
 */
public final class TraceContext {

    /**
     * The only instance, since the constructor is private; compare by identity.
     */
    public static final TraceContext INVALID = new TraceContext();

    private TraceContext() {
    }
}
