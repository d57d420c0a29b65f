/*
 * Static analytics helpers. Every logEvent variant goes through logEventInternal, which sends to
 * FlurryAgent only while a session is active, and getAnalytics separately returns the
 * FirebaseAnalytics instance for the app context. EventParams collects name-value pairs and hands
 * out a copy of them.
 */
package com.quasato.RADYO;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppHolder;

public class RadyoTrek {
  private static FirebaseAnalytics analytics;

  /**
   * Fetches the instance on each call and caches it in the field; AppHolder.instance.context must
   * already be set.
   */
  public static synchronized FirebaseAnalytics getAnalytics() {
    final Context context = AppHolder.instance.context;
    analytics = FirebaseAnalytics.getInstance(context);
    return analytics;
  }

  public static void logEvent(final String eventName) {
    logEventInternal(eventName, null);
  }

  public static void logEventWithParam(String eventName, String name, String value) {
    // Builds a map with one pair. For example, ("media_browser", "load_children", id) sends
    // {load_children=id}.
    final EventParams params = new EventParams().put(name, value);
    logEventInternal(eventName, params.build());
  }

  public static void logEventWithParams(String eventName, HashMap<String, ?> params) {
    logEventInternal(eventName, params);
  }

  public static class EventParams {
    public HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> build() {
      // Returns a copy, so later put calls do not change a map that was already built.
      return new HashMap<>(params);
    }

    public EventParams put(String name, String value) {
      params.put(name, value);
      return this;
    }

  }

  /**
   * Logs only when FlurryAgent.isSessionActive() is true. Every Throwable is caught and reported, so logging failures
   * never reach the caller.
   */
  public static void logEventInternal( String eventName, HashMap<String, ?> params ) {
    try {
    if ( params != null ) {
      if ( FlurryAgent.isSessionActive() ) {
        try {
          // The false argument logs the event as untimed.
          FlurryAgent.logEvent(eventName, (Map) params, false);
        } catch( Throwable e ) {
          android.util.Log.e( "FlurryAgent", "Failed to log event: " + eventName, e );
        }
			}
		} else {
			if ( FlurryAgent.isSessionActive() ) {
				try {
					FlurryAgent.logEvent(eventName, null, false);
				}  catch( Throwable e ) {
					android.util.Log.e( "FlurryAgent", "Failed to log event: " + eventName, e );
				}
			}
		}
    } catch ( Exception e ) {
      e.printStackTrace();
    }
	}
}
