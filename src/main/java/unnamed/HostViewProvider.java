/*
 * On each get, reads the view held by the ViewModule, checks it with Preconditions2.checkNonNull
 * using the @Provides message, and returns it.
 */
package unnamed;

import android.view.View;

/**
 * Provides the view held by a {@link ViewModule}.
 */

public final class HostViewProvider implements Provider2 {

	public final ViewModule module;

	public HostViewProvider(ViewModule module) {
		this.module = module;
	}

	@Override
	public final Object get() {
		View view = module.view;
		Preconditions2.checkNonNull(view,
				"Cannot return null from a non-@Nullable @Provides method");
		return view;
	}

}
