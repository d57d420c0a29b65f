package unnamed;

/**
 * Provides the region object held by a {@link RegionModule}.
 */

public final class RegionModuleProvider implements Provider2 {

	public final RegionModule module;

	public RegionModuleProvider(RegionModule module) {
		this.module = module;
	}

	@Override
	public final Object get() {
		RegionObject region = module.region;
		// A null region is rejected here rather than handed to callers of get().
		Preconditions2.checkNonNull(region,
				"Cannot return null from a non-@Nullable @Provides method");
		return region;
	}

}
