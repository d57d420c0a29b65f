package unnamed;

public final class DefaultSettings extends SettingsSource {

  public static final SettingsSource INSTANCE = new DefaultSettings();

  @Override
  public void configure(SettingsReceiver settings) {
    // Hands over an empty disposable and completes at once, without emitting any settings.
    settings.receive(EmptyDisposable.INSTANCE);
    settings.complete();
  }
}
