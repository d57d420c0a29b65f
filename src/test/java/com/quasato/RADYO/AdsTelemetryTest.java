package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.Station;
import unnamed.TellEventManager;
import unnamed.CrashReporter2;

/**
 * Banners through RAdControllerViewGroup against the Mobile Ads stand-in (no fill unless the test
 * sets one), and crashes through CrashReporter2.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTelemetryTest {

    @After
    public void tearDown() {
        MobileAds.setTestFill(false);
    }

    /** A screen's banner container, filled while the screen is created as the app's screens do (MainActivity.onCreate). */
    private FrameLayout bannerContainer() {
        ActivityController<ActivityStoreRedeem> screen = Robolectric.buildActivity(ActivityStoreRedeem.class).create();
        ActivityStoreRedeem activity = screen.get();
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(-1, -2));
        RAdControllerViewGroup.addAdView(activity, container, "YOUR_BANNER_AD_UNIT_ID", false);
        // the banner is built when the screen resumes and loads right after
        screen.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    @Test
    public void aFreeUsersBannerShowsTheAdAndAFailedLoadLeavesTheHouseBanner() {
        RuntimeEnvironment.getApplication();
        MobileAds.setTestFill(true);
        RAdControllerViewGroup banner = (RAdControllerViewGroup) bannerContainer().getChildAt(0);
        // the house banner under the ad view, and the stand-in's placeholder ad over it
        assertNotNull(banner.fallbackImage);
        assertSame(banner.adContainer, banner.adView.getParent());
        assertNotNull(banner.adView.placeholder);
        assertEquals(View.VISIBLE, banner.adView.placeholder.getVisibility());

        MobileAds.setTestFill(false);
        int failedBefore = AppConfig.getInstance().adsFailed;
        banner = (RAdControllerViewGroup) bannerContainer().getChildAt(0);
        // no fill: the ad view stays empty over the house banner, and the failure is counted
        assertEquals(0, banner.adView.getChildCount());
        assertSame(banner.adContainer, banner.fallbackImage.getParent());
        assertEquals(failedBefore + 1, AppConfig.getInstance().adsFailed);

        // a banner made for a screen that is already shown is built at once
        RAdControllerViewGroup late = new RAdControllerViewGroup(banner.getContext(), "YOUR_BANNER_AD_UNIT_ID", false);
        assertNotNull(late.fallbackImage);
        assertNotNull(late.adView);
    }

    @Test
    public void anAdFreeAnswerFromTheServerLeavesTheContainerEmpty() {
        RuntimeEnvironment.getApplication();
        AppConfig.getInstance().updateConnectionInfo("af=1");
        try {
            assertEquals(0, bannerContainer().getChildCount());
        } finally {
            AppConfig.getInstance().updateConnectionInfo("af=0");
        }
    }

    @Test
    public void aCrashGoesOnToTheEarlierHandlerWhenTheReportCannotBeSigned() {
        RuntimeEnvironment.getApplication();
        final List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler earlier = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            CrashReporter2 reporter = new CrashReporter2();
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // the report is built with DeviceUtils.buildRequest, which needs the hidden keys: no
            // upload starts, and the crash still reaches the handler that was there before
            assertNull(reporter.connection);
            assertEquals(1, passedOn.size());
            assertSame(crash, passedOn.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(earlier);
        }
    }
    @Test
    public void playingAStationTellsAListenEventThatTheHiddenKeysKeepFromTheServer() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the player service as the system binds it for RadioStationManager
        android.content.Intent bind = new android.content.Intent(app, RADYOPlayerService.class);
        RADYOPlayerService service = Robolectric.buildService(RADYOPlayerService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, RADYOPlayerService.class), service.onBind(bind));
        StandInServer.start();
        RadioStationManager manager = RadioStationManager.getInstance();
        try {
            manager.loadRegion("de");
            Station station = manager.stationList.get(0);
            TellEventManager tell = TellEventManager.getInstance();
            int before = tell.pendingCount;

            manager.playStation(station, true, false);
            for (int i = 0; i < 100 && tell.pendingCount == before; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // the listen event for the station is told (TellEventManager counts it as pending) ...
            assertTrue(tell.pendingCount > before);
            int told = tell.pendingCount;
            assertEquals(station.getIdentifier(), AppSettings.getInstance().getString("lastStationIdentifier"));
            // ... but its body is signed by DeviceUtils.buildQueryWithoutSend, which fails without the
            // key table: no request goes out, so neither success nor failure brings the count down
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tell.pendingCount >= told);
            assertTrue(tell.pendingParams.isEmpty());
        } finally {
            manager.stopPlayback();
            shadowOf(Looper.getMainLooper()).idle();
            StandInServer.stop();
        }
    }
}
