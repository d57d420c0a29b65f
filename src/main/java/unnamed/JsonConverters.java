package unnamed;

/** The converters in use. */
public final class JsonConverters {
    /**
     * JsonConverter has no fields, so this one instance serves every caller.
     */
    public static final JsonConverter DEFAULT = new JsonConverter();

    private JsonConverters() {}
}
