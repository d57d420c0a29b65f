/*
 * Sets up the app once per process. It reads display metrics into DeviceUtils, configures
 * analytics and crash reporting, applies buffer settings to RadioStationManager, builds the
 * home-screen sections, pings the server, and registers receivers for headset, noisy-audio,
 * phone-call, media-button and connectivity events. The sections map holds SectionTracker objects
 * under keys such as "Regions" and "Favorites". Refresh methods rebuild those trackers when
 * RdyEventBus events arrive; each one replaces the old tracker through putSection and then asks
 * the matching SectionLoader in sectionRefreshers to reload. Playback support also lives here:
 * audio-focus changes duck, restore or stop the bound RADYOPlayerService, the wake and Wi-Fi locks
 * are dropped by a 10-second idle task, and lock-screen metadata is pushed to the media session.
 * The static instance is set in onCreate before initialize runs, and the toast, lock, audio-focus
 * and reset code reach the app through it.
 */
package com.quasato.RADYO;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.MediaArtLoader;
import unnamed.ChatManager;
import unnamed.HeadsetReceiver;
import unnamed.AppInfo;
import unnamed.AppHolder;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.HistoryEntry;
import unnamed.MediaSessionHolder;
import unnamed.RecordingList;
import unnamed.SessionCounter;
import unnamed.ConnectivityReceiver;
import unnamed.Loaders;
import unnamed.NoisyReceiver;
import unnamed.BufferDurations;
import unnamed.RdyEventBus;
import unnamed.SectionLoader;
import unnamed.StartupTasks;
import unnamed.ItemData;
import unnamed.RecordingPlaylist;
import unnamed.PurchaseChecker;
import unnamed.SectionTracker;
import unnamed.RequestParams;
import unnamed.Country;
import unnamed.StationRepository;
import unnamed.RadyoRewardStore;
import unnamed.PhoneListener;
import unnamed.Recording;
import unnamed.DeviceUtils;
import unnamed.Clock;
import unnamed.Station;
import unnamed.AppSettings;

/**
 * Acts as the Android Application object and as a process-wide lifecycle observer, since onCreate
 * adds it to ProcessLifecycleOwner. It also implements the RdyEventBus listener callbacks, with
 * uniqueOwnerIdentification giving each instance a distinct owner string.
 */
