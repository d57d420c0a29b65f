/*
 * Supplies a new BinderClient on each get, built from the lazily provided Binder2.
 */
package unnamed;

import dagger.Lazy;
public final class ExtraFactory implements Provider2 {

    public final Lazy<Binder2> provider;

    public ExtraFactory(Lazy<Binder2> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new BinderClient(provider.get());
    }
}
