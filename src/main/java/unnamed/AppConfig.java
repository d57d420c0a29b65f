package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Properties;

/**
 * The app's server settings and the connection settings the server sends back.
 *
 * The addresses (baseUrl, serverUrl, pingUrl, fetchUrl, spendUrl, reportUrl) come from the
 * settings file appconfig.properties in the assets, read through the application context the
 * first time getInstance() runs. The servers answer requests with a header "acn": a query string
 * of key=value pairs (URL-encoded, joined by '&') that replaces the connection settings:
 * af (1 = ad free), en (1 = ads and offers enabled, the default), rd (1 = random auto-play delay),
 * nt (a notice to show), rac/roc/fac/foc (region/first ad and offer counters), adc (ad code),
 * stc (stream code).
 */
public class AppConfig {
    public static final String SETTINGS_FILE = "appconfig.properties";

    private static AppConfig instance;

    public String baseUrl;
    public String serverUrl;
    public String pingUrl;
    public String fetchUrl;
    public String spendUrl;
    public String reportUrl;
    /** Twitter's API (search, posts, login), with its version path and a trailing slash. */
    public String twitterApiUrl;
    /** Searches Twitter itself for the tweets tab when an account is linked (else the server's mirror). */
    public boolean twitterLoginTest;
    /** The chat server (socket.io). */
    public String chatServerUrl;
    /** The media-art search (the iTunes search API's address; ITunesSearchTask adds ?term=). */
    public String mediaArtSearchUrl;
    /** The station-link lookup (share now playing; the callers add ?cmd=get_radyo_link&i=). */
    public String radyoLinkUrl;

    /** The last "acn" header received, as given. */
    public String acn;
    public final HashMap<String, String> connectionInfo = new HashMap<>();

    /**
     * instance is set only after load succeeds, so a failed read throws here and the next call
     * tries again.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            AppConfig config = new AppConfig();
            config.load(AppHolder.instance.context);
            instance = config;
        }
        return instance;
    }

    public static AppConfig get() {
        return getInstance();
    }

    /** Reads the addresses from the settings file in the assets. */
    public void load(Context context) {
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            p.load(in);
        } catch (Exception e) {
            // A missing or unreadable settings file stops with this error instead of leaving every
            // address null.
            throw new IllegalStateException("cannot read assets/" + SETTINGS_FILE, e);
        }
        // A key the file lacks leaves its field null.
        baseUrl = p.getProperty("baseUrl");
        serverUrl = p.getProperty("serverUrl");
        pingUrl = p.getProperty("pingUrl");
        fetchUrl = p.getProperty("fetchUrl");
        spendUrl = p.getProperty("spendUrl");
        reportUrl = p.getProperty("reportUrl");
        twitterApiUrl = p.getProperty("twitterApiUrl");
        // Only "true", in any case, turns this on; a missing key or any other text gives false.
        twitterLoginTest = Boolean.parseBoolean(p.getProperty("twitterLoginTest", "false"));
        chatServerUrl = p.getProperty("chatServerUrl");
        mediaArtSearchUrl = p.getProperty("mediaArtSearchUrl");
        radyoLinkUrl = p.getProperty("radyoLinkUrl");
    }

    /** Takes the "acn" header of a server answer; a change is announced as APPC_CHANGED "P". */
    public void updateConnectionInfo(String header) {
        if (header == null)
            return;
        boolean changed;
        synchronized (connectionInfo) {
            // Compared before acn is overwritten, so the same header again is parsed anew but
            // announces nothing.
            changed = !header.equals(acn);
            acn = header;
            // Each header replaces all values; a key it omits falls back to its getter's default.
            connectionInfo.clear();
            for (String pair : header.split("&")) {
                // Skips empty pieces, such as those from "&&" or a trailing '&'.
                if (pair.length() < 1)
                    continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                // A pair without '=' keeps its key with an empty value. Example:
                // "af=1&nt=Hi%20there&x" gives af="1", nt="Hi there", x="".
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                }
                connectionInfo.put(key, value);
            }
        }
        // Events are posted after the lock is released, so listeners never run while
        // connectionInfo is held.
        if (changed) {
            RdyEventBus.getInstance().post(RdyEventBus.EventType.APPC_CHANGED, "P");
            String notice = getNotice();
            // "SM" follows only when the notice has non-blank text.
            if (notice != null && notice.trim().length() > 0)
                RdyEventBus.getInstance().post(RdyEventBus.EventType.APPC_CHANGED, "SM");
        }
    }

    public void setAcn(String header) {
        updateConnectionInfo(header);
    }

    public void handleAcnHeader(String header) {
        updateConnectionInfo(header);
    }

    public String getValue(String key) {
        synchronized (connectionInfo) {
            return connectionInfo.get(key);
        }
    }

    /**
     * Surrounding spaces are trimmed; text that is not a whole number gives def, so "en=yes" still
     * counts as enabled.
     */
    private int getInt(String key, int def) {
        String v = getValue(key);
        if (v == null)
            return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The newest app version the server announced (null until one is known). */
    public String latestVersion = null;

    public String getLatestVersion() {
        return latestVersion;
    }

    public boolean isAdFree() {
        return getInt("af", 0) == 1;
    }

    public boolean isEnabled() {
        return getInt("en", 1) == 1;
    }

    public boolean isRandomDelayEnabled() {
        return getInt("rd", 0) == 1;
    }

    public String getNotice() {
        return getValue("nt");
    }

    public int getRegionAdCount() {
        return getInt("rac", 0);
    }

    public int getRegionOfferCount() {
        return getInt("roc", 0);
    }

    public int getFirstAdCount() {
        return getInt("fac", 0);
    }

    public int getFirstOfferCount() {
        return getInt("foc", 0);
    }

    public String getAdCode() {
        return getValue("adc");
    }

    public String getStreamCode() {
        return getValue("stc");
    }

    /**
     * Banners are off when the server says ad free or ads disabled, or when the user has premium
     * (purchase, reward or verified purchase, as RADYOMain.hasPremiumAccess decides).
     */
    public boolean isAdsDisabled() {
        // The server switches are checked first and decide on their own, without the app object.
        if (isAdFree() || !isEnabled())
            return true;
        com.quasato.RADYO.RADYOMain app = com.quasato.RADYO.RADYOMain.instance;
        // Before the Application object exists, premium is taken as absent.
        return app != null && app.hasPremiumAccess();
    }

    /** Counts of the ad callbacks the screens report (banner loads/failures, opens, closes, retries). */
    public int adsFailed, adsClosed, adsOpened, adRetries, adReloads, interstitialsClosed, bannersFailed, bannersLoaded;

    /**
     * These counters lock on this object, not on connectionInfo.
     */
    public synchronized void onAdFailed() {
        adsFailed++;
    }

    public synchronized void onAdClosed() {
        adsClosed++;
    }

    public synchronized void onAdOpened() {
        adsOpened++;
    }

    public synchronized void retryAd() {
        adRetries++;
    }

    public synchronized void reloadAds() {
        adReloads++;
    }

    public synchronized void onInterstitialClosed() {
        interstitialsClosed++;
    }

    public synchronized void onBannerFailed() {
        bannersFailed++;
    }

    public synchronized void onBannerLoaded() {
        bannersLoaded++;
    }
}
