package unnamed;

/** Holds a JavaScript engine, or null when there is none. */
public final class JsEngineHolder {
    /**
     * Null when there is no engine, so users must check before calling it.
     */
    public final JsEngine engine;

    public JsEngineHolder(JsEngine engine) {
        this.engine = engine;
    }
}
