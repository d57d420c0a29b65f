/*
 * Returns Boolean true only when external storage state equals "mounted"; read-only mounts give
 * false.
 */
package unnamed;

import android.os.Environment;

import java.util.concurrent.Callable;

public final class StorageMountedCheck implements Callable {
    @Override
    public final Object call() {
        return Boolean.valueOf("mounted".equals(Environment.getExternalStorageState()));
    }
}
