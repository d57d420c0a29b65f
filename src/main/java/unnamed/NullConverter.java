package unnamed;

/** Converts any call result to null (for futures of Void). */
public class NullConverter implements FutureUtils.Converter<CallResult, Void> {
  @Override
  public Void convert(CallResult result) {
    // The call result is dropped; callers only learn that the call completed.
    return null;
  }
}