public class RADYOMain 
        extends android.app.Application 
        implements 
            RdyEventBus.Listener,
            DefaultLifecycleObserver {

    public static final String TAG = DeviceUtils.getClassTag(RADYOMain.class);

    /**
     * Both locks are static and created lazily by acquireLocks on first use; releaseLocks releases
     * them only if they are held, so the same objects are reused across every stream in the
     * process.
     */
    public static WifiManager.WifiLock wifiLock = null;
    public static PowerManager.WakeLock wakeLock = null;
       
    /**
     * Each flag guards one register/unregister pair so that repeated calls, for example from
     * resetAppState or an audio-focus gain, do not register a receiver twice. A flag turns true
     * only after its registration call succeeds, so a failed attempt is retried on the next call.
     */
    public static boolean noisyReceiverRegistered    = false;
    public static boolean headsetReceiverRegistered  = false;
    public static boolean remoteControlRegistered    = false;
    public static boolean phoneListenerRegistered    = false;
    public static boolean connectivityRegistered     = false;
       
    /**
     * Assigned at the very start of onCreate; showToast, acquireLocks, resetAppState and the
     * audio-focus listener all dereference it.
     */
    public static RADYOMain instance;

    /**
     * refreshRegions holds this monitor for its whole rebuild of the regions section.
     */
    public static final Object sectionLock = new Object();

    // Local fields
    public NoisyReceiver noisyReceiver = new NoisyReceiver();
    /**
     * Matches the system broadcast sent when audio output is about to switch to the loudspeaker,
     * for example when headphones are unplugged; registerNoisyReceiver pairs it with
     * noisyReceiver.
     */
    public IntentFilter noisyFilter = new IntentFilter( "android.media.AUDIO_BECOMING_NOISY" );      
    /**
     * Unlike the noisy receiver, these two are created in onCreate rather than at field
     * initialisation, so registerHeadsetReceiver only works once onCreate has filled them in.
     */
    public HeadsetReceiver headsetReceiver;
    public IntentFilter headsetFilter;  

    /**
     * Used only below Lollipop; registerRemoteButtons creates it and unregisterRemoteButtons sets
     * it back to null, while updateMediaSession returns early on that path when it is null.
     */
    public RemoteControlClient remoteControlClient = null;  
    public ComponentName mediaButtonReceiver; 
    public ConnectivityReceiver connectivityReceiver =
            new ConnectivityReceiver();
    public AppState appState = null;

    /**
     * Makes initialize idempotent: the flag is set before any work, so a second call, even one
     * that overlaps the first, returns at once.
     */
    public boolean initialized = false;    
    /**
     * Toggled by the process lifecycle callbacks onStart and onStop; showNowPlaying refuses to
     * launch an activity while it is true.
     */
    public boolean inBackground = false;

    public Toast customToast;
    
    static {
        // Loads the shared C++ runtime before the app's native library. If either load throws,
        // DeviceUtils.enabled turns false, and initialize then skips the native buffer settings
        // and reports the device as unsupported instead.
        try {
            System.loadLibrary( "c++_shared" );
            System.loadLibrary( "radyo" );
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            DeviceUtils.enabled = false;
        }
    }
    
    // Idle stop system
    public Handler uiHandler = new Handler();
    /**
     * Posted by scheduleIdleStop with a 10-second delay. It rechecks playback when it fires, so a
     * stream restarted during the delay keeps the wake and Wi-Fi locks.
     */
    public Runnable idleStopTask = new Runnable() {
        @Override
        public void run() {  
            if (!RadioStationManager.getInstance().isServicePlaying())
                releaseLocks();
        }
    };
        
    public PhoneListener phoneListener = null;
    public MediaArtLoader mediaArtLoader = new MediaArtLoader();
    /**
     * While this holds a reference, showNowPlaying treats the now-playing screen as already open
     * and does nothing.
     */
    public ActivityNowPlaying nowPlayingActivity = null; // global reference.    
    
    /**
     * Bridges the bound RADYOPlayerService into playerService. On connect it unwraps the
     * LocalBinder and then posts RADYO_SERVICE_CONNECTED, so listeners see a non-null
     * playerService by the time the event arrives. On disconnect it clears both the reference and
     * serviceBound.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected( ComponentName name, IBinder binder ) {                    
            RADYOPlayerService.LocalBinder lbinder = (RADYOPlayerService.LocalBinder) binder;
            playerService = lbinder.getService();            
            RdyEventBus.getInstance().post( RdyEventBus.EventType.RADYO_SERVICE_CONNECTED, null );
        }
    
        @Override
        public void onServiceDisconnected( ComponentName name ) {
            playerService = null;
            serviceBound = false;
        }
    };

    public boolean sectionsLoaded = false;
    /**
     * Stays null until loadSections creates it, and clearSections sets it back to null;
     * putSection, getFirstRegion and refreshRegions all tolerate the null state.
     */
    public HashMap<String, SectionTracker> sections = null;
    /**
     * Values are cast to SectionLoader on use. The keys looked up in this file are "region",
     * "mostlistened", "favorites", "customstations", "recordings" and "songhistory", which are
     * lower-case names distinct from the section-map keys.
     */
    public HashMap<String, Object> sectionRefreshers = new HashMap<>();
   
    /**
     * Pairs a value with the parameter type used for the reflective method lookup. This is needed
     * because a null value carries no class; dismissInputWindow, for instance, passes null with
     * View.class.
     */
    public static  final class ReflectArg {
        public final Object value;
        public final Class type;
        public ReflectArg(Object value, Class type) {
            this.value = value;
            this.type = type;
        }
        public Object getValue() { return value; }
        public Class getType() { return type; }
    } 

    /**
     * getDeclaredMethod searches only methods declared on the runtime class itself, not inherited
     * ones. Every failure, including a missing method, bad arguments or an exception thrown inside
     * the target, is swallowed, so a call that cannot be made is a silent no-op; a null target
     * returns before any reflection.
     */
    public static void invokeHiddenMethod(Object object, String method, ReflectArg... params) {
        if (object == null)
            return;
        try {
            final int paramsCount = params.length;
            Class[] types = new Class[paramsCount];
            Object[] values = new Object[paramsCount];
            for (int i = 0, n = paramsCount; i < n; ++i) {
                types[i] = params[i].getType();
                values[i] = params[i].getValue();
            }
            final Method m = object.getClass().getDeclaredMethod(method, types);
            m.setAccessible(true);
            m.invoke(object, values);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The replace flag is accepted but ignored; this simply forwards to openRegion on the given
     * app instance.
     */
    public static void openRegionForContext(final RADYOMain app, final Context context, final Country c, boolean replace)            
    {
        app.openRegion(context, c);
    }

    /**
     * Reads three private view fields of the InputMethodManager by reflection and sets each one to
     * null when it holds a View whose context is the given one. The loop stops at the first field
     * holding a View from a different context, so later fields are not examined; null or non-View
     * values are skipped, and an exception on one field is printed and the loop moves on.
     */
    public static void clearInputMethodViews(Context context) {
        if (context == null)
            return;

        InputMethodManager staticInputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (staticInputMethodManager == null)
            return;

        String[] viewNames = {
                "mCurRootView",
                "mServedView",
                "mNextServedView"
        };
    
        for (String viewName : viewNames) {
            try {
                final Field field = staticInputMethodManager.getClass().getDeclaredField(
                        viewName);
                // The fields are private to the framework class, so reading and writing them
                // requires turning off the access check first.
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                final Object view = field.get(staticInputMethodManager);
                if (view instanceof View) {
                    final View fetchedView = (View) view;
                    if (fetchedView.getContext() == context) {
                        field.set(staticInputMethodManager, null);
                    }
                    else
                        break;
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Grants access when any of three sources agree, checked in order: isPremium, then the reward
     * store's active premium, then PurchaseChecker. The later checks can still grant access when
     * isPremium returns false because the config is ad-free.
     */
    public boolean hasPremiumAccess() {
        return isPremium() || RadyoRewardStore.getInstance().isPremiumActive() || PurchaseChecker.hasPremium();
    }

    /**
     * Validates a stored purchase record made of six settings plus the install identifiers fguid
     * and fguidts; any missing value gives false. The numeric values are parsed with
     * Double.parseDouble, so a non-numeric setting throws NumberFormatException out of this
     * method, which isPremium catches and turns into false.
     */
    public final boolean isPurchaseValid()
    {        
        String PREMIUMAe = AppSettings.getInstance().getString("PREMIUMAe");
        String PREMIUMAc = AppSettings.getInstance().getString("PREMIUMAc");
        String PREMIUMA = AppSettings.getInstance().getString("PREMIUMA");
        String PREMIUMB = AppSettings.getInstance().getString("PREMIUMB");
        String PREMIUMCe = AppSettings.getInstance().getString("PREMIUMCe");
        String PREMIUMCc = AppSettings.getInstance().getString("PREMIUMCc");
        if ((PREMIUMAe != null) && (PREMIUMAc != null) && (PREMIUMA != null) && (PREMIUMB != null) && (PREMIUMCe != null) && (PREMIUMCc != null))
        {                            
            // The two stored spans must be exactly equal as doubles. For example, Ae "100" and Ac
            // "40" give 60, and Ce "160" and Cc "100" also give 60, so the check passes; a span of
            // 60 against 61 returns false.
            double dbdays = Double.parseDouble(PREMIUMAe) - Double.parseDouble(PREMIUMAc);
            
            if (dbdays != Double.parseDouble(PREMIUMCe) - Double.parseDouble(PREMIUMCc))
                return false;        
                        
            // Only when the two C values differ as text is Ce read as a time in seconds and
            // compared with the current clock from DeviceUtils.
            if (!PREMIUMCc.contentEquals(PREMIUMCe))
            {            
                double dbCurrentGlobal = Double.parseDouble(PREMIUMCe);                        
                double dbCurrent = DeviceUtils.currentTimeSeconds();
                if (dbCurrent > dbCurrentGlobal)
                {
                    if (PREMIUMAe != PREMIUMAc)
                        return false;
                }
            }      
            String guid = AppSettings.getInstance().getString("fguid");
            if (guid == null)
                return false;          
            String guidts = AppSettings.getInstance().getString("fguidts");
            if (guidts == null)
                return false;          
            
            // The hash input is fguid, then the literal "PREMIUM", then entry 55 of
            // DeviceUtils.strings, then fguidts, then PREMIUMAe. Its MD5 must match the stored
            // PREMIUMB exactly, character for character.
            StringBuilder sb = StringUtils.concatBuilder(guid, "PREMIUM");            
            sb.append(DeviceUtils.strings.get(55)).append(guidts);
            sb.append("");
            sb.append(PREMIUMAe);
            
            String mHash = DeviceUtils.md5(sb.toString());                    
            return mHash.contentEquals(PREMIUMB);
        }        
        return false;
    }
    
    /**
     * Called once from onCreate after instance, the AppHolder context and the headset filter are
     * set, because the registration calls at its end depend on them.
     */
    public final void initialize() {
        if (initialized)
            return;                

        initialized = true;

        // Copies display metrics into DeviceUtils fields under their existing names: density,
        // density dpi, and the width and height in density-independent units. For example, 1080 by
        // 2340 pixels at density 3.0 stores 360 and 780.
        DisplayMetrics dm = getResources().getDisplayMetrics();            
        DeviceUtils.signalStrength = dm.density;            
        DeviceUtils.density = dm.densityDpi;            
        DeviceUtils.retryCount = (int)(dm.widthPixels / dm.density);            
        DeviceUtils.mode = (int)(dm.heightPixels / dm.density);
                
        // Called before the settings reads below; its return value is discarded.
        AppSettings.getInstance();                        
                
        // Flurry is set up with its own logging off, uncaught-exception capture on, and a 10000 ms
        // window in which returning to the app continues the previous session rather than starting
        // a new one.
        FlurryAgent.Builder acb = new FlurryAgent.Builder();
        acb.withLogEnabled(false);
        acb.withCaptureUncaughtExceptions(true);
        acb.withContinueSessionMillis(10000L);
        acb.build(this, "YOUR_ANALYTICS_API_KEY");                	                	
        
        // The user id and all user properties are set only when an install identifier exists; the
        // same id goes to Crashlytics, Flurry and Firebase Analytics.
        String s = AppSettings.getInstance().getString("fguid");                        
        if (s != null)
        {                     
            // SET USER ID
            FirebaseCrashlytics.getInstance().setUserId(s);
            
            // SET USER ID
            FlurryAgent.setUserId(s);                        
            
            // User type property
            FirebaseAnalytics fea = RadyoTrek.getAnalytics();
            fea.setUserId(s);

            // The checks run in order of precedence: PurchaseChecker premium reports
            // "premiumInfinity", an active reward-store premium reports "premium1", and anything
            // else reports "normal".
            if (PurchaseChecker.hasPremium())
                fea.setUserProperty("user_type", "premiumInfinity");
            else
            if (RadyoRewardStore.getInstance().isPremiumActive())
                fea.setUserProperty("user_type", "premium1");
            else
                fea.setUserProperty("user_type", "normal");
            
            // Chatter
            boolean isLoggedIn = ChatManager.getInstance().isLoggedIn();
            // "full" for a logged-in chat user, "ready" for an eligible one who is not logged in,
            // and "no" otherwise; login is checked first.
            boolean isReady = ChatManager.getInstance().isChatEligible();
            if (isLoggedIn)
                fea.setUserProperty("chatter", "full");
            else
            if (isReady)
                fea.setUserProperty("chatter", "ready");
            else
                fea.setUserProperty("chatter", "no");
            
            // Analytics user properties are strings, so the counts are truncated to int and
            // concatenated with an empty string; a reward amount of 12.7 is sent as "12".
            int rewardsAmount = (int) RadyoRewardStore.getInstance().getAmount();
            fea.setUserProperty("reward_amount", "" + rewardsAmount);

            int allTimeAdCounter = (int) SessionCounter.getAdCounterAllTime();
            fea.setUserProperty("ad_counter_alltime", "" + allTimeAdCounter);
        }                                
        
        // A missing or empty AdvBuffering setting falls back to "0" before BufferDurations parses
        // it.
        s = AppSettings.getInstance().getString("AdvBuffering");                        
        if ((s == null) || (s.length() < 1))
            s = "0";                
        
        // The buffer and low-memory settings go to RadioStationManager only when the native
        // libraries loaded in the static block.
        if (DeviceUtils.enabled) {
            int initialBufDuration = BufferDurations.parse( s );
            RadioStationManager.getInstance().setInitialBufferDuration( initialBufDuration );
            RadioStationManager.getInstance().setLowMemoryMode( AppSettings.getInstance().getBoolean( "AdvLowMemoryMode", false ) );
        }
        else
        {
            // Reporting is best effort; any exception while scheduling the report is ignored so
            // startup continues.
            try {
                reportUnsupportedDevice();
            } catch (Exception e) {}
        }
        
        StartupTasks.run();
        
        // Runs only when AppInfo holds no languages. It clears AppInfo and picks a language from
        // the defaultLanguage setting first, then the device locale, then "en".
        if ((AppInfo.getInstance().languages == null) ||
            (AppInfo.getInstance().languages.size() <= 0)) {
            
            AppInfo.getInstance().clear();                                    
            String while_s = AppSettings.getInstance().getString("defaultLanguage");
            if (while_s == null) {
                while_s = Locale.getDefault().getLanguage();
                if (while_s == null)
                    while_s = "en";
            } 
            AppInfo.getInstance().setLanguage(while_s);
        }
       
        // Sections are built before AppState exists and before the server ping, so the first
        // screen can read them right after startup; the registrations follow.
        loadSections();
        this.appState = new AppState();

        syncWithServer();                

        registerRemoteButtons();                

        registerHeadsetReceiver();

        registerNoisyReceiver();

        registerPhoneListener();
        
        // The connectivity receiver is registered at most once per process because of the static
        // flag, and no method in this class unregisters it.
        if (!connectivityRegistered)
        {            
            try {            
                IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver( connectivityReceiver, connectivityFilter );            
                connectivityRegistered = true;
            } catch (Exception e) {}                        
        }
    }
    
    /**
     * When the remote config marks the app ad-free, the stored in-app premium purchase is cleared
     * and false is returned, even though PurchaseChecker or the reward store might otherwise grant
     * premium. Otherwise a valid stored purchase record, PurchaseChecker or an active reward-store
     * premium gives true, and any exception prints and gives false.
     */
    public boolean isPremium()
    {
        try {
            if (AppConfig.getInstance().isAdFree())
            {                        
                PurchaseChecker.clearPurchase("com.example.radyo.inapp.premium", false);                    
                return false;
            }
        
            if (isPurchaseValid()) return true;         
            
        
        if ((PurchaseChecker.hasPremium()) || (RadyoRewardStore.getInstance().isPremiumActive()))
                    return true;                
        
        } catch (Exception e) {e.printStackTrace();}        
        return false;
    }
    
    public boolean isFreeUser()
    {
        // This is the only test that loadMostListened uses to choose its item count, so ad-free
        // users get the smaller list.
        return !AppConfig.getInstance().isAdFree();
    }
    
    public boolean isRegistrationValid()
    {        
        // Requires RegAc, RegB and RegCc to exist, but RegCc is only checked for presence. The MD5
        // of fguid + "REGISTRATION_SALT" + fguidts + RegAc must then equal RegB exactly.
        String mac = AppSettings.getInstance().getString("RegAc");
        String mb = AppSettings.getInstance().getString("RegB");
        String mcc = AppSettings.getInstance().getString("RegCc");
        if ((mac != null) && (mb != null) && (mcc != null))
        {                                
            String fguid = AppSettings.getInstance().getString("fguid");
            if (fguid == null)
                return false;          
            String fguidts = AppSettings.getInstance().getString("fguidts");        
            if (fguidts == null)
                return false;       
            String mMd5Hash = fguid + "REGISTRATION_SALT" + fguidts + mac;
            DeviceUtils.md5(mMd5Hash);
                    
            if (!DeviceUtils.md5(mMd5Hash).contentEquals(mb)) 
            {
                DeviceUtils.md5(mMd5Hash);
                return false;
            }           
            return true;
        }        
        return false;
    }

    /**
     * Clears the station list in RadioStationManager and resets AppInfo; reached through bus event
     * 0.
     */
    public final void resetStations() {
        RadioStationManager.getInstance().clearStations();
        AppInfo.getInstance().reset();        
    }        
    
    public final void loadSections()
    {
        // Builds the home sections once per load cycle. The sectionsLoaded flag is set before any
        // work, and clearSections resets it, which allows a later rebuild.
        SectionTracker.SectionType oemType = SectionTracker.SectionType.OEM_REGISTRATION;
        if (sectionsLoaded)
            return;
        sectionsLoaded = true;

        if (sections == null)
            sections = new HashMap<>();
        else
            clearSections();
        
        ArrayList<SectionTracker.SectionType> asection = new ArrayList<>();

        // "sectionOrder" is a comma-separated list of enum ordinals, such as "2,0,1", mapped
        // through SectionType.fromOrdinal in that order. Any OEM_REGISTRATION entry is dropped,
        // and a non-numeric entry makes Integer.parseInt throw out of this method.
        if (AppSettings.getInstance().hasKey("sectionOrder")) {
            String psections = AppSettings.getInstance().getString("sectionOrder");
            String[] parts = psections.split(",");
            for (String istr : parts) {
                SectionTracker.SectionType otype = SectionTracker.SectionType.fromOrdinal(Integer.parseInt(istr));
                if (otype != oemType)
                    asection.add(otype);
            }
        }

        // An empty or absent order falls back to these six sections. The order only decides
        // loading order, because sections is a HashMap and keeps no insertion order.
        if (asection.size() < 1) {
            // Default sections
            asection.add(SectionTracker.SectionType.REGIONS);
            asection.add(SectionTracker.SectionType.FAVORITES);
            asection.add(SectionTracker.SectionType.MOST_LISTENED);
            asection.add(SectionTracker.SectionType.CUSTOM_STATIONS);
            asection.add(SectionTracker.SectionType.RECORDINGS);
            asection.add(SectionTracker.SectionType.SONG_HISTORY);
        }

        for (SectionTracker.SectionType i : asection) {
            if (i == oemType)
                continue;
            loadSection(i);
        }
    }

    /**
     * Tears down per-activity state. It resets the radio session, closes and drops every section,
     * forgets the section loaders, strips input-method references to the main activity, and drops
     * the main activity. It then re-registers receivers, which are no-ops while their flags are
     * still set, clears the bitmap cache, and dumps the event bus.
     */
    public void resetAppState() {
        resetRadioSession();        
        
        clearSections();

        if (sectionRefreshers != null) {
            sectionRefreshers.clear();
        }

        if (mainActivity != null)
        {
            try
            {
                clearInputMethodViews( mainActivity );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        mainActivity = null;
        instance.registerRemoteButtons();
        instance.registerHeadsetReceiver();
        instance.registerNoisyReceiver();
        instance.registerPhoneListener();
        
        AsyncImageView.clearBitmapCache(true);
        
        RdyEventBus.getInstance().dump();       
    }
    
    /**
     * A country with child regions opens the ActivityRegions list; a leaf country opens its genre
     * list. Both pass the country code under the "region" extra, and a null country throws.
     */
    public final void openRegion(Context context, final Country c)
    {          
        if ( (c.children != null) && (c.children.size() > 0)) 
        {
            Intent intent = new Intent(context, ActivityRegions.class);
            intent.putExtra("region", c.getCode());
            context.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(context, ActivityRegionGenres.class);
            intent.putExtra("region", c.getCode());
            context.startActivity(intent);                                    
        }
    }   
    
    /**
     * The share target t is compared without regard to case, and a null t throws. "WHATSAPP" sends
     * plain text aimed at the WhatsApp package, and "OTHER" sends plain text to whatever handler
     * the system picks; a failure to start either one, such as no installed handler, is ignored.
     * Any other value opens ActivitySocialSharingForm with "radyolink", "t" and "m" extras, and
     * that start is not guarded.
     */
    public void shareLink(final Context context, String message, String t, String link)
    {                            
        if (t.equalsIgnoreCase("WHATSAPP"))
        {                  
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            shareIntent.putExtra("radyolink", link);         
            try
            {
                context.startActivity(shareIntent);                        
            } catch (Exception ex) { }                
        }            
        else
        if (t.equalsIgnoreCase("OTHER"))
        {                    
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            shareIntent.putExtra("radyolink", link);         
            try
            {
                context.startActivity(shareIntent);                        
            } catch (Exception ex) { }                                
        }
        else
        {            
            Intent intent = new Intent(context, ActivitySocialSharingForm.class);
            intent.putExtra("radyolink", link);            
            intent.putExtra("t", t);            
            intent.putExtra("m", message);            
            context.startActivity(intent);            
        }            
    }
       
    public void resetRadioSession()
    {
        RadioStationManager.getInstance().resetSession();    
    }        
    
    /**
     * A null list from loadMostListened leaves the section and its loader untouched. Otherwise a
     * new tracker replaces "MostListened", and the "mostlistened" loader reloads.
     */
    public final void refreshMostListened()
    {                                           
        ArrayList<Station> ao = loadMostListened();
        if (ao == null)
            return;
                
        SectionTracker mostlistenedSection = new SectionTracker();
        mostlistenedSection.setSection(SectionTracker.SectionType.MOST_LISTENED);
        for (Station o : ao)
            mostlistenedSection.addListener(o);
        
        if (sections != null)
            putSection("MostListened", mostlistenedSection);

        if (sectionRefreshers != null) {
            if (sectionRefreshers.containsKey("mostlistened"))                             
                ((SectionLoader) sectionRefreshers.get("mostlistened")).reload();
        }
    }
            
    /**
     * Asks the repository for up to 8 custom stations. It returns the list stored under
     * "stations", or null when that key is missing, and a null response map throws.
     */
    public final ArrayList<Station> loadCustomStations()
    {            
        ArrayList<Station> ao = null;
        HashMap<String,Object> serverResponse = StationRepository.getInstance().getCustomStations(
                8,
                false);
        if (serverResponse.containsKey("stations"))
        {
            ao = (ArrayList<Station>)serverResponse.get("stations");                    
            if (ao != null)
                ao.size();
        }    
        return ao;
    }

    /**
     * Same contract as loadCustomStations, but for favourites, again limited to 8.
     */
    public final ArrayList<Station> loadFavoriteStations()
    {            
        ArrayList<Station> ao = null;
        HashMap<String,Object> serverResponse = StationRepository.getInstance().getFavouriteStations(
                8,
                false);
        if (serverResponse.containsKey("stations"))
        {
            ao = (ArrayList<Station>)serverResponse.get("stations");                    
            if (ao != null)
                ao.size();
        }    
        return ao;
    }        
    
    /**
     * Free users get 8 most-played stations and ad-free users get 4. The result is null when the
     * repository response has no "stations" entry.
     */
    public final ArrayList<Station> loadMostListened()
    {            
        int itemCount = 8;
        if (!isFreeUser())
            itemCount = 4;
        
        ArrayList<Station> ao = null;
        HashMap<String,Object> serverResponse = StationRepository.getInstance().getMostPlayedStations(itemCount);
        if (serverResponse.containsKey("stations"))
        {
            ao = (ArrayList<Station>)serverResponse.get("stations");                    
            if (ao != null)
                ao.size();
        }                
        return ao;
    }
        
    /**
     * Copies at most the first 6 recordings, in playlist order, into a new list, so a playlist of
     * 10 yields 6 and a playlist of 3 yields all 3. It returns null only when the playlist has no
     * list at all.
     */
    public final ArrayList<Recording> loadRecordings()
    {
        ArrayList<Recording> allItems = RecordingPlaylist.getInstance().recordings;    
        if (allItems == null)
            return null;
        int itemCount = 6;
        int allItemSize = allItems.size();
        if (itemCount < allItemSize)
            allItemSize = itemCount;
        ArrayList<Recording> m_Recordings = new ArrayList<Recording>();
        for (int i=0;i<allItemSize;i++)
        {            
            m_Recordings.add(allItems.get(i));
        }    
        m_Recordings.size();
        return m_Recordings;
    }
    
    /**
     * Same capping as loadRecordings, applied to the song history: the first 6 entries go into a
     * new list.
     */
    public final ArrayList<HistoryEntry> loadSongHistory()
    {
        ArrayList<HistoryEntry> allItems = RecordingList.getInstance().items;    
        if (allItems == null)
            return null;
        int itemCount = 6;
        int allItemSize = allItems.size();
        if (itemCount < allItemSize)
            allItemSize = itemCount;
        ArrayList<HistoryEntry> m_Recordings = new ArrayList<HistoryEntry>();
        for (int i=0;i<allItemSize;i++)
        {            
            m_Recordings.add(allItems.get(i));
        }   
        m_Recordings.size();
        return m_Recordings;
    }
    
    /**
     * Returns before touching the loader when there are no recordings. refreshSongHistory and
     * refreshCustomStations, by contrast, still reload their loader in that case.
     */
    public final void refreshRecordings()
    {
        ArrayList<Recording> ao = loadRecordings();
        if (ao == null) 
            return;
        
        SectionTracker recordingss = new SectionTracker();
        recordingss.setSection(SectionTracker.SectionType.RECORDINGS);

        for (Recording p : ao)
            recordingss.addListener(p);

        if (sections != null)
            putSection("Recordings", recordingss);
        
        if (sectionRefreshers != null) {
            if (sectionRefreshers.containsKey("recordings"))                             
                ((SectionLoader) sectionRefreshers.get("recordings")).reload();
        }
    }
            
    /**
     * Replaces "SongHistory" only when history exists, but always asks the "songhistory" loader to
     * reload if one is registered.
     */
    public final void refreshSongHistory()
    {
        ArrayList<HistoryEntry> ao = loadSongHistory();
        if (ao != null)
        {
            SectionTracker m_songHistory = new SectionTracker();
            m_songHistory.setSection(SectionTracker.SectionType.SONG_HISTORY);
            for (HistoryEntry p : ao)
                m_songHistory.addListener(p);

            if (sections != null)
                putSection("SongHistory", m_songHistory);
        }

        if (sectionRefreshers != null) {                    
            if (sectionRefreshers.containsKey("songhistory"))        
                ((SectionLoader) sectionRefreshers.get("songhistory")).reload();
        }             
    }

    /**
     * Replaces "CustomStations" only when the repository returned a list, but always reloads the
     * "customstations" loader if it is present.
     */
    public final void refreshCustomStations()
    {
        ArrayList<Station> ao = loadCustomStations();
        if (ao != null)
        {
            SectionTracker customSection = new SectionTracker();
            customSection.setSection(SectionTracker.SectionType.CUSTOM_STATIONS);
            for (Station o : ao)
                customSection.addListener(o);

            if (sections != null)
                putSection("CustomStations", customSection);
        }

        if (sectionRefreshers != null) {
            if (sectionRefreshers.containsKey("customstations"))
                ((SectionLoader) sectionRefreshers.get("customstations")).reload();
        }
    }

    /**
     * First copies the favourite flag onto the currently selected station when the updated station
     * is the same one, so the player shows the new state. It then rebuilds favourites and reloads
     * its loader only when a list came back. Custom stations and most listened are always rebuilt
     * afterwards, so one favourites event refreshes three sections.
     */
    public final void refreshFavorites(Station updated)
    {
        Station current = RadioStationManager.getInstance().getSelectedStation();
        if (current != null && updated != null && current.isSameStation(updated))
            current.favorite = updated.favorite;

        ArrayList<Station> ao = loadFavoriteStations();
        if (ao != null)
        {
            SectionTracker favoritesSection = new SectionTracker();
            favoritesSection.setSection(SectionTracker.SectionType.FAVORITES);
            for (Station o : ao)
                favoritesSection.addListener(o);

            if (sections != null)
                putSection("Favorites", favoritesSection);

            if (sectionRefreshers != null) {
                if (sectionRefreshers.containsKey("favorites"))
                    ((SectionLoader) sectionRefreshers.get("favorites")).reload();
            }
        }
        refreshCustomStations();
        refreshMostListened();
    }

    /**
     * Replacing a key closes the tracker stored there first, and a failure while closing is only
     * printed; the map then owns the new tracker. Nothing is stored while sections is null.
     */
    public final void putSection(String key, SectionTracker section)
    {
        HashMap<String, SectionTracker> map = sections;
        if (map == null)
            return;
        SectionTracker previous = map.get(key);
        if (previous != null)
        {
            try {
                previous.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        sections.put(key, section);
    }

    /**
     * Closes every tracker, then clears the map, sets it to null and resets sectionsLoaded, so the
     * next loadSections or getSectionItems call builds everything again.
     */
    public final void clearSections()
    {
        HashMap<String, SectionTracker> map = sections;
        if (map != null)
        {
            for (Map.Entry<String, SectionTracker> entry : map.entrySet())
            {
                SectionTracker value = entry.getValue();
                if (value != null)
                {
                    try {
                        value.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            sections.clear();
            sections = null;
            sectionsLoaded = false;
        }
    }

    // Builds the given section and stores it; the returned tracker is null when there is no data
    public final SectionTracker loadSection(SectionTracker.SectionType type)
    {
        // Dispatches on the enum's ordinal. Case 0 always produces a regions tracker, while cases
        // 1 to 5 produce one only when their loader returns a list; other ordinals return null.
        SectionTracker section = null;
        switch (type.ordinal())
        {
            case 0: {
                section = new SectionTracker();
                section.setSection( SectionTracker.SectionType.REGIONS );

                // Starts from the repository's top countries, limited by regionFetchLimit.
                LinkedHashSet<Country> regions = StationRepository.getInstance()
                        .getTopCountries( regionFetchLimit );
                String lang = Locale.getDefault().getLanguage();
                if (lang == null || lang.length() < 1)
                    lang = "us";
                lang = lang.toLowerCase();

                // A fixed fallback list of country codes; LinkedHashSet keeps the insertion order,
                // so the earlier codes are tried first.
                LinkedHashSet<String> options = new LinkedHashSet<>();
                options.add( "us" );
                options.add( "de" );
                options.add( "gb" );
                options.add( "tr" );
                options.add( "nl" );
                options.add( "es" );
                options.add( "it" );
                options.add( "be" );
                options.add( "fr" );
                options.add( "ca" );
                options.add( "au" );
                options.add( "cn" );
                options.add( "jp" );
                options.add( "kr" );

                // Pads a short list. It walks the fallback codes and adds each country AppInfo
                // knows, stopping when the set reaches regionMinimum or when regionBatchLimit
                // codes have resolved. For example, 5 top countries plus "us", "de" and "gb"
                // resolving to new countries reaches 8 and stops.
                if (regions.size() < regionMinimum) {
                    int idd = 0;
                    for (String suggestion : options) {
                        Country c = AppInfo.getInstance().getCountry( suggestion );
                        if (c != null) {
                            regions.add( c );
                            idd++;
                            if (idd >= regionBatchLimit)
                                break;
                        }
                        if (regions.size() >= regionMinimum)
                            break;
                    }
                }

                // Seeds RadioStationManager's preferred regions from this list only when it has
                // none yet, so existing preferences are never overwritten here.
                HashMap<String, Country> preferredRegions = RadioStationManager.getInstance().getRegions( false );
                if (preferredRegions == null || preferredRegions.size() < 1)
                    RadioStationManager.getInstance().addPreferredRegions( regions );

                for (Country formatCounter : regions) {
                    section.addListener( formatCounter );
                }

                if (sections != null)
                    putSection("Regions", section);
                break;
            }
            case 1: {
                ArrayList<Station> ao = loadFavoriteStations();
                if (ao != null) {
                    section = new SectionTracker();
                    section.setSection(SectionTracker.SectionType.FAVORITES);
                    for (Station o : ao)
                        section.addListener(o);
                    if (sections != null)
                        putSection("Favorites", section);
                }
                break;
            }
            case 2: {
                ArrayList<Station> ao = loadMostListened();
                if (ao != null) {
                    section = new SectionTracker();
                    section.setSection(SectionTracker.SectionType.MOST_LISTENED);
                    for (Station o : ao)
                        section.addListener(o);
                    if (sections != null)
                        putSection("MostListened", section);
                }
                break;
            }
            case 3: {
                ArrayList<Recording> ao = loadRecordings();
                if (ao != null) {
                    section = new SectionTracker();
                    section.setSection(SectionTracker.SectionType.RECORDINGS);
                    for (Recording p : ao)
                        section.addListener(p);
                    if (sections != null)
                        putSection("Recordings", section);
                }
                break;
            }
            case 4: {
                ArrayList<HistoryEntry> ao = loadSongHistory();
                if (ao != null) {
                    section = new SectionTracker();
                    section.setSection(SectionTracker.SectionType.SONG_HISTORY);
                    for (HistoryEntry p : ao)
                        section.addListener(p);
                    if (sections != null)
                        putSection("SongHistory", section);
                }
                break;
            }
            case 5: {
                ArrayList<Station> ao = loadCustomStations();
                if (ao != null) {
                    section = new SectionTracker();
                    section.setSection(SectionTracker.SectionType.CUSTOM_STATIONS);
                    for (Station o : ao)
                        section.addListener(o);
                    if (sections != null)
                        putSection("CustomStations", section);
                }
                break;
            }
            default:
                break;
        }
        return section;
    }

    /**
     * Returns the first country only when the regions section holds more than one entry; a single
     * entry, a missing section or a null map gives null.
     */
    public Country getFirstRegion()
    {
        HashMap<String, SectionTracker> map = sections;
        if (map != null && map.containsKey("Regions"))
        {
            SectionTracker regionsSection = sections.get("Regions");
            if (regionsSection != null && regionsSection.getListeners() != null && regionsSection.getListeners().size() > 1)
                return (Country) regionsSection.getListeners().get(0);
        }
        return null;
    }

    /**
     * Triggers loadSections when the map is null. A key with no tracker yields a fresh empty list
     * rather than null.
     */
    public ArrayList<?> getSectionItems(String key)
    {
        if (sections == null)
            loadSections();
        SectionTracker section = sections.get(key);
        return section != null ? section.getListeners() : new ArrayList<>();
    }
    
    /**
     * Fetch limit, target size and maximum number of fallback additions for the regions section;
     * all three start at 8.
     */
    public int regionFetchLimit = 8;
    public int regionMinimum = 8;
    public int regionBatchLimit = 8;

    public final void refreshRegions() {
        // Performs the same regions build as case 0 of loadSection, but under sectionLock, and
        // only while the sections map exists; afterwards it reloads the "region" loader.
        synchronized (sectionLock) {
            if (sections == null) return;

            SectionTracker regionsSection = new SectionTracker();
            regionsSection.setSection( SectionTracker.SectionType.REGIONS );

            LinkedHashSet<Country> regions = StationRepository.getInstance()
                    .getTopCountries( regionFetchLimit );
            String lang = Locale.getDefault().getLanguage();
            if (lang == null || lang.length() < 1)
                lang = "us";
            lang = lang.toLowerCase();

            LinkedHashSet<String> options = new LinkedHashSet<>();
            options.add( "us" );
            options.add( "de" );
            options.add( "gb" );
            options.add( "tr" );
            options.add( "nl" );
            options.add( "es" );
            options.add( "it" );
            options.add( "be" );
            options.add( "fr" );
            options.add( "ca" );
            options.add( "au" );
            options.add( "cn" );
            options.add( "jp" );
            options.add( "kr" );

            // The same padding rule as in loadSection: add known fallback countries until
            // regionMinimum is reached or regionBatchLimit of them have resolved.
            if (regions.size() < regionMinimum) {
                int idd = 0;
                for (String suggestion : options) {
                    Country c = AppInfo.getInstance().getCountry( suggestion );
                    if (c != null) {
                        regions.add( c );
                        idd++;
                        if (idd >= regionBatchLimit)
                            break;
                    }
                    if (regions.size() >= regionMinimum)
                        break;
                }
            }

            HashMap<String, Country> preferredRegions = RadioStationManager.getInstance().getRegions( false );
            if (preferredRegions == null || preferredRegions.size() < 1)
                RadioStationManager.getInstance().addPreferredRegions( regions );

            for (Country formatCounter : regions) {
                regionsSection.addListener( formatCounter );
            }

            if (sections != null)
                putSection("Regions", regionsSection);

            if (sectionRefreshers != null) {
                if (sectionRefreshers.containsKey("region"))
                    ((SectionLoader) sectionRefreshers.get("region")).reload();
            }
        }
    }    
       
    public void releaseLocks()
    {            
        synchronized (this)
        {
            // While RadioStationManager is in smart retry, the locks are kept and the pending idle
            // task is left in place.
            if (RadioStationManager.getInstance().isSmartRetryActive())
                return;    
            synchronized (this) {
                uiHandler.removeCallbacks( idleStopTask );
            }
                                                                  
            // The isHeld checks matter because releasing a wake lock that is not held makes
            // Android throw.
            if(wifiLock != null && wifiLock.isHeld())
            {
                wifiLock.release();
            }
                                             
            if (wakeLock != null && wakeLock.isHeld())
            {                                            
                wakeLock.release();
            }
        }
    }    
      
    public final void reportUnsupportedDevice()
    { 
        // At most one report runs at a time, because the open connection is stored in
        // unsupportedConnection until the task finishes.
        if (unsupportedConnection != null)
            return;
        RadyoTrek.logEvent("unsupported_device");
        
        RequestParams rp = new RequestParams();          
        // The POST body is the form-encoded parameter string that DeviceUtils builds from an empty
        // RequestParams.
        String mPost = DeviceUtils.buildRequest(rp);
              
        AsyncTask<String, Integer, String> drepTask =
            new AsyncTask<String, Integer, String>() {
                public boolean succeeded = false;
                @Override
                public String doInBackground(String... params)
                {
                    // Runs on the AsyncTask worker thread. It posts the body with a 12-second
                    // connect timeout and reads the whole response, which is then ignored because
                    // onPostExecute is empty. On success or failure the connection field is reset
                    // to null, so a later call can report again.
                    String data = params[0];
                    
                    try {                                                
                        URL url = new URL(AppConfig.getInstance().baseUrl + "anradyo_unsupporteddevice.php");
                
                        // Send POST data request
                
                        unsupportedConnection = (HttpURLConnection)url.openConnection();
                        unsupportedConnection.setConnectTimeout(12000);                
                        unsupportedConnection.setDoOutput(true);
                        unsupportedConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        unsupportedConnection.setRequestMethod("POST");
                
                        OutputStreamWriter wr = new OutputStreamWriter(unsupportedConnection.getOutputStream());
                        wr.write(data);   
                        wr.flush();
                        wr.close();
                
                        InputStreamReader isr = new InputStreamReader(unsupportedConnection.getInputStream());
                        BufferedReader reader = new BufferedReader(isr);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                                            
                        String response = sb.toString();
                
                        isr.close();
                        reader.close();                                                                          
                        unsupportedConnection = null;                
                        succeeded = true;                
                        return response;
                    }
                    catch(Exception ex) 
                    {
                        ex.printStackTrace();
                        unsupportedConnection = null;
                    }                                        
                    return null;
                }
                
                @Override
                public void onPostExecute(String result) {                     
                }
        };     
        
        drepTask.execute(mPost);         
    }
    
    public HttpURLConnection unsupportedConnection = null;        

    public int requestAudioFocus()
    {
        // Takes the audio service from the AppHolder context, which onCreate sets before
        // initialize runs.
        AudioManager audioManager = (AudioManager) AppHolder.getHolder().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // On API 26 and later, one AudioFocusRequest is built lazily and reused, because
            // abandonAudioFocus must pass the same request object back. Older versions request
            // focus with the listener and the music stream. The AudioManager result code is
            // returned unchanged.
            if (audioFocusRequest == null)
            {                
                audioFocusRequest =
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build())
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();                    
            }
            return audioManager.requestAudioFocus(audioFocusRequest);            
        } else {
            return audioManager.requestAudioFocus(              
                audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);                
        }
    }

    /**
     * Read only by the transient-loss branch below: while it is above zero, playback is stopped
     * through the service and no resume is scheduled.
     */
    public int activeCallCount = 0;
    
   /**
    * Reacts to focus changes. A gain re-registers media buttons and then either resumes after a
    * transient loss or restores full volume. Ducking lowers the volume to 0.4, a transient loss
    * stops playback, and a permanent loss stops playback and gives focus up unless
    * AdvIgnoreAudioFocus is set.
    */
   public AudioManager.OnAudioFocusChangeListener audioFocusListener =
        new AudioManager.OnAudioFocusChangeListener() {
            // Set when a transient loss stops a stream and consumed by the next gain; a permanent
            // loss, or a transient loss while nothing plays, clears it.
            public boolean resumeAfterLoss = false;
            @Override
            public void onAudioFocusChange(int focusChange)
            {
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
                {
                    RADYOMain.instance.registerRemoteButtons();                                    
                    // CHECK FOR RESUME
                    if (resumeAfterLoss)
                    {                        
                        resumeAfterLoss = false;
                        // On a gain after a transient loss, a stopped player restarts the selected
                        // station, while a still-running player has its volume restored by the
                        // service.
                        if (!RadioStationManager.getInstance().isServicePlaying())
                        {
                            Station s = RadioStationManager.getInstance().getSelectedStation();
                            if (s != null)
                                RadioStationManager.getInstance().playStation(s, true, false);
                        }    
                        else
                            RADYOMain.instance.playerService.restoreVolume();                     
                    }
                    else
                    {
                        // CHECK IF A STATION IS PLAYING
                        if (RadioStationManager.getInstance().isServicePlaying())
                        {
                            // Without a pending resume, a playing stream with both an audio track
                            // and a streamer thread goes back to full volume, 1.0 on each channel.
                            // The service's volume fields are updated alongside the track.
                            if (playerService.audioTrack != null)
                            {
                                if (playerService.streamerThread != null)
                                {                                     
                                    playerService.volumeLeft = 1.0f;
                                    playerService.volumeRight = 1.0f;
                                    try
                                    {
                                        playerService.audioTrack.setStereoVolume(1.0f, 1.0f);
                                    } catch (Exception ex) { ex.printStackTrace(); }                                                                
                                }    
                            }
                        }               
                    }                                  
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    if (RadioStationManager.getInstance().isServicePlaying())
                    {
                        RADYOPlayerService service = RADYOMain.instance.playerService;
                        if (service.audioTrack != null)
                        {
                            try {
                                // Only an initialized track with a live streamer thread is ducked
                                // to 0.4 on both channels, and the service's volume fields record
                                // the same level.
                                if (service.audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED)
                                {
                                    if (service.streamerThread != null)
                                    {                                        
                                        service.volumeLeft = 0.4f;
                                        service.volumeRight = 0.4f;
                                        service.audioTrack.setStereoVolume(0.4f, 0.4f);                                            
                                    }
                                }                                                                    
                            } catch (Exception ex) { ex.printStackTrace(); }
                        }                        
                    }                                                
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (RadioStationManager.getInstance().isServicePlaying())
                    {
                        // With a call counted, the service is stopped directly and the resume flag
                        // keeps its value. With no counted call and an idle phone, the manager
                        // stops playback and a resume is scheduled for the next gain. With a
                        // ringing or off-hook phone and no counted call, nothing happens.
                        if (activeCallCount > 0)
                        {               
                            RADYOMain.instance.playerService.stopPlayback();
                        }
                        else
                            if (PhoneListener.callState == TelephonyManager.CALL_STATE_IDLE)
                            {                                
                                resumeAfterLoss = true;
                                RadioStationManager.getInstance().stopPlayback();                    
                            }                                
                    }                    
                    else
                        resumeAfterLoss = false;                                                                                                                    
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {       
                    // A permanent loss never resumes later. Playback stops and focus is abandoned
                    // unless the AdvIgnoreAudioFocus setting (default false) says to keep playing.
                    resumeAfterLoss = false;
                    if (!AppSettings.getInstance().getBoolean("AdvIgnoreAudioFocus", false))
                    {                                                
                        RadioStationManager.getInstance().stopPlayback();
                        RADYOMain.this.abandonAudioFocus();
                    }
                }
            }
    };        
    public AudioFocusRequest audioFocusRequest = null;    

    /**
     * Captured when the application object is constructed; uniqueOwnerIdentification appends it to
     * the class name to produce an owner string distinct for this instance.
     */
    public long startTime = Clock.now();
    /** A station id to play once the current country's genres are loaded (ActivityRegionGenres). */
    public long pendingStationId = -1;
    
    @Override
    public String uniqueOwnerIdentification() {
        return RADYOMain.class.getName() + startTime;
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType event, Object attachedObject) {
        // Events are dispatched by their position in RdyEventBus.EventType
        switch(event.ordinal())
        {
            // Ordinals 0 to 6 map one-to-one to a station reset or to a section refresh. Event 3
            // carries the changed Station, or null, into refreshFavorites.
            case 0:
                resetStations();
            break;

            case 1:
                refreshRecordings();
            break;

            case 2:
                refreshMostListened();
            break;    
    
            case 3:
                refreshFavorites(attachedObject != null ? (Station)attachedObject : null);
            break;
            
            case 4:
                refreshSongHistory();            
            break;

            case 5:
                refreshRegions();
                break;
            
            case 6:
                refreshCustomStations();            
            break;

            case 11:
        
            // Event 11 carries a short command string; a non-String attachment would throw
            // ClassCastException at the cast. Only "P" and "SM" do anything; the other recognised
            // codes fall through empty branches.
            if (attachedObject != null)
            {
                String sndstr = (String)attachedObject;                                   
                if (sndstr.contentEquals("P"))
                {                    
                    if (AppConfig.getInstance().isRandomDelayEnabled())
                    {
                        // For "P" with the random delay enabled, autoPlayReenabler is rescheduled
                        // after a random 0 to 15000 ms, replacing any pending run; a random value
                        // of 0.5 gives 7500 ms.
                        int nextTrigger = (int)(Math.random() * 15 * 1000);
                        delayHandler.removeCallbacks(autoPlayReenabler);
                        delayHandler.postDelayed(autoPlayReenabler, nextTrigger);
                    }                                            
                }
                else
                if (sndstr.contentEquals("AB"))   
                {                
                
                }
                else
                if (sndstr.contentEquals("S"))
                {
  
                }
                else
                if (sndstr.contentEquals("H"))
                {

                }
                else
                if (sndstr.contentEquals("B"))
                {                
    
                } 
                else
                if (sndstr.contentEquals("D")) 
                { 
                    
                }
                else
                if (sndstr.contentEquals("SM"))
                {
                    // For "SM", the remote notice is trimmed and, when non-empty, shown in a
                    // dialog with an OK button on the last foreground activity; without such an
                    // activity nothing is shown.
                    String showmessage = AppConfig.getInstance().getNotice();
                    if(showmessage != null)                                      
                        showmessage = showmessage.trim();                                    
                    if (showmessage != null && showmessage.length() > 0)                                                         
                    {                        
                        try {
                            if (lastActivity != null)
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder( lastActivity );                                                                        
                                builder.setNeutralButton(AppInfo.getString("OK"), null);
                                builder.setMessage(showmessage);                                                                                             
                                AlertDialog dialog = builder.create(); 
                                dialog.show();
                            }
                        } catch (Exception ex) { ex.printStackTrace(); }                        
                    }            
                }                    
            }        
            break;                    
        
            case 22:
            
                // Event 22 shuts the app down once: the flag blocks repeats, a farewell toast
                // appears, the player service is unbound if bound, and exitTask runs 3 seconds
                // later to end the process.
                if (!shuttingDown)
                {                        
                    shuttingDown = true;
                    showToast(AppInfo.getString("RadyoWillMissYou"));                
                    if (serviceBound)
                    {
                        if (serviceConnection != null)                    
                            unbindService(serviceConnection);
                        serviceBound = false;                    
                    }                     
                    exitHandler.removeCallbacks( exitTask );
                    exitHandler.postDelayed( exitTask, 3000L);                    
                }
            
            break;

            default:
            break;
        }
    }

    public final void handleIdleTimeout() {
        // Called when no activity has been in front for the timeout. The session is reset, and
        // when nothing is playing the idle stop is scheduled so the locks go 10 seconds later.
        resetRadioSession();
        if (!RadioStationManager.getInstance().isServicePlaying())
            scheduleIdleStop();
    }

    public void dismissInputWindow(IBinder token) 
    {        
        // Calls two hidden InputMethodManager methods by reflection, passing the window token and
        // a null View typed as View.class; either call is a silent no-op if the method is absent.
        final Object inputManager = getSystemService(Context.INPUT_METHOD_SERVICE);        
        invokeHiddenMethod(inputManager, "windowDismissed", new ReflectArg(token, IBinder.class));
        invokeHiddenMethod(inputManager,"startGettingWindowFocus", new ReflectArg(null, View.class));
    }

    public void updateMediaSession(Bitmap b)
    {        
        final RADYOPlayerService.PlayerState ST_PLAYING = RADYOPlayerService.PlayerState.STATE_PLAYING;
        final RADYOPlayerService.PlayerState ST_CONNECTING = RADYOPlayerService.PlayerState.STATE_CONNECTING;
        final RADYOPlayerService.PlayerState ST_BUFFERING = RADYOPlayerService.PlayerState.STATE_BUFFERING;

        // The artwork comes from the player's current session item rather than from the parameter;
        // a null session or bitmap leads to the built-in fallback artwork when artwork is allowed.
        ItemData cs = RADYOPlayerService.currentSession;
        Bitmap bitmap = null;
        if (cs != null)
            bitmap = cs.getBitmap();        

        if (bitmap != null)
            bitmap.toString();
    
        // On Lollipop and later, MediaSessionCompat is used; older versions use
        // RemoteControlClient. Each branch fills metadata and playback state in separate try
        // blocks, so a failure in one still lets the other update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {            
            if (playerService != null) {                    
                try{
                    MediaSessionCompat session = MediaSessionHolder.getInstance().getSession();                              
                    MediaMetadataCompat.Builder metaBuilder = new MediaMetadataCompat.Builder();                        
                    // With the service bound, the title is the session's second line, the artist
                    // its first line, the album the owning station's name, and the duration is -1
                    // because live streams have no length. A null current session throws here and
                    // skips the metadata update only.
                    metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, RADYOPlayerService.currentSession.line2);
                    metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, RADYOPlayerService.currentSession.line1);
                    metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, RADYOPlayerService.currentSession.getOwner().name);
                    metaBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1L);
                    if (AppSettings.getInstance().getBoolean("AllowMetaArtwork", true))
                    {
                        if (bitmap == null)
                        {                            
                            metaBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeResource(getResources(), R.drawable.radyo_working200));
                        }
                        else
                            metaBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
                    }
                    session.setMetadata(metaBuilder.build());
                } catch (Exception ex) {
                }
                    
                try{
                    // Player states map to session states: buffering and connecting become
                    // BUFFERING, playing becomes PLAYING, and every other state becomes STOPPED.
                    // The position is -1 and the speed 1.0.
                    final RADYOPlayerService.PlayerState st = RADYOPlayerService.state;
                    int state = PlaybackStateCompat.STATE_STOPPED;                        
                    if ((st == ST_BUFFERING) || (st == ST_CONNECTING))
                        state = PlaybackStateCompat.STATE_BUFFERING;
                    else
                    if (st == ST_PLAYING)
                        state = PlaybackStateCompat.STATE_PLAYING;

                    PlaybackStateCompat.Builder stateBuilder = MediaSessionHolder.getInstance().newPlaybackBuilder();
                    stateBuilder.setState(state, -1L, 1.0F);
                    PlaybackStateCompat finalState = stateBuilder.build();                                           
                    MediaSessionHolder.getInstance().getSession().setPlaybackState(finalState);
                } catch (Exception ex) {
                }
            }
            else
            {                    
                try{
                    MediaSessionCompat session = MediaSessionHolder.getInstance().getSession();                       
                    MediaMetadataCompat.Builder metaBuilder = new MediaMetadataCompat.Builder();                                                
                    // Without a bound service, only the selected station's name and the fallback
                    // artwork are shown, and the state is always STOPPED.
                    Station m_RadyoStation = RadioStationManager.getInstance().getSelectedStation();
                    if ( m_RadyoStation != null)
                    {                        
                        if (m_RadyoStation.name != null)
                            metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, m_RadyoStation.name);
                    }                        
                    if (AppSettings.getInstance().getBoolean("AllowMetaArtwork", true))                            
                        metaBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeResource(getResources(), R.drawable.radyo_working200));                        
                    session.setMetadata(metaBuilder.build());
                } catch (Exception ex) {
                }                
    
                try{               
                    PlaybackStateCompat.Builder stateBuilder = MediaSessionHolder.getInstance().newPlaybackBuilder();
                    stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, -1L, 1.0F);
                    PlaybackStateCompat finalState = stateBuilder.build();                                           
                    MediaSessionHolder.getInstance().getSession().setPlaybackState(finalState);
                } catch (Exception ex) {
                }
            }
        }
        else
        {
            // The legacy path applies the same metadata and state rules through
            // RemoteControlClient, and does nothing when registerRemoteButtons never created the
            // client.
            if (remoteControlClient == null)
                return;
                
            if (playerService != null) {
                try{                       
                    RemoteControlClient.MetadataEditor metaDataEditor = remoteControlClient.editMetadata(true);                    
                    metaDataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, RADYOPlayerService.currentSession.getOwner().name);
                    metaDataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, RADYOPlayerService.currentSession.line1);
                    metaDataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, RADYOPlayerService.currentSession.line2);
                    if (AppSettings.getInstance().getBoolean("AllowMetaArtwork", true))
                    {
                        if (bitmap == null)
                        {                            
                            metaDataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, BitmapFactory.decodeResource(getResources(), R.drawable.radyo_working200));
                        }
                        else
                            metaDataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, bitmap);
                    }
                    metaDataEditor.apply();
                }
                catch (Exception ex) {
                }
                                
                try{
                    final RADYOPlayerService.PlayerState st = RADYOPlayerService.state;
                    int state = RemoteControlClient.PLAYSTATE_STOPPED;
                
                    if ((st == ST_BUFFERING) || (st == ST_CONNECTING))
                        state = RemoteControlClient.PLAYSTATE_BUFFERING;
                    else
                    if (st == ST_PLAYING)
                        state = RemoteControlClient.PLAYSTATE_PLAYING;
                
                    remoteControlClient.setPlaybackState(state);
                }
                catch (Exception ex) {
                }                    
            }
            else
            {
                try{              
                    RemoteControlClient.MetadataEditor metaDataEditor = remoteControlClient.editMetadata(true);                                                                          
                    Station m_RadyoStation = RadioStationManager.getInstance().getSelectedStation();                                                
                    if (m_RadyoStation != null)
                    {
                        if (m_RadyoStation.name != null)
                            metaDataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, m_RadyoStation.name);                        
                    }                    
                    if (AppSettings.getInstance().getBoolean("AllowMetaArtwork", true))                    
                        metaDataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, BitmapFactory.decodeResource(getResources(), R.drawable.radyo_working200));                    
                    metaDataEditor.apply();
                }
                catch (Exception ex) {
                }
    
                try{
                    remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
                }
                catch (Exception ex) {
                }                
            }            
        }                        
    }      

    /** Stations started since the app started (the service restores the last station only before the first). */
    public int playCount = 0;

    /** Before a stream starts: the app takes the audio focus. */
    public void prepareAudio() {
        // The focus request result is not checked, so the stream starts even if focus was denied.
        requestAudioFocus();
    }

    /** The media session (lock screen and headset controls) is made active. */
    public void setupMediaSession() {
        // On Lollipop and later this activates the media session again on each call; older
        // versions register media buttons once.
        registerRemoteButtons();
    }

    /** A new stream starts: the previous status line goes. */
    public void resetStreamState() {
        // Clearing the text posts a status-changed event whenever the old value was not this same
        // string object; playCount then counts the stream.
        setStatusText("");
        playCount++;
    }

    /** A new stream starts: the lock screen shows the station without the last song. */
    public void resetMetadata() {
        // With a null argument the lock screen still takes its artwork from the current session,
        // falling back to the built-in image.
        updateMediaSession(null);
    }

    /** A new stream starts: the media art found for the last song goes. */
    public void resetArtwork() {
        // Clearing the loader's results lets the next song's art lookup start empty.
        mediaArtLoader.results = null;
    }

    /** A new stream starts: the idle stop is called off. */
    public void resetTimers() {
        // Cancels a pending idle stop so a new stream keeps its locks.
        uiHandler.removeCallbacks(idleStopTask);
    }

    /** Playback ended: the locks go after the idle delay and the lock screen shows the stop. */
    public void onPlaybackStopped() {
        // The locks are released 10 seconds after playback ends unless a new stream or smart retry
        // intervenes.
        scheduleIdleStop();
        updateMediaSession(null);
    }

    /** Recording is a premium feature. */
    public boolean isRecordingAllowed() {
        // Recording follows the same three-source premium test as hasPremiumAccess.
        return hasPremiumAccess();
    }

    public void showToast(String message) {
        // The custom toast view is inflated once from the custom_toast layout and reused; a toast
        // still showing is cancelled before the new text goes in.
        if (customToast == null) {
            LayoutInflater inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null)
                return;
            View view = inflater.inflate( R.layout.custom_toast, null );
            customToast = new Toast( instance.getApplicationContext() );
            customToast.setView( view );
        } else {
            if (customToast.getView().isShown())
                customToast.cancel();
        }

        // The text and show step runs 100 ms later on a Handler bound to the calling thread's
        // Looper, so this must be called from a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                TextView toastTextView = (TextView) customToast.getView().findViewById( R.id.text );
                toastTextView.setText( message );

                customToast.setGravity( Gravity.CENTER_VERTICAL, 0, 0 );
                customToast.setDuration(Toast.LENGTH_LONG);
                customToast.show();
            }
        }, 100L );
    }

    /**
     * Set by serviceConnection on connect and cleared on disconnect or unbind; the audio-focus
     * gain branch dereferences it without a null check when no resume is pending and a stream is
     * playing.
     */
    public RADYOPlayerService playerService = null;
    public boolean serviceBound = false;            
        
    public void unbindPlayerService() {
        // Acts only when a service reference exists and serviceBound is set. The reference is
        // cleared before unbinding, unbind errors are ignored, and the media session is
        // deactivated at the end.
        if ((playerService != null) && (serviceBound))
        {                            
            playerService = null;
            if (serviceConnection != null)
            {
                try {
                    unbindService(serviceConnection);
                } catch (Exception ex) { }
            }            
            serviceBound = false;
            MediaSessionHolder.getInstance().deactivate();
        }        
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // The process lifecycle reports onStart when the first activity becomes visible, which
        // marks the app as in the foreground.
        inBackground = false;
    }
    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // When the last activity stops, settings are flushed first and the app is then marked as
        // in the background.
        AppSettings.getInstance().flush();
        inBackground = true;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance must be set before initialize, because the registration and toast code
        // reach the app through it.
        instance = this;

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        try {            
            // The result is discarded; only the call is made, and any exception is printed so
            // startup continues.
            ViewConfiguration.get(this);
        } catch (Exception ex) { ex.printStackTrace(); };
        
        // acquire context
        if (AppHolder.getHolder().getContext() == null)               
            AppHolder.getHolder().setContext(getApplicationContext());
        
        // Creates the analytics and repository singletons early, before initialize uses them.
        RadyoTrek.getAnalytics();

        StationRepository.getInstance();
     
        // The headset filter combines wired headset plug events with Bluetooth connection-state
        // changes. Both must exist before initialize calls registerHeadsetReceiver.
        headsetReceiver = new HeadsetReceiver();
        headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);

        initialize();                                                        
    }
    
    /**
     * Set once by bus event 22 so that a repeated shutdown event neither re-shows the toast nor
     * reschedules the exit.
     */
    public boolean shuttingDown = false;
    
    public Handler exitHandler = new Handler();
    /**
     * Runs 3 seconds after a shutdown event: it requests garbage collection and then ends the
     * process with status 0.
     */
    public Runnable exitTask = new Runnable() {
        @Override
        public void run()
        {
            System.gc();
            System.exit(0);
        }            
    };            
    
    public Handler delayHandler = new Handler();
    /**
     * Scheduled by a "P" command after a random delay; when it runs it sets RadioStationManager's
     * busy flag to true.
     */
    public Runnable autoPlayReenabler = new Runnable() {
        @Override
        public void run() {     
            RadioStationManager.getInstance().busy = true;
        }                        
    };           
    
    @Override                                
    public void onTerminate()
    {
        super.onTerminate();
    }  

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );
    }
    
    @Override
    public void onLowMemory() {
        // Drops AsyncImageView's cached images before passing the low-memory callback on.
        AsyncImageView.clearCache();
        super.onLowMemory();
    }       
    
    public MainActivity mainActivity = null;
    public int selectionIndex = -1;

    public String statusText = null;

    public void setStatusText(String text) {
        // The comparison is by reference, so an equal string held in a different object still
        // posts RADYO_STATUS_TEXT_CHANGED.
        if (text != statusText) {
            statusText = text;
            RdyEventBus.getInstance().post( RdyEventBus.EventType.RADYO_STATUS_TEXT_CHANGED, null );
        }
    }

    public String getStatusText() {
        // Callers always get a non-null string; an unset status reads as empty.
        if (statusText == null)
            return "";
        return statusText;
    }
    
    public Activity lastActivity = null;    
        
    public void setLastActivity(Activity a) {
        // Clearing the last activity arms a 15-second timeout. Setting a new activity does not
        // cancel it, but the task rechecks lastActivity when it fires and does nothing if one is
        // present again.
        lastActivity = a;
        StringUtils.newBuilder("setLastActivity: ").append(lastActivity).toString();
        if (lastActivity == null) {
            activityHandler.removeCallbacks( activityTimeoutTask );
            activityHandler.postDelayed( activityTimeoutTask, 15000L );
        }
    }
    
    public Handler activityHandler = new Handler();
    public Runnable activityTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (lastActivity == null)
                handleIdleTimeout();            
        }                        
    };                
    
    /**
     * Abandons audio focus
     */
    public void abandonAudioFocus()
    {                
        // On API 26 and later this passes the request built by requestAudioFocus, so that method
        // must have run first; older versions abandon focus by listener.
        AudioManager audioManager = (AudioManager) AppHolder.getHolder().getContext().getSystemService(Context.AUDIO_SERVICE);        
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)     
            audioManager.abandonAudioFocusRequest(audioFocusRequest);            
        else
            audioManager.abandonAudioFocus(audioFocusListener);
    }
    
    public void showNowPlaying(String extrastr)
    {
        // Launches the now-playing screen only when there is no tracked instance, the app is in
        // the foreground, the front activity is not already that screen, and a main activity
        // exists to start it from.
        if (nowPlayingActivity != null)
            return;
        if (inBackground)
            return;
        if (lastActivity != null) {
            try {
                if (lastActivity.getClass().getName().equals( ActivityNowPlaying.class.getName() ))
                    return;
            } catch (Exception ex) {};
        }
        if (mainActivity != null) {
            if (nowPlayingActivity == null) {
                StackTraceElement[] ste = Thread.currentThread().getStackTrace();
                StringUtils.newBuilder("showNowPlaying called - caller: ").append(ste[3])
                    .append(" > ").append(ste[4]).toString();
                Intent intent = new Intent( mainActivity, ActivityNowPlaying.class );
                // SINGLE_TOP with REORDER_TO_FRONT brings an existing now-playing activity forward
                // instead of stacking a second one.
                intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                mainActivity.startActivity( intent );
            }
            else
                return;
        }
    }
    
    public synchronized void scheduleIdleStop() {
        // Rescheduling replaces any pending idle stop, so only the latest call's 10-second delay
        // counts.
        uiHandler.removeCallbacks(idleStopTask);
        uiHandler.postDelayed(idleStopTask, 10000L);
    }

    /**
     * Register the Headset reciever
     */
    public void registerHeadsetReceiver() {
        // The receiver and filter come from onCreate; a failed registration leaves the flag false
        // so a later call tries again.
        if (headsetReceiverRegistered)
            return;
        try {
            registerReceiver( headsetReceiver, headsetFilter );
            headsetReceiverRegistered = true;
        } catch (Exception ex) { }
    }

    public void unregisterHeadsetReceiver() {
        if (headsetReceiverRegistered == false)
            return;
        try {            
            // The receiver's own release runs before it is unregistered, and the flag is cleared
            // only if both succeed.
            headsetReceiver.release();
            unregisterReceiver( headsetReceiver );
            headsetReceiverRegistered = false;
        } catch (Exception ex) { }
    }    
    
    /**
     * Register the noisy-audio receiver
     */
    public void registerNoisyReceiver() {
        // Registers noisyReceiver for the becoming-noisy broadcast, once per process while the
        // flag stays set.
        if (noisyReceiverRegistered)
            return;
        try {
            registerReceiver( noisyReceiver, noisyFilter );
            noisyReceiverRegistered = true;
        } catch (Exception ex) { }
    }

    public void unregisterNoisyReceiver() {
        if (noisyReceiverRegistered == false)
            return;
        try {
            unregisterReceiver( noisyReceiver );
            noisyReceiverRegistered = false;
        } catch (Exception ex) { }
    }        
    
    /**
     * Register the phone listener
     */
    public void registerPhoneListener() {
        // The PhoneListener is created on first use and reused. Listening for call-state changes
        // feeds PhoneListener.callState, which the transient focus-loss branch checks; failures
        // print and leave the flag false.
        if (phoneListenerRegistered)
            return;                
        try
        {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService( Context.TELEPHONY_SERVICE );
        if (phoneListener == null)
                phoneListener = new PhoneListener();                            
            tm.listen( phoneListener, PhoneStateListener.LISTEN_CALL_STATE );            
            phoneListenerRegistered = true;
        }
        catch (Exception ex) { ex.printStackTrace();}        
    }

    public void unregisterPhoneListener() {
        // LISTEN_NONE stops the callbacks; the flag is cleared only when a listener object exists.
        if (phoneListenerRegistered == false)
            return;     
        try
        {
            if (phoneListener != null)
            {
                TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService( Context.TELEPHONY_SERVICE );                
                tm.listen( phoneListener, PhoneStateListener.LISTEN_NONE );                
                phoneListenerRegistered = false;
            }
        }
        catch (Exception ex) { ex.printStackTrace();}        
    }
    
    public void refreshAllSections() {
        // Reloads the region, most-listened, favourites and custom-station loaders. Each one that
        // is not registered sets the global loading flag instead; recordings and song history are
        // not touched here.
        if (sectionRefreshers == null)
            return;

        if ( sectionRefreshers.containsKey( "region" ))
            ((SectionLoader) sectionRefreshers.get( "region" )).reload();
        else
            Loaders.setLoading( true );
        
        if ( sectionRefreshers.containsKey( "mostlistened" ))
            ((SectionLoader) sectionRefreshers.get( "mostlistened" )).reload();
        else
            Loaders.setLoading( true );
        
        if ( sectionRefreshers.containsKey( "favorites" ))
            ((SectionLoader) sectionRefreshers.get( "favorites" )).reload();
        else
            Loaders.setLoading( true );
        
        if ( sectionRefreshers.containsKey( "customstations" ))
            ((SectionLoader) sectionRefreshers.get( "customstations" )).reload();
        else
            Loaders.setLoading( true );
    }

    public void acquireLocks() {        
        // Cancels a pending idle stop, creates the locks on first use, and acquires any that are
        // not held, so repeated calls never stack acquisitions. The partial wake lock keeps the
        // CPU running with the screen off and has no timeout, so it stays held until releaseLocks.
        synchronized (this) {
            synchronized (this) {
                uiHandler.removeCallbacks( idleStopTask );
            }
            if (wifiLock == null)
                wifiLock = ((WifiManager) instance.getApplicationContext().getSystemService( Context.WIFI_SERVICE )).createWifiLock(
                    WifiManager.WIFI_MODE_FULL_HIGH_PERF, "RADYO:radwilock" );
            if (wakeLock == null)
                wakeLock = ((PowerManager) instance.getApplicationContext().getSystemService( Context.POWER_SERVICE )).newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "RADYO:radwakelock" );
            if (!wakeLock.isHeld())
                wakeLock.acquire();
            if (!wifiLock.isHeld())
                wifiLock.acquire();
        }
    }

    // Pings the server and applies the connection header it returns
    public final void syncWithServer()
    {
        // Runs on a new thread and skips when no network is available. The ping URL carries apiv,
        // an, the install id as i (empty when absent) and the parameters built by DeviceUtils.
        // Timeouts are 15 s to connect and 12 s to read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!DeviceUtils.isNetworkAvailable())
                    return;
                try {
                    RequestParams rp = new RequestParams();
                    rp.params.put("apiv", "3");
                    rp.params.put("an", "ar");
                    String guid = AppSettings.getInstance().getStringOrDefault("fguid", null);
                    String guidParam = guid == null ? "" : guid;
                    URLConnection connection = new URL(AppConfig.getInstance().pingUrl + "?apiv=3&an=ar&i=" + guidParam + "&" + DeviceUtils.buildRequest(rp))
                            .openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(12000);
                    InputStream inputStream = connection.getInputStream();
                    // The "acn" header is read after getInputStream has made the request; it
                    // updates AppConfig's connection info, while the body is read to the end and
                    // discarded, and all errors are ignored.
                    String acn = connection.getHeaderField("acn");
                    if (acn != null)
                        AppConfig.getInstance().updateConnectionInfo(acn);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 1024);
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null)
                        sb.append(line);
                    sb.toString();
                    inputStream.close();
                } catch (Exception ex) { }
            }
        }).start();
    }
    
    /**
     * Register the Media Buttons for back compatibility with API < 21
     */
    public void registerRemoteButtons() {
        // Below Lollipop, when enableRemoteButtons is true (the default), this registers the
        // RemoteControlReceiver component and a RemoteControlClient with play, pause, stop,
        // previous and next flags, then sets the flag. From Lollipop on it activates the media
        // session without setting the flag, so each call activates it again.
        if (remoteControlRegistered)
            return;
        
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {        
                if (AppSettings.getInstance().getBoolean("enableRemoteButtons", true)) {
                        AudioManager audioManager = (AudioManager) AppHolder.getHolder().getContext().getSystemService( Context.AUDIO_SERVICE );                    
                        mediaButtonReceiver = new ComponentName( this.getPackageName(), "com.quasato.RADYO.RemoteControlReceiver" );
                        audioManager.registerMediaButtonEventReceiver( mediaButtonReceiver );
                        remoteControlRegistered = true;
                        if (remoteControlClient == null) {
                            Intent mediaButtonIntent = new Intent( Intent.ACTION_MEDIA_BUTTON );
                            mediaButtonIntent.setComponent( mediaButtonReceiver );
                            PendingIntent mediaPendingIntent = PendingIntent.getBroadcast( this, 0, mediaButtonIntent, 0 );
                            remoteControlClient = new RemoteControlClient( mediaPendingIntent );              
                            audioManager.registerRemoteControlClient( remoteControlClient );                        
                        }
                        remoteControlClient.setTransportControlFlags( RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                            | RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                            | RemoteControlClient.FLAG_KEY_MEDIA_STOP
                            | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
                            | RemoteControlClient.FLAG_KEY_MEDIA_NEXT );
                }
            } catch (Exception ex) { }
        } else {
            MediaSessionHolder.getInstance().activate();
        }
    }

    public void unregisterRemoteButtons() {        
        // Returns early unless the flag was set; below Lollipop it unregisters both the button
        // receiver and the client and drops the client.
        if (remoteControlRegistered == false)
            return;
     
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {        
                AudioManager audioManager = (AudioManager) AppHolder.getHolder().getContext().getSystemService( Context.AUDIO_SERVICE );
                audioManager.unregisterMediaButtonEventReceiver( mediaButtonReceiver );
                remoteControlRegistered = false;
                audioManager.unregisterRemoteControlClient( remoteControlClient );
                remoteControlClient = null;
            } catch (Exception ex) { }
        } else {
            MediaSessionHolder.getInstance().deactivate();
        }
    }
    
    public void startRefreshTimer() {
        // Forwards straight to RadioStationManager's refresh timer.
        RadioStationManager.getInstance().startRefreshTimer();
    }
    
    public void showRegionLimitDialog(final Context context, final Country r)
    {       
        // A slot count of 9999 or more skips the dialog and opens the region at once. Otherwise
        // the message is formatted with one fewer than the free slots: 3 slots shows "2", and 1
        // slot uses the last-one message with "0".
        final int availableSlots = RadioStationManager.getInstance().getAvailableSlots(r.getCode());
        if (availableSlots < 9999)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );                                        
            String message, title;                                            
            // With free slots, a neutral button just closes the dialog. With none, the dialog only
            // offers the store and a dismiss.
            if (availableSlots > 0)
            {
                title = AppInfo.getString("NotPremiumLimitedRegionTitle");
                if (availableSlots == 1)
                    message = MessageFormat.format(AppInfo.getString("NotPremiumLimitedRegionLastOne"), (availableSlots - 1) + "");
                else
                    message = MessageFormat.format(AppInfo.getString("NotPremiumLimitedRegion"), (availableSlots - 1) + "");
                
                builder.setNeutralButton(AppInfo.getString("CancelRegionSelection"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) { }
                });
            }
            else
            {
                title = AppInfo.getString("NotYetPremium");
                message = AppInfo.getString("NotPremiumLimitedRegionEnd");
            }
            builder.setMessage(message);
            builder.setTitle(title);
            // The positive button first adds the region to the preferred list when a slot is free
            // and then opens ActivityStore from the application context.
            builder.setPositiveButton(AppInfo.getString("WhyNot"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    
                    // Allow interaction for this one configured region                                                    
                    if (availableSlots > 0)
                        RadioStationManager.getInstance().addPreferredRegion(r.id);                                                                                                                                                

                    Intent intent = new Intent(getApplicationContext(), ActivityStore.class);
                    startActivity(intent);                                                
                }
            });
            // The negative button, with a slot free, adds the region and opens it in the given
            // context. With no slots it only closes the dialog.
            builder.setNegativeButton(AppInfo.getString("MaybeAnotherTime"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (availableSlots > 0) {                                                
                        // Allow interaction for this one configured region                                                                                
                        RadioStationManager.getInstance().addPreferredRegion(r.id);
                        openRegionForContext(RADYOMain.this, context, r, false);
                    }                                                
                }
            });
            builder.setCancelable(true);                                        
            AlertDialog dialog = builder.create(); 
            dialog.show();        
        }
        else
        {
            openRegion(context, r);
        }
    }
}
