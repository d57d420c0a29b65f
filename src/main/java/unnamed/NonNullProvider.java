/*
 * Provides a fresh DefaultAdEventSink on each get, but only once the module's component is set. A
 * null component throws NullPointerException before any sink is built.
 */
package unnamed;

public final class NonNullProvider implements Provider2 {
    public final AdEventModule module;

    public NonNullProvider(AdEventModule nonNull) {
        this.module = nonNull;
    }

    @Override
    public final Object get() {
        if (this.module.component == null) {
            throw null;
        }
        DefaultAdEventSink sink = new DefaultAdEventSink();
        Preconditions2.checkNotNull(sink, "Cannot return null from a non-@Nullable @Provides method");
        return (AdEventSink) sink;
    }
}
