package unnamed;

/** Holds the full and lite runtime schemas. */
public final class ProtoSchemas {

  /**
   * Null when the full runtime class cannot be loaded, so callers must check it. The lite schema
   * is always set.
   */
  public static final Transformer FULL_SCHEMA = loadSchemaForFullRuntime();
  public static final Transformer LITE_SCHEMA = new DefaultInstanceGetter();

  /** Creates the full runtime schema, or returns null when it can't be loaded. */
  private static Transformer loadSchemaForFullRuntime() {
    try {
      Class<?> clazz =
          Class.forName("com.google.protobuf.NewInstanceSchemaFull");
      return (Transformer) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
