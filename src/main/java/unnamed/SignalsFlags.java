package unnamed;

/** Flag controlling signals collection on the service. */
public final class SignalsFlags {

  /**
   * Keyed by this string and created with true. The field is not final, so it can be replaced.
   */
  public static ConfigValue<Boolean> signalsCollectionEnabled =
      ConfigValue.ofBoolean("gads:signals_collection_on_service:enabled", true);
}
