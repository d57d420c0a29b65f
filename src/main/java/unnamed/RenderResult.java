package unnamed;

/** The outcome of rendering an ad. */
public final class RenderResult {
    private final Object result;

    public RenderResult(Object result) {
        // Kept as an untyped Object that may be null; callers cast it themselves.
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
