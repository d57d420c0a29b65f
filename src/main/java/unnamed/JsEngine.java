package unnamed;

/** Calls a named JavaScript function with a JSON string argument and gives its JSON string result. */
public interface JsEngine {
    /**
     * Argument and result are JSON text; failures come back as checked exceptions.
     */
    String call(String function, String argument) throws Exception;
}
