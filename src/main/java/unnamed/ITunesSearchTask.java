/*
 * Runs on whatever thread executes it and fetches search results for a term over HTTP from the
 * configured mediaArtSearchUrl. The raw response text is cached in MetadataStore under the term.
 * The callback and the session title get it only when the term still equals the current session's
 * line1 and line2 joined by a space. On any failure the session title is cleared under the same
 * condition.
 */
package unnamed;

import com.quasato.RADYO.RADYOPlayerService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.HashMap;

public class ITunesSearchTask implements Runnable {

    public final SearchResultCallback owner;
    public final String term;
    public final boolean saveResult;
    public final HashMap extras;

    public ITunesSearchTask(SearchResultCallback owner, String term, boolean saveResult, HashMap extras) {
        this.owner = owner;
        this.term = term;
        this.saveResult = saveResult;
        this.extras = extras;
    }

    @Override
    public void run() {
        // the iTunes search's address is the setting mediaArtSearchUrl (appconfig.properties)
        String urls = MessageFormat.format("{0}?term={1}", AppConfig.getInstance().mediaArtSearchUrl, DeviceUtils.urlEncode(term) );
        try {
            URL url = new URL(urls);
            URLConnection yc = url.openConnection();
            // Connecting may take up to 15 seconds and each read up to 12 seconds before an
            // exception ends the task.
            yc.setConnectTimeout(15000);
            yc.setReadTimeout(12000);
            InputStream rawIn = yc.getInputStream();

            BufferedReader in = new BufferedReader(new InputStreamReader(rawIn, "UTF-8"), 1024);
            String inputLine;

            StringBuilder resultbuffer = new StringBuilder();
            // readLine strips line breaks, so the result is all lines joined with nothing between
            // them.
            while ((inputLine = in.readLine()) != null)
                resultbuffer.append(inputLine );

            String result = resultbuffer.toString();
            rawIn.close();

            // cache it into the store.
            MetadataStore.getInstance().put(term, result);

            // For example, line1 "A" and line2 "B" make the key "A B"; a result for any other term
            // is not delivered.
            if ((RADYOPlayerService.currentSession.line1 != null) && (RADYOPlayerService.currentSession.line2 != null)) {
                String key = RADYOPlayerService.currentSession.line1 + " " +  RADYOPlayerService.currentSession.line2;
                if (key.equals(term)) {
                    owner.onSearchResult(this.term, result);
                    RADYOPlayerService.currentSession.setTitle(result);
                }
            }

        } catch (Exception e) {
            // Any exception lands here, including a malformed URL, a timeout or a bad encoding.
            e.printStackTrace();

            if ((RADYOPlayerService.currentSession.line1 != null) && (RADYOPlayerService.currentSession.line2 != null)) {
                String key = RADYOPlayerService.currentSession.line1 + " " +  RADYOPlayerService.currentSession.line2;
                if (key.equals(term)) {
                    RADYOPlayerService.currentSession.setTitle(null);
                }
            }
        }
    }
}
