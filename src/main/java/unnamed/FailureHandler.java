package unnamed;

/**
 * Reports the exception it is given as a failure.
 */
public final class FailureHandler implements ResultTransform {
  public static final ResultTransform INSTANCE = new FailureHandler();

  @Override
  public final Object apply(Object o) {
    // The argument must be an Exception, or the cast throws. The result is always null.
    EventDispatcher.reportFailure((Exception) o);
    return null;
  }
}
