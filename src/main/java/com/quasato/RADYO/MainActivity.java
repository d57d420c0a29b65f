/*
 * Runs the app's main screen: a side drawer whose menu is built in code, a tabbed ViewPager of
 * sections, a mini-player area, a banner ad area and a rewarded video ad that reloads itself after
 * it closes. onCreate sets up the views and toolbar, registers the remote-button, headset, noisy
 * and phone receivers through RADYOMain.instance, then calls initAds and initialiseRoot.
 * initialiseRoot builds the pager, tabs and event-bus subscriptions. Last, the launch intent goes
 * to handleIntent, which can quit, play a station from a shortcut or VIEW link, open a sub-screen,
 * or replay the last station. Event-bus callbacks refresh tabs, the mini player or ads, while
 * lifecycle callbacks release the receivers when nothing is playing and re-register them on resume
 * through the receiversReleased flag.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.navigation.NavigationView;
import com.viewpagerindicator.TabPageIndicator;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.Clock;
import unnamed.Country;
import unnamed.DeviceUtils;
import unnamed.PageKeyProvider;
import unnamed.PurchaseChecker;
import unnamed.RadyoRewardStore;
import unnamed.RdyEventBus;
import unnamed.RegionButton;
import unnamed.SectionsPagerAdapter;
import unnamed.SessionCounter;
import unnamed.Station;
import unnamed.StationRepository;

/**
 * Registers itself on RdyEventBus in initialiseRoot for six event types and unregisters the same
 * six in onDestroy; onRdyEventHappened receives them. onCreate also stores the instance in
 * RADYOMain.instance.mainActivity.
 */
