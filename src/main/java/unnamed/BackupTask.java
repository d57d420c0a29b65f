/*
 * Runs one form-encoded POST to the backup endpoint off the main thread and hands the reply body
 * to the event bus on the main thread. execute must be given the already-encoded body as its first
 * argument. doInBackground opens the connection, writes the body and reads the reply, returning
 * the text or null on any exception. onPostExecute then posts that string under the event type
 * fixed at construction.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request of the account backup (ActivityRlvDashboard): POSTs the form body to the backup
 * endpoint on the server (AppConfig.serverUrl) and posts the answer, or null when the request
 * failed, with the event it was started for (BACKUP_FETCH_CODE_FINISHED, BACKUP_PUSH_FINISHED or
 * BACKUP_PULL_FINISHED).
 */
public class BackupTask extends AsyncTask<String, Integer, String>
{
    public static final String ENDPOINT = "rlvbackup.php";

    public final RdyEventBus.EventType finishedEvent;

    public BackupTask(RdyEventBus.EventType finishedEvent)
    {
        this.finishedEvent = finishedEvent;
    }

    @Override
    public String doInBackground(String... posts)
    {
        HttpURLConnection connection = null;
        try
        {
            URL url = new URL(AppConfig.getInstance().serverUrl + ENDPOINT);
            connection = (HttpURLConnection) url.openConnection();
            // Only the connect phase is bounded, at 12000 ms.
            connection.setConnectTimeout(12000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestMethod("POST");

            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            // Only posts[0] is sent and any further arguments are ignored; calling execute with no
            // argument throws inside the try, which yields null.
            wr.write(posts[0]);
            wr.flush();
            wr.close();

            InputStreamReader is = new InputStreamReader(connection.getInputStream(), "UTF-8");
            BufferedReader reader = new BufferedReader(is);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
            {
                // Each line gets a trailing newline, so a one-line reply ok comes back as ok
                // followed by a newline.
                stringBuilder.append(line).append("\n");
            }
            reader.close();
            return stringBuilder.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Runs on success and on failure alike, after the return value has been computed.
            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    public void onPostExecute(String result)
    {
        // Called on the main thread. A null result tells subscribers the request failed, and that
        // includes HTTP error statuses, because getInputStream throws for them.
        RdyEventBus.getInstance().post(finishedEvent, result);
    }
}
