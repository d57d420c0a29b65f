package unnamed;

/** Flag controlling signals collection on the service. */
public final class SignalsFlags {

  /**
   * Keyed by this string and created with true. The field is not final, so it can be replaced.
   */
  public static Flag<Boolean> signalsCollectionEnabled =
      Flag.create("gads:signals_collection_on_service:enabled", true);
}
