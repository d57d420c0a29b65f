/*
 * Builds the package signal asynchronously. Each buildSignal call submits a PackageSignalCallable
 * to the listening executor and returns the future it gives back. The package info, request
 * context and settings are kept on this task, which is passed whole to that callable.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.content.pm.PackageInfo;

public final class PackageInfoSignalTask implements SignalTask<PackageSignal> {
    public final ListeningExecutor executor;
    public final AdRequestContext requestContext;
    public final PackageInfo packageInfo;
    public final ClientSettings settings;

    public PackageInfoSignalTask(ListeningExecutor executor, AdRequestContext requestContext, PackageInfo packageInfo, ClientSettings settings) {
        this.executor = executor;
        this.requestContext = requestContext;
        this.packageInfo = packageInfo;
        this.settings = settings;
    }

    @Override
    public final ListenableFuture<PackageSignal> buildSignal() {
        return this.executor.submit(new PackageSignalCallable(this));
    }
}