public class MainActivity
        extends RadyoActivity
        implements RdyEventBus.Listener
{

    public static final String TAG = DeviceUtils.getClassTag(MainActivity.class);

    /**
     * Advertisement callback for handling ad related events.
     */
    private static final AdListener adCallback =
            new AdListener()
            {

                @Override public void onAdLoaded()
                {
                }

                // A failed load asks AppConfig to reload ads only while a network is available, so
                // going offline does not start a new request that would fail for the same reason.
                @Override public void onAdFailedToLoad(int errorCode)
                {
                    if(!DeviceUtils.isNetworkAvailable())
                    {
                        return;
                    }
                    AppConfig.getInstance().reloadAds();
                }

                // Closing an ad only forwards to AppConfig; no reload is started from here.
                @Override public void onAdClosed()
                {
                    AppConfig.getInstance().onInterstitialClosed();
                }
            };

    /**
     * Set when the instance is constructed; uniqueOwnerIdentification appends it to the class name
     * to tell one MainActivity instance from another.
     */
    public long startTime         = Clock.now();
    /**
     * Created in onCreate on the main thread. onPause removes every pending callback on it, which
     * also cancels the delayed screen restores posted from onResume if they have not run yet.
     */
    public Handler handler;
    /**
     * Created lazily by initAds and set back to null in onDestroy, so loadAd and the pause and
     * resume calls depend on initAds having run first.
     */
    public RewardedVideoAd interstitialAd;

    /**
     * Weak self-reference created in onCreate and cleared and nulled in onDestroy.
     */
    public WeakReference<MainActivity> activityRef = null;
    /**
     * Root view looked up from R.id.mainRoot; it is made invisible when AppConfig reports ad-free,
     * and onDestroy recycles it.
     */
    public ViewGroup                   rootView5   = null;

    public DrawerLayout drawerLayout;
    public NavigationView  navigationView;
    public ActionBar actionBar    = null;
    public ViewPager viewPager;
    public TabPageIndicator           tabIndicator;

    public SectionsPagerAdapter pagerAdapter;
    public AdView               adBanner;
    public ViewGroup            miniPlayerContainer;
    public ViewGroup            adContainer;
    /**
     * Index of the last page handled by the page-change listener, starting at 0; a page-select
     * event for the same index is not logged again.
     */
    public int                  currentPage  = 0;
    /**
     * Makes the previous-screen restore in onResume run only on the first resume of this instance.
     */
    public boolean              startupHandled;
    /**
     * Guard that keeps initialiseRoot from building the pager and subscribing to events more than
     * once.
     */
    public boolean              initialised;
    /**
     * Holds the new-version dialog built in onRdyEventHappened so onSaveInstanceState and
     * onDestroy can dismiss it.
     */
    public AlertDialog          currentDialog3 = null;
    /**
     * True only after onSaveInstanceState released the receivers. onResume re-registers them only
     * in that case, so the registrations made in onCreate are not repeated on every resume.
     */
    private boolean             receiversReleased;

    /**
     * Steps run in this order: setSupportActionBar must come before initialiseRoot, which reads
     * getSupportActionBar and passes it to setupActionBar. The view fields must be assigned before
     * the drawer listener and setupNavigationMenu use them, and handleIntent runs last so any
     * dialog or activity it opens has a built screen behind it.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread inside onCreate.
        handler = new Handler();
        activityRef = new WeakReference<>(this);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        rootView5 = (ViewGroup)findViewById(R.id.mainRoot);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        navigationView = (NavigationView)findViewById(R.id.nav_view);
        miniPlayerContainer = (ViewGroup)findViewById(R.id.containerMiniPlayer);
        adContainer = (ViewGroup)findViewById(R.id.containerAd);

        // The mini player is inflated here up front; updateMiniPlayer later inflates it again only
        // if the container has no children.
        MiniPlayerView.inflateInto(this, miniPlayerContainer);
        RAdControllerViewGroup.addAdView(this, adContainer, "YOUR_BANNER_AD_UNIT_ID", false);

        //region Drawer Listener
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener()
        {

            // When the drawer starts settling and isDrawerOpen still reports false, which is the
            // case while it animates open, the region entry is refreshed so its flag and title are
            // current by the time the drawer is visible.
            @Override public void onDrawerStateChanged(int i)
            {
                if(i ==  DrawerLayout.STATE_SETTLING)
                {
                    if(!drawerLayout.isDrawerOpen(Gravity.START))
                    {
                        MainActivity.this.updateRegionMenuItem();
                    }
                }
            }

            @Override public void onDrawerSlide(View view, float v)
            {
            }
            @Override public void onDrawerOpened(View view)
            {
            }
            @Override public void onDrawerClosed(View view)
            {
            }
        });
        //endregion

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen is kept on in both orientations; only landscape adds the fullscreen flag,
        // while portrait clears it so the status bar stays visible.
        if(getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT)
        {
            // clear fullscreen flag
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The activity is published on RADYOMain before the receivers are registered; onDestroy
        // and onSaveInstanceState undo these four registrations only when no station is playing.
        RADYOMain.instance.mainActivity = this;

        RADYOMain.instance.registerRemoteButtons();

        RADYOMain.instance.registerHeadsetReceiver();
        RADYOMain.instance.registerNoisyReceiver();
        RADYOMain.instance.registerPhoneListener();

        MobileAds.initialize(getApplicationContext(),
                        "YOUR_ADMOB_APP_ID");

        // initAds runs before initialiseRoot, so the rewarded ad instance exists before any event
        // handler or onResume calls initAds or loadAd.
        initAds();
        initialiseRoot();
        setupNavigationMenu();
        // Turning off NavigationView's icon tint lets the grey colour filter applied in
        // setupNavigationMenu show as drawn instead of being replaced by the view's tint.
        navigationView.setItemIconTintList(null);

        // The launch intent is handled once here; later deliveries arrive through onNewIntent.
        Intent intent = getIntent();
        if(intent != null)
        {
            handleIntent(intent, false);
        }
    }

    /**
     * Adds the drawer entries in three groups (1, 2 and 3) using fixed ids. The selection listener
     * returns false, which tells NavigationView not to show the tapped entry as selected.
     */
    public final void setupNavigationMenu()
    {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override public boolean onNavigationItemSelected(MenuItem menuItem)
            {

                return false;
            }
        });

        Menu menu = navigationView.getMenu();

        MenuItem item;
        item = menu.add(1, 7031, 0, AppInfo.getString("SectionRadyoStore"));
        item.setIcon(R.drawable.ic_shop_black_24dp);
        item = menu.add(1, 7032, 0, AppInfo.getString("SectionHappeningAround"));
        item.setIcon(R.drawable.ic_playingaround_black_24dp);
        item = menu.add(1, 7033, 0, AppInfo.getString("NowPlaying"));
        item.setIcon(R.drawable.action_nowplaying);

        // Entry 8030 starts with no title. updateRegionMenuItem looks it up by this id and fills
        // in the last loaded region's flag and name, or hides it when no region is stored.
        item = menu.add(2, 8030, 0, null);
        // region setting
        item.setIcon(R.drawable.ic_region_black_24dp);
        item = menu.add(2, 8031, 0, AppInfo.getString("SectionRegions"));
        item.setIcon(R.drawable.ic_region_black_24dp);
        item = menu.add(2, 8032, 0, AppInfo.getString("SectionMostListened"));
        item.setIcon(R.drawable.ic_mostlistened_black_24dp);
        item = menu.add(2, 8033, 0, AppInfo.getString("SectionFavorites"));
        item.setIcon(R.drawable.ic_favorite_black_24dp);
        item = menu.add(2, 8034, 0, AppInfo.getString("SectionRecordings"));
        item.setIcon(R.drawable.ic_recordings_black_24dp);
        item = menu.add(2, 8035, 0, AppInfo.getString("SectionCustomStations"));
        item.setIcon(R.drawable.ic_customstation_black_24dp);
        item = menu.add(2, 8036, 0, AppInfo.getString("SectionHistory"));
        item.setIcon(R.drawable.ic_history_black_24dp);
        // This entry's title is a fixed literal, not a string looked up through AppInfo.
        item = menu.add(2, 8037, 0, "Twitter");
        item.setIcon(R.drawable.ic_twitterchat_black_24dp);

        item = menu.add(3, 9031, 0, AppInfo.getString("SectionSettings"));
        item.setIcon(R.drawable.action_settings);
        item = menu.add(3, 9032, 0, AppInfo.getString("AboutContactForm"));
        item.setIcon(R.drawable.ic_contact_black_24dp);

        // Each icon gets an SRC_IN filter with #AAAAAA, which keeps the icon's alpha shape and
        // replaces its colours with that grey.
        for(int i = 0; i < menu.size(); i++)
        {
            menu.getItem(i).getIcon().setColorFilter(Color.parseColor("#AAAAAA"),
                                                     PorterDuff.Mode.SRC_IN);
        }
        navigationView.invalidate();
    }

    /**
     * Requires actionBar to be non-null, which initialiseRoot ensures by reading
     * getSupportActionBar before calling this. The title, home and logo parts are turned off, and
     * a transparent RelativeLayout holding the logo image is installed as the custom view,
     * stretched over the bar.
     */
    public final void setupActionBar()
    {
        // hide the default action bar parts; the logo is shown as a custom view
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        // A spacer drawable takes the icon slot, which stays hidden because showing home is
        // disabled.
        actionBar.setIcon(R.drawable.spacerimage);
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setDisplayHomeAsUpEnabled(false);

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout rel = new RelativeLayout(this);
        rel.setBackgroundColor(Color.TRANSPARENT);

        //region add image to the relative layout
        AsyncImageView imageView = new AsyncImageView(this);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setType(AsyncImageView.ImageType.NORMAL);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setPadding(0, 0, 0, 0);

        imageView.setImageResource(R.drawable.radyoyenilogo1);
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                          ViewGroup.LayoutParams.MATCH_PARENT);
        // A 20-pixel top and bottom margin insets the logo inside the bar, and FIT_START places it
        // at the start edge.
        vlp.setMargins(0, 20, 0, 20);

        rel.addView(imageView, vlp);
        //endregion

        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                      ViewGroup.LayoutParams.WRAP_CONTENT);
        relLayoutParams.leftMargin = 0;
        relLayoutParams.topMargin = 0;

        rel.setLayoutParams(relLayoutParams);

        // set custom view to action bar
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                               ViewGroup.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(rel, params);

        // Both views request layout after the custom view is attached so the bar measures them
        // with the new parameters.
        rel.requestLayout();
        imageView.requestLayout();


    }

    /**
     * Must run on the main thread. On the first call it creates the rewarded ad, passes the stored
     * "fguid" as the user id when one exists, and attaches a listener that requests a new ad after
     * each close. Every call then loads an ad if none is loaded. onCreate, onResume and several
     * bus events call it, so repeated calls are cheap once an ad is ready.
     */
    public final void initAds()
    {
        assert Thread.currentThread() == Looper.getMainLooper().getThread();

        if(interstitialAd == null)
        {
            interstitialAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
            String guid = AppSettings.getInstance().getString("fguid");

            if(guid != null)
            {
                ((RewardedVideoAd)interstitialAd).setUserId((guid));
            }

            // After SessionCounter's own close handling, loadAd asks for the next ad so one is
            // ready for the next show.
            SessionCounter c = new SessionCounter()
            {
                @Override public void onRewardedVideoAdClosed()
                {
                    super.onRewardedVideoAdClosed();
                    MainActivity.this.loadAd();
                }
            };

            ((RewardedVideoAd)interstitialAd).setRewardedVideoAdListener(c);

        }

        if(!((RewardedVideoAd)interstitialAd).isLoaded())
        {
            loadAd();
        }
    }


    /**
     * Handles the intent in four stages: the quit flag, which ends handling; the link or shortcut
     * source; the navigateToScreen extra; and, if no station was served by the first stages,
     * replaying the last station.
     */
    public final void handleIntent(Intent intent, final boolean isNewIntent)
    {
        boolean statServed = false;
        // The quit path finishes the activity 100 ms later on a separate main-looper Handler, not
        // the handler field, so onPause does not cancel it, and then posts RADYO_WILL_END on the
        // bus.
        if(intent.getBooleanExtra("wantsQuit", false))
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable()
            {
                @Override public void run()
                {
                    MainActivity.this.finish();
                    RdyEventBus.getInstance().post(RdyEventBus.EventType.RADYO_WILL_END, null);
                }
            }, 100);
            return;
        }

        RADYOPlayerService  player              = RADYOMain.instance.playerService;
        String              source              = intent.getStringExtra("source");
        // A VIEW link is used only when there is no "source" extra. Each query parameter goes into
        // the map; for a repeated key getQueryParameter returns the first value. Clearing the
        // action and data stops the same Intent object from replaying the link if it is handled
        // again.
        if((source == null) && (Intent.ACTION_VIEW.equals(intent.getAction())))
        {
            Uri data = intent.getData();

            if(data != null)
            {
                // from URI
                final HashMap<String, String> params = new HashMap<>();
                Set<String>                   keys   = data.getQueryParameterNames();
                for(final String key : keys)
                {
                    String value = data.getQueryParameter(key);
                    params.put(key, value);
                }
                intent.setAction("");
                intent.setData(null);
                handleStationParams(params);
                statServed = true;
            }
        }
        else if(source != null)
        {
            // Shortcut extras are read and removed at once so a later pass over the same intent
            // does not play the station again. The shortcut is acted on only when "st" is present
            // and non-negative and both "i" and "c" are present.
            if(source.equalsIgnoreCase("shortcut"))
            {
                String samId = intent.getStringExtra("i");
                String cc = intent.getStringExtra("c");
                int st = intent.getIntExtra("st", -1);
                intent.removeExtra("source");
                intent.removeExtra("i");
                intent.removeExtra("c");
                intent.removeExtra("st");

                if(st > -1 && samId != null && cc != null)
                {
                    try
                    {
                        //region Shortcut handling
                        Station.StationType stype = Station.StationType.fromCode(st);
                        Station s = StationRepository.getInstance().getStation(samId, stype);
                        if(s != null)
                        {
                            // autostart is true only when the mini player is disabled; the same
                            // rule is used at every playStation call in this class.
                            boolean autostart = !MiniPlayerView.isMiniPlayerEnabled();
                            RadioStationManager.getInstance().playStation(s, true, autostart);
                            statServed = true;
                        }
                        else
                        {
                            if(stype == Station.StationType.STATION_TYPE_NORMAL)
                            {
                                try
                                {
                                    RADYOMain.instance.selectionIndex = Integer.parseInt(samId);
                                    Country country = AppInfo.getInstance().getCountry(cc);
                                    if(country != null)
                                    {
                                        RADYOMain.instance.showRegionLimitDialog(MainActivity.this, country);
                                    }

                                    statServed = true;
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        //endregion
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        }

        // Runs whether or not a station was served. "nowplaying" or "recordings", matched
        // case-insensitively, opens that screen. An "extra_action" extra is moved onto the new
        // intent, and both extras are removed from the original.
        String requestsNavigate = intent.getStringExtra("navigateToScreen");
        if(requestsNavigate != null)
        {
            if(requestsNavigate.equalsIgnoreCase("nowplaying"))
            {
                intent.removeExtra("navigateToScreen");
                Intent intent1 = new Intent(MainActivity.this, ActivityNowPlaying.class);
                if(intent.hasExtra("extra_action"))
                {
                    intent1.putExtra("extra_action", intent.getStringExtra("extra_action"));
                    intent.removeExtra("extra_action");
                }
                startActivity(intent1);
            }
            else if(requestsNavigate.equalsIgnoreCase("recordings"))
            {
                intent.removeExtra("navigateToScreen");
                Intent intent1 = new Intent(MainActivity.this, ActivityRecordings.class);
                if(intent.hasExtra("extra_action"))
                {
                    intent1.putExtra("extra_action", intent.getStringExtra("extra_action"));
                    intent.removeExtra("extra_action");
                }
                startActivity(intent1);
            }
        }

        try
        {
            // Replays the last station only when nothing was served, selectionIndex is below 1,
            // the autoplay flag is on and the service is not already playing. A stored start time
            // of 0 counts as long enough; otherwise more than 180 seconds must have passed. For
            // example, a start at 1000 s gives 150 s at 1150, so nothing plays, and 200 s at 1200,
            // so it plays.
            if(!statServed)
            {
                if(RADYOMain.instance.selectionIndex < 1)
                {
                    // single player ise, started time ölçülüyor
                    // haddinden fazla geçmişse son istasyon çalıyor
                    if(AppSettings.getInstance().getFlag("autoplayLastStation"))
                    {
                        // kaydedilmiş bir son istasyon olmalı
                        // eğer istasyon çalıyorsa tekrar çalınmayacak
                        try
                        {
                            if(!RadioStationManager.getInstance().isServicePlaying())
                            {
                                // bir istasyon çalmıyor
                                // üzerinden ne kadar zaman geçmiş?
                                int lastStartTime = RadioStationManager.getInstance().getPlayStartTime();
                                boolean longEnough = true;
                                if(lastStartTime != 0)
                                {
                                    double nowsecs = DeviceUtils.currentTimeSeconds();
                                    longEnough = nowsecs - (double)lastStartTime > 180.0;
                                }
                                if(longEnough)
                                {
                                    // yeterince uzun zaman geçti
                                    String sid =
                                            AppSettings.getInstance().getString("lastStationIdentifier");
                                    if(sid != null)
                                    {
                                        // A missing type reads as -1 and stops the replay even
                                        // when an identifier is stored.
                                        int st = AppSettings.getInstance().getInt("lastStationType", -1);
                                        if(st > -1)
                                        {
                                            Station.StationType type = Station.StationType.fromCode(st);
                                            Station last = StationRepository.getInstance().getStation(sid,
                                                                                                       type);
                                            if(last != null)
                                            {
                                                boolean autostart = !MiniPlayerView.isMiniPlayerEnabled();
                                                RadioStationManager.getInstance().playStation(last, true, autostart);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Copies every parameter as a string extra under its own key, so the form receives the link's
     * query parameters unchanged.
     */
    public final void openCustomStationForm(final HashMap<String, String> params)
    {
        Intent intent = new Intent(MainActivity.this, ActivityCustomStationsForm.class);
        Set<Map.Entry<String, String>> sets = params.entrySet();
        for(final Map.Entry<String, String> map : sets)
        {
            intent.putExtra(map.getKey(), map.getValue());
        }
        startActivity(intent);
    }

    /**
     * Runs once per instance because of the initialised flag. It subscribes to the six event types
     * that onDestroy unsubscribes, sets up the action bar, pager and tab indicator, restores the
     * last selected tab, and ends by refreshing purchase state.
     */
    public void initialiseRoot()
    {
        if(initialised)
        {
            return;
        }
        initialised = true;
        RadyoTrek.logEvent("root_initialised");
        pagerAdapter = new SectionsPagerAdapter(MainActivity.this.getSupportFragmentManager());
        actionBar = getSupportActionBar();


        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.LANGUAGE_CHANGED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.APPC_CHANGED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.GOT_GIFT_PREMIUMCARD);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.DEACTIVATED_PREMIUM);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.ACTIVATED_PREMIUM);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.NOWPLFULL_CHANGED);

        // visuals
        actionBar.setDisplayHomeAsUpEnabled(true);
        setupActionBar();

        // The same ad-free check runs again when the "P" code event arrives.
        if(AppConfig.getInstance().isAdFree())
        {
            rootView5.setVisibility(View.INVISIBLE);
        }

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        }

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager)findViewById(R.id.mainpager);
        viewPager.setAdapter(pagerAdapter);
        // Up to four pages on each side of the current one keep their views, so switching between
        // nearby tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);

        tabIndicator = (TabPageIndicator)findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);

        // The listener goes on the indicator, because ViewPagerIndicator's TabPageIndicator takes
        // the pager's page-change callbacks and forwards them to this listener.
        tabIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override public void onPageSelected(int position)
            {
                // A page change is logged only when the index differs from currentPage. A page key
                // "k" is logged as action "select_pagek" under "fragment_action", and pages
                // without a key or with an empty key are not logged. Because currentPage starts at
                // 0, the first selection of page 0 is never logged.
                if(currentPage != position)
                {
                    currentPage = position;

                    try
                    {
                        Fragment fragment = pagerAdapter.getItem(position);
                        if(fragment instanceof PageKeyProvider)
                        {
                            String key = ((PageKeyProvider)fragment).getPageKey();
                            if(key != null && !key.isEmpty())
                            {
                                RadyoTrek.EventParams b = new RadyoTrek.EventParams();
                                String atnam = "select_page" + key;
                                b.params.put("action", atnam);
                                RadyoTrek.logEventWithParams("fragment_action", b.build());
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Keeps the pager in step when the selection came from the indicator rather than
                // from a swipe.
                if(MainActivity.this.viewPager.getCurrentItem() != position)
                {
                    MainActivity.this.viewPager.setCurrentItem(position);
                }
            }
        });

        // select last fragment
        String lastFrag = AppSettings.getInstance().getString("lastSelectedFragment");
        if(lastFrag != null)
        {
            if(lastFrag.indexOf("main.") == 0)
            {
                for(int fi = 0; fi < pagerAdapter.getCount(); fi++)
                {
                    Fragment f = pagerAdapter.getItem(fi);
                    if(f instanceof PageKeyProvider)
                    {
                        try
                        {
                            String key = ((PageKeyProvider)f).getPageKey();
                            if(key != null && !key.isEmpty() && key.equalsIgnoreCase(lastFrag))
                            {
                                tabIndicator.setCurrentItem(fi);
                                break;
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Purchase state is refreshed after the pager exists, with false passed as the argument.
        PurchaseChecker.getInstance().refresh(false);
    }

    /**
     * Called for bus event ordinal 0; makes the indicator rebuild its tabs from the adapter.
     */
    public final void refreshTabs()
    {
        tabIndicator.notifyDataSetChanged();
    }

    /**
     * Does nothing while an ad is already loaded; otherwise it sends a new default request.
     * interstitialAd must already exist, which initAds ensures.
     */
    public void loadAd()
    {
        if(((RewardedVideoAd)interstitialAd).isLoaded())
        {
            return;
        }

        AdRequest request = new AdRequest.Builder().build();
        ((RewardedVideoAd)interstitialAd).loadAd("YOUR_INTERSTITIAL_AD_UNIT_ID", request);
    }

    public final void handleStationParams(final HashMap<String, String> params)
    {
        String url = params.get("url");

        if(url != null)
        {
            try
            {
                url = URLDecoder.decode(url.trim(), "UTF-8");
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
                return;
            }
        }

        String guid = params.get("guid");
        if(guid != null)
        {
            guid = guid.trim();
        }

        // This branch always returns, so the custom-station code below runs only with a non-empty
        // decoded URL.
        if(url == null || url.length() <= 0)
        {
            Station.StationType stype;
            String tempst = params.get("st");
            if(tempst != null)
            {
                try
                {
                    // A missing or unparsable "st" falls back to the normal station type.
                    stype = Station.StationType.fromCode(Integer.parseInt(tempst));
                }
                catch(Exception e)
                {
                    stype = Station.StationType.STATION_TYPE_NORMAL;
                }
            }
            else
            {
                stype = Station.StationType.STATION_TYPE_NORMAL;
            }

            String cc = null;
            String sid = null;
            if(params.containsKey("c"))
            {
                cc = params.get("c");
            }
            if(params.containsKey("i"))
            {
                sid = params.get("i");
            }

            if(sid != null)
            {
                Station aus = StationRepository.getInstance().getStation(sid, stype);
                if(aus != null)
                {
                    boolean autostart = !MiniPlayerView.isMiniPlayerEnabled();
                    RadioStationManager.getInstance().playStation(aus, true, autostart);
                }
                else
                {
                    if(stype == Station.StationType.STATION_TYPE_NORMAL)
                    {
                        //region fallback normal station
                        try
                        {
                            // A non-numeric identifier ends handling without changing
                            // selectionIndex or showing the dialog.
                            RADYOMain.instance.selectionIndex = Integer.parseInt(sid);
                        }
                        catch(NumberFormatException e)
                        {
                            e.printStackTrace();
                            return;
                        }
                        Country country = AppInfo.getInstance().getCountry(cc);
                        if(country != null)
                        {
                            RADYOMain.instance.showRegionLimitDialog(MainActivity.this, country);
                        }
                        //endregion
                    }
                }
            }
            return;
        }

        final String stationUrl = url;
        final String stationGuid = guid;

        // check by guid first
        if((guid != null) && (guid.length() > 0))
        {
            final Station app = StationRepository.getInstance().getCustomStationByGuid(guid);
            if(app != null)
            {
                // there is an URL waiting to be replaced
                if(!app.streamUrl.equalsIgnoreCase(url))
                {
                    // eğer farklı bir url de yollanılmışsa, güncelle sorusunu sor
                    final String oldUrl = app.streamUrl;
                    // The identifier is captured before the edit so the custom-list rows that used
                    // it can be found after the station changes.
                    final String oldStaid = app.getIdentifier();

                    //region ask for url update
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(AppInfo.getString("URLdifferent"));
                    builder.setMessage(MessageFormat.format(AppInfo.getString("URLdifferentDesc"),
                                                            guid, url, oldUrl));
                    builder.setNegativeButton(AppInfo.getString("Cancel"), null);
                    builder.setPositiveButton(AppInfo.getString("UpdateURL"),
                                              new DialogInterface.OnClickListener()
                                              {
                                                  @Override
                                                  public void onClick(DialogInterface dialog, int
                                                          which)
                                                  {
                                                      app.streamUrl = stationUrl;
                                                      if(app.cachedUrl != null)
                                                      {
                                                          app.cachedUrl = null;
                                                      }
                                                      // On confirm the new URL and guid replace the old
                                                      // ones and any cached URL is dropped. Custom-list
                                                      // rows still holding the old identifier are pointed
                                                      // at the identifier read after the edit, then the
                                                      // station is saved, logged as edited and played.
                                                      app.guid = stationGuid;
                                                      // move custom list entries to the new identifier
                                                      Cursor cursor = StationRepository.database.database.rawQuery(
                                                              "update custom_list_stations SET station_identifier=? where station_identifier=?",
                                                              new String[]{app.getIdentifier(), oldStaid});
                                                      // rawQuery only prepares the statement; moving the
                                                      // cursor runs the update, after which the cursor is
                                                      // closed.
                                                      cursor.moveToFirst();
                                                      if(!cursor.isClosed())
                                                      {
                                                          cursor.close();
                                                      }
                                                      StationRepository.getInstance().saveCustomStation(app);

                                                      RadyoTrek.logEventWithParam("custom_station_action",
                                                                              "action",
                                                                              "edited");
                                                      boolean autostart = !MiniPlayerView.isMiniPlayerEnabled();
                                                      RadioStationManager.getInstance().playStation(app, true, autostart);
                                                  }
                                              });
                    builder.show();
                    //endregion
                }
                else
                {
                    // same guid and url is found
                    // play directly
                    boolean autostart = !MiniPlayerView.isMiniPlayerEnabled();
                    RadioStationManager.getInstance().playStation(app, true, autostart);
                }
                return;
            }
            else
            {
                Station byUrl = StationRepository.getInstance().getCustomStationByStreamUrl(url);
                if(byUrl != null)
                {
                    // found station by url, but not by guid
                    boolean autostart = !MiniPlayerView.isMiniPlayerEnabled();
                    RadioStationManager.getInstance().playStation(byUrl, true, autostart);
                }
                else
                {
                    openCustomStationForm(params);
                }
            }
        }
        else
        {
            Station app = StationRepository.getInstance().getCustomStationByStreamUrl(url);
            if(app != null)
            {
                boolean autostart = !MiniPlayerView.isMiniPlayerEnabled();
                RadioStationManager.getInstance().playStation(app, true, autostart);
            }
            else
            {
                openCustomStationForm(params);
            }
        }
    }

    /**
     * Always returns true, so the options menu built in onCreateOptionsMenu is shown unchanged.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    /**
     * Called for bus events 64 and 65. When the mini player is enabled and its container is empty,
     * it is inflated again; in either state, portrait mode refreshes all sections when
     * DeviceUtils.mode minus 172 is below 570. For example, 700 gives 528 and refreshes, while 800
     * gives 628 and does not. When the mini player is enabled and already inflated, nothing
     * happens.
     */
    public final void updateMiniPlayer()
    {
        if(MiniPlayerView.isMiniPlayerEnabled())
        {
            if(miniPlayerContainer.getChildCount() < 1)
            {
                MiniPlayerView.inflateInto(this, miniPlayerContainer);
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    int w = DeviceUtils.mode;
                    w -= 172;
                    if(w < 570)
                    {
                        RADYOMain.instance.refreshAllSections();
                    }
                }
            }
        }
        else
        {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                int w = DeviceUtils.mode;
                w -= 172;
                if(w < 570)
                {
                    RADYOMain.instance.refreshAllSections();
                }
            }
        }
    }

    /**
     * Finds entry 8030 and hides it when no "lastLoadedRegion" is stored. Otherwise its flag icon
     * and country name are rebuilt when the title is empty or the region differs from the current
     * section, ignoring case, and the entry is made visible.
     */
    public final void updateRegionMenuItem()
    {
        Menu menu = navigationView.getMenu();
        for(int i = 0; i < menu.size(); i++)
        {
            MenuItem item = menu.getItem(i);
            if(item.getItemId() == 8030)
            {
                String lastRegion = AppSettings.getInstance().getString("lastLoadedRegion");
                if(lastRegion != null)
                {
                    if(item.getTitle() == null ||
                            item.getTitle().length() < 1 ||
                            !lastRegion.equalsIgnoreCase(
                            RadioStationManager.getInstance().getCurrentSection()))
                    {
                        Country country = AppInfo.getInstance().getCountry(lastRegion);
                        BitmapDrawable drawable = (BitmapDrawable)RegionButton.loadFlagDrawable(country);
                        drawable.setGravity(Gravity.FILL);
                        item.setIcon(drawable);
                        item.setTitle(country.getName());
                    }
                    item.setVisible(true);
                }
                else
                {
                    item.setVisible(false);
                }
            }
        }
    }

    /**
     * Ordinal 11 carries a String code in obj, and a null obj does nothing. "P" hides the root
     * view when ad-free. "AB", "S" and "H" call initAds. "B" and "D" do nothing. "APV" shows the
     * update dialog. Any other code is ignored.
     */
    @Override
    public void onRdyEventHappened(RdyEventBus.EventType event, Object obj)
    {
        // events are matched by their position in RdyEventBus.Event
        switch(event.ordinal())
        {
            case 0:
                refreshTabs();
                break;

            case 64:
            case 65:
                updateMiniPlayer();
                break;

            case 11:
                if(obj != null)
                {
                    String code = (String)obj;
                    if(code.contentEquals("P"))
                    {
                        if(AppConfig.getInstance().isAdFree())
                        {
                            rootView5.setVisibility(View.INVISIBLE);
                        }
                    }
                    else if(code.contentEquals("AB"))
                    {
                        initAds();
                    }
                    else if(code.contentEquals("S"))
                    {
                        initAds();
                    }
                    else if(code.contentEquals("H"))
                    {
                        initAds();
                    }
                    else if(code.contentEquals("B"))
                    {
                        // nothing to do
                    }
                    else if(code.contentEquals("D"))
                    {
                        // nothing to do
                    }
                    else if(code.contentEquals("APV"))
                    {
                        // a newer app version is available

                        String version = DeviceUtils.getAppVersion();
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(MainActivity.this);
                        String title = "";
                        // The message format receives the installed version first and AppConfig's
                        // latest version second; the title is left empty.
                        String msg = String.format(AppInfo.getString("NewVersionAvail"), version,
                                                   AppConfig.getInstance().getLatestVersion());
                        builder.setTitle(title)
                               .setMessage(msg)
                               .setPositiveButton(AppInfo.getString("Yes"),
                                                  new DialogInterface.OnClickListener()
                                                  {
                                                      public void onClick(DialogInterface dialog, int which)
                                                      {
                                                          // Choosing Yes opens the app-details URI through
                                                          // ACTION_VIEW in a new task.
                                                          Intent i = new Intent(Intent.ACTION_VIEW);
                                                          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                          i.setData(Uri.parse("market://details?id=com.example.RADYO"));
                                                          MainActivity.this.startActivity(i);
                                                      }
                                                  })
                               .setNegativeButton(AppInfo.getString("No"), null);
                        // The dialog is kept in currentDialog3 so it can be dismissed when state
                        // is saved or the activity is destroyed.
                        currentDialog3 = builder.create();
                        currentDialog3.show();
                    }
                }
                break;

            // These three ordinals only re-run initAds, which loads an ad if none is loaded.
            case 7:
            case 33:
            case 46:
                initAds();
                break;
        }
    }

    //region Callbacks
    @Override
    public void onDestroy()
    {
        // The ad listener is removed before the ad is destroyed, so a callback arriving during
        // teardown cannot call loadAd on a null field.
        if(interstitialAd != null)
        {
            ((RewardedVideoAd)interstitialAd).setRewardedVideoAdListener(null);
            ((RewardedVideoAd)interstitialAd).destroy(this);
            interstitialAd = null;
        }
        if(adBanner != null)
        {
            adBanner.setAdListener(null);
            adBanner = null;
        }

        // Save is disabled and the adapter removed before the fields are nulled, so the pager does
        // not save page state or keep the adapter alive.
        viewPager.setSaveEnabled(false);
        viewPager.setAdapter(null);

        TabPageIndicator tpi = (TabPageIndicator)findViewById(R.id.indicator);
        tpi.setOnPageChangeListener(null);
        // kill UI resources
        DeviceUtils.recycleView(rootView5);
        RADYOMain.instance.dismissInputWindow(
                getWindow().getDecorView().getWindowToken());
        rootView5 = null;
        pagerAdapter = null;
        viewPager = null;

        // These six unregistrations match the six registrations in initialiseRoot; an event type
        // added there needs a matching line here.
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.LANGUAGE_CHANGED);
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.APPC_CHANGED);
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.GOT_GIFT_PREMIUMCARD);
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.DEACTIVATED_PREMIUM);
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.ACTIVATED_PREMIUM);
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.NOWPLFULL_CHANGED);

        // Dismiss errors are ignored, since the dialog's window may already be gone at this point.
        if(currentDialog3 != null)
        {
            try
            {
                currentDialog3.dismiss();
            }
            catch(Exception e)
            {
            }
            currentDialog3 = null;
        }


        // Receivers stay registered while a station plays, so remote buttons, headset and phone
        // handling keep working after the activity is gone.
        if(!RadioStationManager.getInstance().isServicePlaying())
        {
            RADYOMain.instance.unregisterRemoteButtons();
            RADYOMain.instance.unregisterHeadsetReceiver();
            RADYOMain.instance.unregisterNoisyReceiver();
            RADYOMain.instance.unregisterPhoneListener();
        }

        if(activityRef != null)
        {
            activityRef.clear();
            activityRef = null;
        }

        // App state is reset only after the framework's own teardown has run.
        super.onDestroy();
        RADYOMain.instance.resetAppState();
    }

    /**
     * For example, a startTime of 12345 gives "com.quasato.RADYO.MainActivity12345".
     */
    @Override public String uniqueOwnerIdentification()
    {
        return MainActivity.class.getName() + startTime;
    }

    /**
     * A quit request posts a delayed finish, and the intent is then still passed to handleIntent
     * like any other intent.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        if(intent.getBooleanExtra("wantsQuit", false))
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable()
            {
                @Override public void run()
                {
                    MainActivity.this.finish();
                    RdyEventBus.getInstance().post(RdyEventBus.EventType.RADYO_WILL_END, null);
                }
            }, 100);
        }
        super.onNewIntent(intent);
        handleIntent(intent, false);
    }

    /**
     * Adds four always-visible actions whose ids (3333, 3000, 1, 3003) are matched in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        MenuItem item = menu.add(0, 3333, 0, "Now Playing");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.action_nowplaying);

        item = menu.add(0, 3000, 0, "Search");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_action_search);

        item = menu.add(0, 1, 0, "Settings");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.action_settings);

        item = menu.add(0, 3003, 0, "Help");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.action_help);

        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open drawer first; only a closed drawer lets back go to the default
        // handling, and any exception it throws is ignored.
        if(drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else
        {
            try
            {
                super.onBackPressed();
            }
            catch(Exception ignored)
            {
            }
        }
    }

    /**
     * Settings, search, help, now playing and the home button are matched by id. Search opens with
     * no transition animation. The home button opens the drawer, because initialiseRoot replaced
     * the up arrow with the menu icon.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // ActionBar'daki butonun ID'si saptaniyor.
        int id = item.getItemId();

        if(id == 1)
        {
            // settings clicked
            Intent intent2 = new Intent(MainActivity.this, ActivitySettingsMain.class);
            startActivity(intent2);
            return true;
        }
        else if(id == 3000)
        {
            Intent intent2 = new Intent(MainActivity.this, ActivitySearch.class);
            startActivity(intent2);
            overridePendingTransition(0, 0);
            return true;
        }
        else if(id == 3003)
        {
            //region Help Dialog
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(MainActivity.this);

            builder.setTitle(AppInfo.getString("Help"));
            builder.setMessage(AppInfo.getString("InfoRootPage"));
            builder.setCancelable(true);
            builder.setNeutralButton(AppInfo.getString("OK"), null);

            AlertDialog dialog = builder.create();
            dialog.show();
            //endregion
            return true;
        }
        else if(id == 3333)
        {
            Intent intent2 = new Intent(MainActivity.this, ActivityNowPlaying.class);
            startActivity(intent2);
            return true;
        }
        else if(id == android.R.id.home)
        {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The dialog is dismissed and settings are saved before the state is written. When nothing is
     * playing, the receivers are released and receiversReleased is set so onResume registers them
     * again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if(currentDialog3 != null)
        {
            try
            {
                currentDialog3.dismiss();
            }
            catch(Exception e)
            {
            }
            currentDialog3 = null;
        }

        AppSettings.getInstance().save();


        if(!RadioStationManager.getInstance().isServicePlaying())
        {
            receiversReleased = true;
            RADYOMain.instance.unregisterRemoteButtons();
            RADYOMain.instance.unregisterHeadsetReceiver();
            RADYOMain.instance.unregisterNoisyReceiver();
            RADYOMain.instance.unregisterPhoneListener();
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * The rewarded ad is paused, and every pending message on the handler is dropped, including
     * the delayed screen restores posted from onResume.
     */
    @Override
    public void onPause()
    {
        if(interstitialAd != null)
        {
            ((RewardedVideoAd)interstitialAd).pause(this);
        }

        if(handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }

        super.onPause();
    }

    /**
     * Resumes the ad, closes an open drawer without animation, checks reward expirations, starts
     * the refresh timer and re-registers receivers only if onSaveInstanceState released them. It
     * then schedules image-cache cleanup and ensures an ad is loading.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if(interstitialAd != null)
        {
            ((RewardedVideoAd)interstitialAd).resume(this);
        }

        if(drawerLayout != null)
        {
            if(drawerLayout.isDrawerOpen(GravityCompat.START))
            {
                drawerLayout.closeDrawer(GravityCompat.START, false);
            }
        }

        RadyoRewardStore.getInstance().checkExpirations();
        RADYOMain.instance.startRefreshTimer();
        if(receiversReleased)
        {
            receiversReleased = false;
            RADYOMain.instance.registerRemoteButtons();
            RADYOMain.instance.registerHeadsetReceiver();
            RADYOMain.instance.registerNoisyReceiver();
            RADYOMain.instance.registerPhoneListener();
        }
        AsyncImageView.scheduleCacheCleanup();
        initAds();

        // On the first resume only, and only when the media browser service is not running, the
        // inherited previousActivityName reopens that screen after 100 ms. This is skipped when
        // autoplay of the last station is on and the mini player is enabled.
        if(!startupHandled)
        {
            startupHandled = true;
            if(!RadyoMediaBrowserService.isRunning(AppHolder.getContextHolder().getContext()))
            {
                // if there is previous activity, it may be opened again
                if(this.previousActivityName != null)
                {
                    if(!AppSettings.getInstance().getFlag("autoplayLastStation") || (!MiniPlayerView.isMiniPlayerEnabled()))
                    {
                        if(this.previousActivityName.equalsIgnoreCase(ActivityStations.class.getSimpleName()))
                        {
                            handler.postDelayed(() -> startActivity(new Intent(this, ActivityStations.class)), 100);
                        }
                        else if(this.previousActivityName.equalsIgnoreCase(ActivityFavorites.class.getSimpleName()))
                        {
                            handler.postDelayed(() -> startActivity(new Intent(this, ActivityFavorites.class)), 100);
                        }
                        else if(this.previousActivityName.equalsIgnoreCase(ActivityMostListened.class.getSimpleName()))
                        {
                            handler.postDelayed(() -> startActivity(new Intent(this, ActivityMostListened.class)), 100);
                        }
                        else if(this.previousActivityName.equalsIgnoreCase(ActivityCustomStations.class.getSimpleName()))
                        {
                            handler.postDelayed(() -> startActivity(new Intent(this, ActivityCustomStations.class)), 100);
                        }
                        else if(this.previousActivityName.equalsIgnoreCase(ActivityRecordings.class.getSimpleName()))
                        {
                            handler.postDelayed(() -> startActivity(new Intent(this, ActivityRecordings.class)), 100);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStop()
    {
        // The radio session is reset before the framework's stop handling.
        RADYOMain.instance.resetRadioSession();
        super.onStop();
    }
    //endregion

}
