/*
 * A SettingsDataSource in which each of the three methods throws NoSuchMethodError, so any call
 * fails instead of returning data.
 */
package unnamed;

public final class UnsupportedSettingsStub implements SettingsDataSource {

	@Override
	public final boolean isAvailable() {
		throw new NoSuchMethodError();
	}

	@Override
	public final SettingsData getSettings() {
		throw new NoSuchMethodError();
	}

	@Override
	public final int getCount() {
		throw new NoSuchMethodError();
	}
}
