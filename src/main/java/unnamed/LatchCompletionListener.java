/*
 * Completion listener that passes its latch to FirebaseInstanceId.e whenever a task finishes,
 * without examining the task result.
 */
package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.CountDownLatch;

public final class LatchCompletionListener implements CompleteListener {
    public final CountDownLatch latch;

    public LatchCompletionListener(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final void onComplete(TaskResult task) {
        FirebaseInstanceId.e(this.latch);
    }
}
