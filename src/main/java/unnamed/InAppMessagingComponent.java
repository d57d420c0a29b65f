/*
 * Dagger singleton component for Firebase In-App Messaging. It assembles its object graph from the
 * listed modules and exposes each dependency through a no-argument getter.
 */
package unnamed;

import android.app.Application;

import com.google.firebase.inappmessaging.internal.injection.modules.AnalyticsEventsModule;
import com.google.firebase.inappmessaging.internal.injection.modules.AppMeasurementModule;
import com.google.firebase.inappmessaging.internal.injection.modules.ApplicationModule;
import com.google.firebase.inappmessaging.internal.injection.modules.ForegroundFlowableModule;
import com.google.firebase.inappmessaging.internal.injection.modules.GrpcChannelModule;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.google.firebase.inappmessaging.internal.injection.modules.ProtoStorageClientModule;
import com.google.firebase.inappmessaging.internal.injection.modules.RateLimitModule;
import com.google.firebase.inappmessaging.internal.injection.modules.SchedulerModule;
import com.google.firebase.inappmessaging.internal.injection.modules.SystemClockModule;

import dagger.Component;
import io.reactivex.flowables.ConnectableFlowable;

import javax.inject.Singleton;

@Component(
   modules = {GrpcChannelModule.class, SchedulerModule.class, ApplicationModule.class, ForegroundFlowableModule.class, ProgrammaticContextualTriggerFlowableModule.class, AnalyticsEventsModule.class, ProtoStorageClientModule.class, SystemClockModule.class, RateLimitModule.class, AppMeasurementModule.class}
)
@Singleton
public interface InAppMessagingComponent {
   AnalyticsEventsSource getAnalyticsEvents();

   Application getApplication();

   AppMeasurementBridge getAppMeasurementBridge();

   ImpressionStore getImpressionStore();

   CampaignCache getCampaignCache();

   EventLogger getEventLogger();

   RateLimiter getRateLimiter();

   ProtoStorage getProtoStorage();

   // A ConnectableFlowable starts emitting only after connect() is called, so subscribers can
   // attach before events start to flow.
   ConnectableFlowable<String> getForegroundEvents();

   ListenerRegistry getListenerRegistry();

   SchedulerSet getSchedulers();

   ServiceChannel getServiceChannel();

   ConnectableFlowable<String> getTriggerEvents();

   TimeSource getTimeSource();

   ApiClientFactory getApiClientFactory();

   ConfigStore getConfigStore();
}
