/*
 * Declares abstract accessors for a config, a settings factory, a fragment and a presenter host.
 */
package unnamed;

import dagger.internal.Factory;
public abstract class SignalsHolder {
    public abstract SignalConfig getConfig();

    public abstract Factory getSettings();

    public abstract BaseTweetsFragment getTimer();

    public abstract TweetsPresenterHost getLogger();

}
