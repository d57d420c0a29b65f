/*
 * Supplies a fresh ProvidedInstance on every get call, passing it through a non-null check first.
 */
package unnamed;

public final class NonNullProvider2 implements Provider2 {

    @Override
    public final Object get() {
        ProvidedInstance t = new ProvidedInstance();
        Preconditions2.checkNotNull(t, "Cannot return null from a non-@Nullable @Provides method");
        return t;
    }
}
