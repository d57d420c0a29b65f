// Stand-in for com.google.android.gms.common.Feature (play-services-basement): a named API feature
// with its version.
package com.google.android.gms.common;

public class Feature {
    private final String name;
    private final int oldVersion;
    private final long version;

    public Feature(String name, int oldVersion, long version) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public long getVersion() {
        return version == -1 ? oldVersion : version;
    }
}
