/*
 * Builds a PackageSignal from the task's package info, reading that info only when called.
 */
package unnamed;

import android.content.pm.PackageInfo;

import java.util.concurrent.Callable;

/** Reads the package signal from the task's package info. */
public final class PackageSignalCallable implements Callable<PackageSignal> {
    public final PackageInfoSignalTask task;

    public PackageSignalCallable(PackageInfoSignalTask task) {
        this.task = task;
    }

    @Override
    public PackageSignal call() {
        PackageInfo info = task.packageInfo;
        // Without package info, both the version name and the code come out null instead of
        // failing.
        if (info == null) {
            return new PackageSignal(null, null);
        }
        // The int versionCode is boxed into the signal's Integer field.
        return new PackageSignal(info.versionName, info.versionCode);
    }
}
