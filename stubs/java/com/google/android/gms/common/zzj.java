// Stand-in for com.google.android.gms.common.zzj (play-services-basement, internal): only the type
// (the caller-identity request passed to the certificates service).
package com.google.android.gms.common;

public final class zzj {
}
