// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid): only the member called, the
// latch release of a completed task.
package com.google.firebase.iid;

import java.util.concurrent.CountDownLatch;

public class FirebaseInstanceId {
    public static void e(CountDownLatch latch) {
        latch.countDown();
    }
}
