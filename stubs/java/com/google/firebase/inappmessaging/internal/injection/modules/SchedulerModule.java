// Stand-in for com.google.firebase.inappmessaging.internal.injection.modules.SchedulerModule
// (firebase-inappmessaging): the dagger module giving the rx schedulers.
package com.google.firebase.inappmessaging.internal.injection.modules;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class SchedulerModule {
    public Scheduler providesComputeScheduler() {
        return Schedulers.computation();
    }
}
