// Stand-in for the bundled protobuf-lite InvalidProtocolBufferException of Google Play services
// measurement (minified name zzfw); only the message helper the library internals call.
package com.google.android.gms.internal.measurement;

public class zzfw {
    /** Message for a tag with an unknown wire type. */
    public static String d() {
        return "Protocol message tag had invalid wire type.";
    }
}
