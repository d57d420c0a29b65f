/*
 * Holds the lite extension handler, plus the full one when the full protobuf runtime class loads
 * reflectively.
 */
package unnamed;

public final class ExtensionSchemas {

  public static final ExtensionHandler<?> LITE_SCHEMA = new LiteExtensionHandler();

  public static final ExtensionHandler<?> FULL_SCHEMA = loadSchemaForFullRuntime();

  private static ExtensionHandler<?> loadSchemaForFullRuntime() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      return (ExtensionHandler<?>) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      // Any failure to find or construct that class leaves FULL_SCHEMA null.
      return null;
    }
  }
}
