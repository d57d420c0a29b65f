// Stand-in for Google Mobile Ads' bundled protobuf-lite InvalidProtocolBufferException (minified
// name zzegl); only the factory methods the library internals call.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class zzegl extends IOException {
    public zzegl(String message) {
        super(message);
    }

    /** The end tag of a group did not match its start. */
    public static zzegl e() {
        return new zzegl("Protocol message end-group tag did not match expected tag.");
    }

    /** A tag carried an unknown wire type. */
    public static zzegl f() {
        return new zzegl("Protocol message tag had invalid wire type.");
    }

    /** A string field held malformed UTF-8. */
    public static zzegl h() {
        return new zzegl("Protocol message had invalid UTF-8.");
    }
}
