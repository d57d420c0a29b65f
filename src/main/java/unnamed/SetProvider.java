/*
 * Provides a set holding at most one pair of an AdConfigListener and an Executor. The set is empty
 * when the JSON provider yields null and otherwise holds a single ListenerPair.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class SetProvider implements Provider2 {

	public final Provider<AdConfigListener> configProvider;
	public final Provider<Executor> executorProvider;
	public final Provider<JSONObject> jsonProvider;

	public SetProvider(Provider<AdConfigListener> configProvider, Provider<Executor> executorProvider, Provider<JSONObject> jsonProvider) {
		this.configProvider = configProvider;
		this.executorProvider = executorProvider;
		this.jsonProvider = jsonProvider;
	}

	@Override
	public final Object get() {
		// Both providers are called even when the JSON turns out to be null and the result is
		// empty.
		AdConfigListener config = configProvider.get();
		Executor executor = executorProvider.get();
		// emptySet and singleton return immutable sets, so callers cannot add to the result.
		Set result = jsonProvider.get() == null ? Collections.emptySet() : Collections.singleton(new ListenerPair<>(
				config,
				executor));
		Preconditions2.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
		return result;
	}

}
