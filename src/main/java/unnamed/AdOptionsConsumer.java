/*
 * Hands the options object stored at construction to the target by casting the target to
 * AdOptionsTarget and calling applyOptions, so a target of any other type throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzvj;

public final class AdOptionsConsumer implements ObjectConsumer {

	public final zzvj adOptions;

	@Override
	public final void accept(Object target) {
		zzvj options = this.adOptions;
		((AdOptionsTarget) target).applyOptions(options);
	}

	public AdOptionsConsumer(zzvj adOptions) {
		this.adOptions = adOptions;
	}
}
