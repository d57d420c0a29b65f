package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Stands in for the Mobile Ads SDK's bundled protobuf InvalidProtocolBufferException (com.google.android.gms.internal.ads.zzegl). */
public class zzegl extends IOException {
    public zzegl(String message) {
        super(message);
    }
}
