/*
 * Calls a named JavaScript function by converting the input to JSON, passing it to the engine and
 * parsing the engine's string result.
 */
package unnamed;

/** A named JavaScript function; calling it without an engine fails. */
public final class JsFunction<I, O> {
    public final JsEngine engine;
    public final String name;
    public final JsonConverter inputConverter;
    public final JsonConverter outputConverter;

    public JsFunction(JsEngine engine, String name, JsonConverter inputConverter, JsonConverter outputConverter) {
        this.engine = engine;
        this.name = name;
        this.inputConverter = inputConverter;
        this.outputConverter = outputConverter;
    }

    public Object call(Object input) {
        // Fails before converting anything when no engine is held.
        if (engine == null) {
            throw new IllegalStateException("No JavaScript engine for " + name);
        }
        try {
            return outputConverter.fromJson(engine.call(name, inputConverter.toJson(input)));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(name + " failed", e);
        }
    }
}
