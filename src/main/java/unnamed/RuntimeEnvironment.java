package unnamed;

/** Internal utilities for detecting the runtime environment. */
public final class RuntimeEnvironment {

  /**
   * Any Throwable is caught, not just ClassNotFoundException, so linkage or initializer failures
   * also leave these as null or false.
   */
  public static final Class<?> memoryClass = getClassIfExists("libcore.io.Memory");
  public static final boolean robolectricPresent =
      getClassIfExists("org.robolectric.Robolectric") != null;

  private static Class<?> getClassIfExists(String className) {
    try {
      return Class.forName(className);
    } catch (Throwable t) {
      // ignore
    }
    return null;
  }

  /** Returns whether the code runs on the Android runtime and not under Robolectric. */
  public static boolean isAndroidRuntime() {
    // libcore.io.Memory is present on Android, so we use it to determine if we're running on
    // Android or not.
    return (memoryClass != null) && !robolectricPresent;
  }
}
