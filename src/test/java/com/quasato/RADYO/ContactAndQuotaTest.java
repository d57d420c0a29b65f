package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.NetworkUsageMonitor;
import unnamed.QuotaDialog;
import unnamed.RdyEventBus;

/**
 * The contact form (its checks, and its request, which goes through the signed query) and the
 * mobile-data quota (QuotaDialog sets it, NetworkUsageMonitor stops playback when it is reached).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactAndQuotaTest {

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return true;
            Thread.sleep(50);
        }
        return condition.call();
    }

    @Test
    public void theContactFormRefusesAnEmptyMessageAndItsRequestNeedsTheHiddenKeys() {
        RuntimeEnvironment.getApplication();
        ActivityContactForm form = Robolectric.buildActivity(ActivityContactForm.class, new Intent()).setup().get();
        assertEquals(AppInfo.getString("Send"), form.sendButton.getText().toString());

        // an empty (blank) message: the form says so and sends nothing
        form.emailField.setText("listener@example.com");
        form.messageField.setText("   ");
        form.sendButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(AppInfo.getString("MissingMessage"), shadowOf(dialog).getTitle().toString());
        assertNull(form.sendTask);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // a message with a valid address: the address is kept, then the request is built with
        // DeviceUtils.buildRequest, whose signature needs the hidden key table (empty here), so
        // the code throws before anything is sent
        form.messageField.setText("Great app");
        assertThrows(NullPointerException.class, () -> form.sendButton.performClick());
        assertEquals("listener@example.com", AppSettings.getInstance().getString("defaultContactEmail"));
        assertNull(form.sendTask);
    }

    @Test
    public void reachingTheQuotaStopsPlaybackWithTheCodesMessage() throws Exception {
        RADYOMain app = (RADYOMain) RuntimeEnvironment.getApplication();
        StandInServer.start();
        try {
            WidgetsAndRemoteTest.bindPlayerService(app);
            RadioStationManager manager = RadioStationManager.getInstance();
            manager.loadRegion("tr");

            // on a mobile connection that the user allows to be used
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            AppSettings.getInstance().put("allowCellularUsage", true, true);
            NetworkUsageMonitor monitor = NetworkUsageMonitor.getInstance();
            RdyEventBus.getInstance().post(RdyEventBus.EventType.CONNECTIVITY_CHANGED, ConnectivityManager.TYPE_MOBILE);
            shadowOf(Looper.getMainLooper()).idle();

            // the quota dialog: switch the control on and choose the smallest limit (1 MiB)
            QuotaDialog dialog = new QuotaDialog(app);
            dialog.show();
            if (AppSettings.getInstance().getBoolean("QuotaControlActive", false))
                dialog.activationButton.performClick();
            dialog.activationButton.performClick();
            assertTrue(AppSettings.getInstance().getBoolean("QuotaControlActive", false));
            dialog.quotaSpinner.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            dialog.quotaSpinner.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, AppSettings.getInstance().getInt("QuotaLimitValue", 0));
            dialog.dismiss();

            manager.playStation(manager.stationList.get(0), true, false);
            assertTrue(waitFor(manager::isServicePlaying));

            // 1.5 MiB counted on mobile (the host has no per-app traffic counters, so the count is
            // the monitor's); its periodic update finds the limit reached and playback stops
            monitor.mobileUsage.usedBytes = 3L * 512 * 1024;
            monitor.updateUsage();
            assertTrue(waitFor(() -> !manager.isServicePlaying()));

            // a new play request is refused with the code's message
            manager.playStation(manager.stationList.get(0), true, false);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            assertFalse(manager.isServicePlaying());
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
            assertEquals(AppInfo.getString("quotaBlockMsg"), toast.getText().toString());
        } finally {
            AppSettings.getInstance().put("QuotaControlActive", false, true);
            AppSettings.getInstance().put("allowCellularUsage", false, true);
            NetworkUsageMonitor.getInstance().mobileUsage.usedBytes = 0;
            NetworkUsageMonitor.getInstance().quotaReached = false;
            RadioStationManager.getInstance().stopPlayback();
            waitFor(() -> !RadioStationManager.getInstance().isServicePlaying());
            StandInServer.stop();
        }
    }
}
