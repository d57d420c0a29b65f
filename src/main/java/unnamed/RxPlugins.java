/*
 * Static helpers for RxJava. They create a scheduler from a Callable and rethrow its errors, route
 * errors that no subscriber can receive to the current thread's uncaught-exception handler, and
 * pass Singles through unchanged at assembly.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.util.concurrent.Callable;

public final class RxPlugins {
    /**
     * Throws so the utility class is never instantiated, even through reflection.
     */
    public RxPlugins() {
        // No instances.
        throw new IllegalStateException("No instances!");
    }
    
    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
        try {
            // A null scheduler and any exception from the callable both end up thrown; wrapOrThrow
            // rethrows Errors and RuntimeExceptions and wraps checked exceptions in a
            // RuntimeException.
            Scheduler newScheduler = scheduler.call();
            Preconditions3.checkNotNull(newScheduler,
                    "Scheduler Callable result can't be null");
            return newScheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    public static void reportError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // Known bug-type exceptions pass through unchanged and anything else is wrapped, so an
            // IOException, for example, reaches the handler as an UndeliverableException with the
            // IOException as its cause.
            boolean match = false;
            if (error instanceof OnErrorNotImplementedException)
                match = true;
            if (error instanceof MissingBackpressureException)
                match = true;
            if (error instanceof IllegalStateException)
                match = true;
            if (error instanceof NullPointerException)
                match = true;
            if (error instanceof IllegalArgumentException)
                match = true;
            if (error instanceof CompositeException)
                match = true;
            if (match == false)
                error = new UndeliverableException(error);
        }

        error.printStackTrace();
        
        // Thread.getUncaughtExceptionHandler falls back to the thread's group when no handler is
        // set, so a live thread always yields a handler here.
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        handler.uncaughtException(thread, error);
    }

    /**
     * Identity hook that returns the given Single unchanged.
     */
    public static <T> Single<T> onAssembly(Single<T> onAssembly) {
        return onAssembly;
    }
}
