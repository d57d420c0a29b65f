package com.quasato.RADYO;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppHolder;
import unnamed.bb0;
import unnamed.ed0;
import unnamed.s70;

public class RadyoTrek {
  private static FirebaseAnalytics analytics;

  public static synchronized FirebaseAnalytics getAnalytics() {
    final Context context = AppHolder.instance.context;
    // The field is overwritten on every call, not cached.
    analytics = FirebaseAnalytics.getInstance(context);
    return analytics;
  }

  public static void logEvent(final String eventName) {
    logEventInternal(eventName, null);
  }

  public static void logEventWithParam(String eventName, String name, String value) {
    // Sends a single-entry map. build() copies the map, so later put calls do not change what was
    // logged.
    final EventParams params = new EventParams().put(name, value);
    logEventInternal(eventName, params.build());
  }

  public static void logEventWithParams(String eventName, HashMap<String, ?> params) {
    logEventInternal(eventName, params);
  }

  public static class EventParams {
    public HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> build() {
      return new HashMap<>(params);
    }

    public EventParams put(String name, String value) {
      params.put(name, value);
      return this;
    }

  }

  /**
   * Logs only when s70.a() is true. Every Throwable is caught and reported, so logging failures
   * never reach the caller.
   */
  private static void logEventInternal( String eventName, HashMap<String, ?> params ) {
    try {
    if ( params != null ) {
      if ( s70.a() ) {
        try {
          ed0.c().a(eventName, (Map) params, false, 0);
        } catch( Throwable e ) {
          bb0.a( "s70", "Failed to log event: " + eventName, e );
        }
			}
		} else {
			if ( s70.a() ) {
				try {
					ed0.c().a(eventName, null, false, 0);
				}  catch( Throwable e ) {
					bb0.a( "s70", "Failed to log event: " + eventName, e );
				}
			}
		}
    } catch ( Exception e ) {
      e.printStackTrace();
    }
	}
}
