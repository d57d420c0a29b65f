/*
 * Installs a process-wide uncaught exception handler that turns the throwable's stack trace into a
 * form-encoded report, posts it over HTTP, and then hands the crash to the previously installed
 * handler. The handler calls reportCrash, which forwards to sendCrashReport. That method builds
 * the request parameters and starts an AsyncTask that writes them to the crash endpoint under the
 * configured base URL. The connection field is shared by the task and sendCrashReport: while it is
 * non-null a new report is skipped, and the task clears it after success or failure.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.quasato.RADYO.RADYOMain;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class CrashReporter2 extends ReporterBase {

    public static final String TAG = DeviceUtils.getClassTag(CrashReporter2.class);

    public HttpURLConnection connection = null;

    public Thread.UncaughtExceptionHandler defaultHandler;

    private AsyncTask<String, Integer, String> reportTask;


    public CrashReporter2() {
        // Captured before the replacement below, because afterwards
        // getDefaultUncaughtExceptionHandler would return the new handler and delegation would
        // call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    throwable.printStackTrace(printWriter);
                    String stackTrace = writer.toString();
                    reportCrash(CrashReporter2.this, stackTrace);
                    // reportTask is non-null only once some report has started. get blocks the
                    // crashing thread until the upload returns or 15 seconds pass, and a timeout
                    // lands in the catch.
                    if (reportTask != null)
                        reportTask.get(15, TimeUnit.SECONDS);
                } catch (Exception e) {
                    // Any failure while reporting, including a timeout, is printed and does not
                    // prevent the delegation below.
                    e.printStackTrace();
                }
                // Delegation happens after the report task has finished its upload attempt, or after
                // 15 seconds.
                defaultHandler.uncaughtException(thread, throwable);
            }
        });
    }


    public static void reportCrash(final CrashReporter2 crashReporter, String stackTrace) {
      crashReporter.sendCrashReport(stackTrace);
    }

    public final void sendCrashReport(String stackTrace) {
        // Skips reporting while the app holder has no context.
        if (AppHolder.getInstance().getContext() == null)
            return;

        // A non-null connection means an upload is in progress, so a second crash does not start
        // another one.
        if (connection != null)
            return;

        final RequestParams requestParams = new RequestParams();
        requestParams.put("detail", stackTrace);
        try {
            // The full class name of the last activity goes into currentActivity; any exception
            // while reading it is ignored.
            Activity activity = RADYOMain.instance.lastActivity;
            if (activity != null)
                requestParams.put("currentActivity", activity.getClass().getName());
        } catch (Exception e) {
        }

        try {
            // The simple name goes into lastActivity. When no activity is recorded, the
            // NullPointerException is swallowed and the report goes out without this field.
            requestParams.put("lastActivity", RADYOMain.instance.lastActivity.getClass().getSimpleName());
        } catch (Exception e) {
        }

        // Encoded once here and passed to execute, where it arrives as works[0] on the background
        // thread.
        final String str = DeviceUtils.buildRequest(requestParams);

        reportTask = new AsyncTask<String, Integer, String>() {

            public boolean success = false;

            @Override
            public String doInBackground(String[] works) {
                String cmd = works[0];
                try {
                    URL url = new URL(AppConfig.getInstance().baseUrl + "anradyo_crash.php");
                    // Assigning the shared field marks the upload as running for the guard in
                    // sendCrashReport.
                    connection = (HttpURLConnection) url.openConnection();
                    // 12-second connect timeout, inside the 15-second wait of the crash handler.
                    connection.setConnectTimeout(12000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestMethod("POST");

                    // The body is the encoded request string, written with the platform default
                    // charset.
                    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
                    wr.write(cmd);
                    wr.flush();
                    wr.close();

                    // Get the response
                    InputStreamReader isr = new InputStreamReader(connection.getInputStream());
                    BufferedReader rd = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        // Each line gets a trailing newline, so a one-line response "ok" is
                        // returned as "ok\n".
                        sb.append(line).append("\n");
                    }

                    String result = sb.toString();

                    // Close connections
                    isr.close();
                    rd.close();
                    // Cleared so that a later crash can report again.
                    connection = null;
                    success = true;
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also cleared on failure, so one failed upload does not block later reports.
                    connection = null;
                }
                return null;
            }


            @Override
            public void onPostExecute(String result) {
                // nothing to do once the report has been sent
            }

        }.execute(str);

    }

}
