/*
 * Turns an Intent into an asynchronous task whose result is an integer status.
 */
package unnamed;

import android.content.Intent;

public interface IntentStatusResolver {
    TaskResult<Integer> resolveStatus(Intent intent);
}
