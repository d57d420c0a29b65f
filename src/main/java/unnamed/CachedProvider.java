/*
 * Returns the OwnerModule's owner, read again on each get; checkNotNull throws if it is null.
 */
package unnamed;

public final class CachedProvider implements Provider2 {
    public final OwnerModule value;

    public CachedProvider(OwnerModule ownerModule) {
        this.value = ownerModule;
    }

    @Override
    public final Object get() {
        Owner owner = this.value.owner;
        Preconditions2.checkNotNull(owner, "Cannot return null from a non-@Nullable @Provides method");
        return owner;
    }
}
