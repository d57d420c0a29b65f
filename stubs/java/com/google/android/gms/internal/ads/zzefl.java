// Stand-in for Google Mobile Ads' bundled protobuf-lite CodedOutputStream (minified name zzefl);
// the library internals only name the type.
package com.google.android.gms.internal.ads;

public abstract class zzefl {
}
