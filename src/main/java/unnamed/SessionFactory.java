/*
 * Injection factory that builds a new Session around a SessionStore fetched from the provider on
 * each get call.
 */
package unnamed;

import javax.inject.Provider;

public final class SessionFactory implements InjectFactory {
    public final Provider<SessionStore> provider;

    public SessionFactory(Provider<SessionStore> delegate) {
        this.provider = delegate;
    }

    @Override
    public Object get() {
        return new Session(this.provider.get());
    }
}
