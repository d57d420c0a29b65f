/*
 * Relays each activity lifecycle callback from the Application to a weakly held target, wrapping
 * every event in its own object and passing the live target to it through dispatch. Once the
 * target has been garbage-collected, the next event unregisters this forwarder from the
 * Application, and the unregistered flag keeps that from happening twice.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityCallbackForwarder implements Application.ActivityLifecycleCallbacks{
	
	/**
	 * Weak so that this registration does not keep the target alive after its owner is gone.
	 */
	public final WeakReference<Application.ActivityLifecycleCallbacks> callbacksRef;
	public final Application application;
	public boolean unregistered;
     
	public ActivityCallbackForwarder(Application application, Application.ActivityLifecycleCallbacks callbacks) {
		super();
		this.unregistered = false;
		this.callbacksRef = new WeakReference<Application.ActivityLifecycleCallbacks>(callbacks);
		this.application = application;
	}
	
	/**
	 * Exceptions thrown by the event object or by unregistering are swallowed here and don't
	 * propagate to the Application's caller.
	 */
	public final void dispatch(LifecycleRegistrar itemEvent) {
		try{
			Application.ActivityLifecycleCallbacks c = this.callbacksRef.get();
			if (c != null)
				itemEvent.registerLifecycleCallbacks(c);
			else{
                if (!this.unregistered) {
                    this.application.unregisterActivityLifecycleCallbacks(this);
                    this.unregistered = true;
                }
            }
		}
		catch (Exception e){}
	}
	
	@Override
	public final void onActivityCreated(Activity activity, final Bundle bundle){
		this.dispatch(new ActivityCreatedCallback(activity, bundle));
	}
	
	@Override
	public final void onActivityDestroyed(final Activity activity){
		this.dispatch(new ActivityDestroyedNotifier(activity));
	}
	
	@Override
	public final void onActivityPaused(final Activity activity){
		this.dispatch(new PausedInvocation(activity));
	}
	
	@Override
	public final void onActivityResumed(final Activity activity){
		this.dispatch(new ResumedInvocation(activity));
	}
	
	@Override
	public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle){
		this.dispatch(new SaveStateInvocation(activity, bundle));
	}
	
	@Override
	public final void onActivityStarted(final Activity activity){
		this.dispatch(new ActivityStartedDispatcher(activity));
	}
	
	@Override
	public final void onActivityStopped(final Activity activity){
		this.dispatch(new StoppedInvocation(activity));
	}
}
