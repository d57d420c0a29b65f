/*
 * Declares the single callback through which implementers receive zzvj ad options.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzvj;

/** Accepts ad options. */
public interface AdOptionsTarget {
    void applyOptions(zzvj options);
}
