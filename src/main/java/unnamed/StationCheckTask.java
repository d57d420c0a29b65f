/*
 * Checks a region's station list version against the server and starts a reload when the server
 * has a newer one. run() first asks RadioStationManager whether this region is due. If it is,
 * run() tries the configured version URLs in order until one answers, showing any message the
 * server attaches in its headers as a dialog. The index of the answering URL is stored in
 * manager.counter. The body is then parsed as an integer and compared with the local version,
 * which either starts a StationListLoader thread or calls RadioStationManager.markPlayed.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RadioStationManager;
import com.quasato.RADYO.RadyoActivity;
import com.quasato.RADYO.RadyoFragmentActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

// =========================================================
// Task for station check
// =========================================================
public class StationCheckTask implements Runnable {
    public final RadioStationManager manager;  // Reference to RadioStationManager
    public final String stationId;             // Current station ID

    // Constructor to initialize the manager and station ID
    public StationCheckTask(RadioStationManager manager, String stationId) {
        this.manager = manager;
        this.stationId = stationId;
    }

    // Run method to execute the station check logic
    @Override
    public void run() {
        // Check if the station needs to be refreshed
        if (RadioStationManager.shouldRefreshRegion(manager, stationId)) {
            int length = manager.regionVersionUrls.length;
            int localListVersion = 0;
            String response = null;

            // Iterate over the region version URLs
            for (int i = 0; i < length; i++) {
                // The message fields are reset on each attempt, so headers from an earlier URL
                // never produce a dialog for a later one.
                String title = "";
                String message = null;
                String messageHeader = null;
                String messageUrl = null;
                String messageButton = null;

                // Fetch the station list version from the server
                try {
                    // The same three values are also written directly into the query string; the
                    // params object is appended through DeviceUtils.buildRequest.
                    RequestParams params = new RequestParams();
                    params.values.put("apiv", "3");
                    params.values.put("an", "ar");
                    params.values.put("l", stationId);
                    // A missing fguid setting is sent as an empty value rather than the text
                    // "null".
                    String installId = AppSettings.getInstance().getString("fguid", null);
                    if (installId == null) {
                        installId = "";
                    }
                    URLConnection connection = new URL(manager.regionVersionUrls[i] + "&apiv=3&an=ar&l=" + stationId
                            + "&i=" + installId + "&" + DeviceUtils.buildRequest(params) + "&la="
                            + AppInfo.getInstance().languageCode).openConnection();
                    // Connect and read timeouts of 15 and 12 seconds bound each attempt. A timeout
                    // throws and counts as no answer from this URL.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(12000);
                    InputStream inputStream = connection.getInputStream();
                    // Lines are joined without separators, so a body of "12\n" becomes "12", which
                    // parseInt accepts.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 1024);
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        builder.append(line);
                    }
                    response = builder.toString();
                    inputStream.close();
                    String acn = connection.getHeaderField("acn");
                    if (acn != null) {
                        // Any acn header is handed to AppConfig before the message headers are
                        // read.
                        AppConfig.getInstance().handleAcnHeader(acn);
                    }
                    // The server may attach a message to be shown in a dialog
                    message = connection.getHeaderField("andmsg");
                    messageHeader = connection.getHeaderField("andmsgheader");
                    messageUrl = connection.getHeaderField("andmsgurl");
                    messageButton = connection.getHeaderField("andmsgbutton");
                } catch (Exception e) {
                    // Any exception, including a bad URL or a timeout, clears both response and
                    // message, so this URL is skipped and no dialog appears.
                    response = null;
                    message = null;
                }

                // Blank or whitespace-only messages are ignored.
                if (message != null && message.trim().length() > 0) {
                    try {
                        // The dialog is shown over the last activity recorded by RADYOMain; when
                        // there is none, the message is dropped.
                        Activity activity = RADYOMain.instance.lastActivity;
                        // Only the app's two activity types know showDialogSafely, so no dialog is
                        // shown over any other activity.
                        if (activity != null
                                && (activity instanceof RadyoActivity || activity instanceof RadyoFragmentActivity)) {
                            // Any failure while building or showing the dialog is swallowed, so
                            // the version check continues.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            if (messageButton != null) {
                                // The andmsgbutton header becomes the dialog title; without it,
                                // the title is empty.
                                title = messageButton;
                            }
                            builder.setTitle(title);
                            // A positive button appears only when both andmsgheader and andmsgurl
                            // are non-empty. The trimmed andmsgurl is its label, and
                            // MessageLinkListener receives andmsgheader.
                            if (messageHeader != null && messageUrl != null && messageHeader.length() > 0
                                    && messageUrl.length() > 0) {
                                builder.setPositiveButton(messageUrl.trim(),
                                        new MessageLinkListener(manager, messageHeader, activity));
                            }
                            builder.setMessage(message.trim());
                            AlertDialog dialog = builder.create();
                            if (activity instanceof RadyoActivity) {
                                ((RadyoActivity) activity).showDialogSafely(dialog);
                            } else if (activity instanceof RadyoFragmentActivity) {
                                ((RadyoFragmentActivity) activity).showDialogSafely(dialog);
                            }
                        }
                    } catch (Exception e) {}
                }

                // The first URL that returns a body wins, and no later URL is tried.
                if (response != null) {
                    // Set counter to the URL that answered
                    manager.counter = i;

                    String logTag = RadioStationManager.LOG_TAG;
                    break;
                }
            }

            // If no response, set counter to 0
            if (response == null) {
                String logTag = RadioStationManager.LOG_TAG;
                manager.counter = 0;
                // When no URL answered, nothing further happens on this run.
                return;
            }
            // Parse the response and compare with the local station list version
            try {
                // A non-numeric body throws here and is only printed by the outer catch, so no
                // reload or marking happens.
                int serverVersion = Integer.parseInt(response);

                try {
                    // The manager's cached listVersion is used for the region it currently holds;
                    // any other region is looked up in StationRepository by station ID.
                    if (this.manager.currentSection.equals(this.stationId)) {
                        localListVersion = this.manager.listVersion;
                    }
                    else {
                        StationRepository registry = StationRepository.getInstance();

                        String sectionVersionKey = this.stationId;

                        localListVersion = registry.getListVersion(sectionVersionKey);
                    }
                }
                catch (Exception e) {
                    // If the lookup fails, the local version stays 0, so any server version above
                    // 1 triggers a reload.
                    e.printStackTrace();
                }

                // Compare local and server versions, and update if necessary
                if (serverVersion > 1) {
                    // Server versions of 1 or below are ignored entirely. With a server version of
                    // 5, a local version of 3 starts the loader, while a local version of 5 or
                    // more marks the region played.
                    if (localListVersion < serverVersion) {
                        String logTag = RadioStationManager.LOG_TAG;

                        // Start a thread running StationListLoader to fetch the station list from the server
                        Thread t = new Thread(new StationListLoader(manager, stationId));
                        // The reload runs on its own thread, so run() returns without waiting for
                        // the new list.
                        t.start();

                        return;

                    } else {
                        RadioStationManager.markPlayed(manager, stationId);

                        String logTag = RadioStationManager.LOG_TAG;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
