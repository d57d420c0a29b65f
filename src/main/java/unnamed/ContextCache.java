package unnamed;

import android.content.Context;

import java.util.WeakHashMap;

/**
 * Per-context cache.
 * <p/>
 * WeakHashMap ensures that a context no longer referenced elsewhere can still be garbage collected.
 */
public final class ContextCache
{
	/**
	 * Cache map of context to its cached entry.
	 */
	public WeakHashMap<Context, ContextViews> viewsByContext = new WeakHashMap<Context, ContextViews>();
}
