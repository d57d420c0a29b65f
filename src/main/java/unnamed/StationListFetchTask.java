/*
 * Downloads one region's station list and reports it to the fetcher through onListReceived, on
 * whatever thread runs this task. The answer's lines are passed on joined together; when any
 * exception is thrown on the way, an empty string is passed instead.
 */
package unnamed;

import com.quasato.RADYO.RadioStationManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/** Downloads the station list of a region from the server and hands it to the fetcher. */
public class StationListFetchTask implements Runnable {
    public final StationListFetcher fetcher;
    public final String region;
    public final boolean forceReload;
    public final HashMap<String, Object> extras;

    public StationListFetchTask(StationListFetcher fetcher, String region, boolean forceReload, HashMap<String, Object> extras) {
        this.fetcher = fetcher;
        this.region = region;
        this.forceReload = forceReload;
        this.extras = extras;
    }

    @Override
    public void run() {
        try {
            // The query parameters start with "&", so the first entry of stationListUrls must
            // already carry a query string. If that array is empty, the index throws and the catch
            // reports "".
            URLConnection c = new URL(RadioStationManager.getInstance().stationListUrls[0] + "&apiv=3&an=ar&l=" + region
                    + "&la=" + AppInfo.getInstance().languageCode).openConnection();
            // The connection may take up to 15 s and each read up to 12 s. A timeout throws, which
            // ends in the catch's empty answer.
            c.setConnectTimeout(15000);
            c.setReadTimeout(12000);
            StringBuilder sb = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
                String line;
                // readLine drops the line breaks, so the lines are joined with nothing between
                // them.
                while ((line = r.readLine()) != null)
                    sb.append(line);
            }
            fetcher.onListReceived(region, sb.toString());
        } catch (Exception e) {
            // The fetcher still gets a call for this region, so it can tell that the download is
            // over.
            e.printStackTrace();
            // the fetch has ended: an empty answer, which is not cached
            fetcher.onListReceived(region, "");
        }
    }
}
