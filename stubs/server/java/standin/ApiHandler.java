// Stand-in for the app's own HTTP API server (AppConfig's baseUrl, serverUrl, pingUrl, fetchUrl,
// spendUrl, reportUrl): the station lists, list versions and search from the catalogue files,
// the tell/ statistics and radyocenter/ ("playing around") built from them, the contact, crash and
// unsupported-device forms, chat registration, purchase verification, gift codes, device
// registration, account backups, rewards, the tweet mirror and the media-art search (in the
// iTunes search API's form). Every answer is computed from the request and the data. Signatures
// and salted hashes can't be made or checked here (their keys and salts are hidden), so
// verifications answer as an honest server that can't verify: not verified.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.Request.q;

final class ApiHandler implements HttpHandler {
    final Catalogue catalogue;
    final Clips clips;
    final Events events;
    final StreamHandler streams;
    final String baseUrl;
    /** Request path (no trailing slash) -> endpoint name. */
    final Map<String, String> routes = new HashMap<>();

    ApiHandler(Catalogue catalogue, Clips clips, Events events, StreamHandler streams, Properties settings) {
        this.catalogue = catalogue;
        this.clips = clips;
        this.events = events;
        this.streams = streams;
        // baseUrl, serverUrl, pingUrl, fetchUrl, spendUrl, reportUrl and radyoLinkUrl must be set.
        // path() passes them to URI.create, which throws NullPointerException on null, so no
        // handler is built without them.
        this.baseUrl = settings.getProperty("baseUrl");
        String base = path(baseUrl);
        String server = path(settings.getProperty("serverUrl"));
        route(base, "cmd");
        route(server, "cmd");
        // Names are appended to the path as they stand, so baseUrl and serverUrl must end in a
        // slash. A base of /api gives /apitell/, and one of /api/ gives /api/tell/.
        for (String name : new String[]{"tell/", "radyocenter/", "tweets/tw1", "anradyo_contact.php",
                "anradyo_crash.php", "anradyo_unsupporteddevice.php"}) {
            route(base + name, name);
        }
        route(server + "redeemcodean.php", "redeemcodean.php");
        route(server + "registerradyoan.php", "registerradyoan.php");
        route(server + "rlvbackup.php", "rlvbackup.php");
        String twitter = settings.getProperty("twitterApiUrl");
        if (twitter != null) {
            route(path(twitter) + "search/tweets.json", "twitter/search");
            route(path(twitter) + "statuses/update.json", "twitter/update");
        }
        // Routes live in a plain map, so a later route() with the same trimmed path replaces an
        // earlier one. These run after the fixed names and win on a clash.
        for (String url : new String[]{"pingUrl", "fetchUrl", "spendUrl", "reportUrl"}) {
            route(path(settings.getProperty(url)), url);
        }
        route(path(settings.getProperty("radyoLinkUrl")), "cmd");
        String mediaArt = settings.getProperty("mediaArtSearchUrl");
        if (mediaArt != null) {
            route(path(mediaArt), "mediaArtSearch");
        }
    }

    static String path(String url) {
        String p = URI.create(url).getPath();
        return p == null || p.isEmpty() ? "/" : p;
    }

    void route(String path, String name) {
        routes.put(trim(path), name);
    }

    /**
     * Dropping one trailing slash lets /api/tell and /api/tell/ reach the same route. "/" is kept
     * whole.
     */
    static String trim(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex);
            String name = routes.get(trim(r.path));
            if (name == null) {
                r.text(404, "not found\n");
                return;
            }
            switch (name) {
                case "cmd": command(r); break;
                case "pingUrl": ping(r); break;
                case "tell/": tell(r); break;
                case "radyocenter/": radyoCenter(r); break;
                case "tweets/tw1": tweets(r); break;
                case "twitter/search": twitterSearch(r); break;
                case "twitter/update": twitterUpdate(r); break;
                case "anradyo_contact.php": contact(r); break;
                case "anradyo_crash.php": crash(r); break;
                case "anradyo_unsupporteddevice.php": unsupportedDevice(r); break;
                case "redeemcodean.php": redeemCode(r); break;
                case "registerradyoan.php": register(r); break;
                case "rlvbackup.php": backup(r); break;
                case "spendUrl": spend(r); break;
                case "mediaArtSearch": mediaArtSearch(r); break;
                // This catches fetchUrl and reportUrl. The route name is also the key the request
                // is kept under.
                default: rewards(r, name); break;
            }
        } catch (RuntimeException e) {
            // Only runtime failures become a 500 without a body. An IOException goes to the
            // server, and the exchange is closed either way.
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    void command(Request r) throws IOException {
        String cmd = r.get("cmd");
        // A missing cmd is treated as empty and so gets 400.
        switch (cmd == null ? "" : cmd) {
            case "getstations": getStations(r); break;
            case "getregionversion": getRegionVersion(r); break;
            case "search": search(r); break;
            case "chatr": chatRegister(r); break;
            case "puve": purchaseVerify(r); break;
            case "get_radyo_link": radyoLink(r); break;
            default: r.text(400, "unknown cmd\n");
        }
    }

    /** acn: the number of streams this server is sending now. */
    void acn(Request r) {
        // Callers add this before r.json or r.text, because headers can only go out with the
        // status line.
        r.header("acn", "" + streams.listeners.get());
    }

    /**
     * Null, blank or non-numeric text gives otherwise, since trim's NullPointerException and
     * parseInt's NumberFormatException are both caught. " 12 " gives 12.
     */
    static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * ?cmd=getstations&l=<country>: {"region","version"(int),"channels":{<id>:{...strings}}} as
     * StationListLoader reads it. A country without a list gets version 0, no channels and an
     * andmsg header saying so.
     */
    void getStations(Request r) throws IOException {
        String country = r.get("l");
        if (country == null) {
            r.text(400, "missing l\n");
            return;
        }
        Map<String, String> list = catalogue.listOf(country);
        if (list == null) {
            r.header("andmsg", "There is no station list for " + country + ".");
        }
        acn(r);
        StringBuilder channels = new StringBuilder();
        for (Map<String, String> s : catalogue.stationsOf(country)) {
            channels.append(channels.length() > 0 ? "," : "").append(q(s.get("kanal_id"))).append(":{")
                    .append("\"id\":").append(q(s.get("kanal_id")))
                    .append(",\"isim\":").append(q(s.get("kanal_ismi")))
                    .append(",\"stream_url\":").append(q(s.get("stream_url")))
                    .append(",\"ozellikler\":").append(q(s.get("genre")))
                    .append(",\"tipi\":").append(q(s.get("tipi")))
                    .append(",\"diger\":").append(q(s.get("diger")))
                    .append(",\"img\":").append(q(s.get("img")))
                    .append(",\"imgtype\":").append(q(s.get("img_type")))
                    .append(",\"izle\":").append(q(s.get("watch_type")))
                    .append(",\"link\":").append(q(s.get("website")))
                    .append('}');
        }
        // version is a JSON number. A surum that is not a whole number gives 0, as a missing list
        // does.
        r.json("{\"region\":" + q(list == null ? country : list.get("ulke"))
                + ",\"version\":" + (list == null ? 0 : number(list.get("surum"), 0))
                + ",\"channels\":{" + channels + "}}");
    }

    /**
     * ?cmd=get_radyo_link&i=<id>: {"radyolink"}, the station's share address in the form the app's
     * link handler opens, as ActivityNowPlaying reads it; an id the catalogue lacks gets a 404.
     */
    void radyoLink(Request r) throws IOException {
        // A missing i gets 404 like an unknown id, not 400.
        Map<String, String> s = r.get("i") == null ? null : catalogue.station(r.get("i"));
        if (s == null) {
            r.text(404, "no such station\n");
            return;
        }
        r.json("{\"radyolink\":" + q("https://i.station-share.example/?c=" + s.get("ulke") + "&i=" + s.get("kanal_id")) + "}");
    }

    /** ?cmd=getregionversion&l=<country>: the list version as a plain integer (0: no list), as StationCheckTask reads it. */
    void getRegionVersion(Request r) throws IOException {
        String country = r.get("l");
        if (country == null) {
            r.text(400, "missing l\n");
            return;
        }
        Map<String, String> list = catalogue.listOf(country);
        acn(r);
        r.text(200, "" + (list == null ? 0 : number(list.get("surum"), 0)));
    }

    /** ?cmd=search&q=<term>: {<id>:{station}} of the stations whose name or genre matches, as ActivitySearch reads it. */
    void search(Request r) throws IOException {
        String term = r.get("q");
        if (term == null) {
            r.text(400, "missing q\n");
            return;
        }
        StringBuilder out = new StringBuilder("{");
        for (Map<String, String> s : catalogue.search(term)) {
            // Unlike getstations, id and tipi go out as numbers here. A value that is not a whole
            // number becomes 0.
            out.append(out.length() > 1 ? "," : "").append(q(s.get("kanal_id"))).append(":{")
                    .append("\"id\":").append(number(s.get("kanal_id"), 0))
                    .append(",\"isim\":").append(q(s.get("kanal_ismi")))
                    .append(",\"stream_url\":").append(q(s.get("stream_url")))
                    .append(",\"tipi\":").append(number(s.get("tipi"), 0))
                    .append(",\"ozellikler\":").append(q(s.get("genre")))
                    .append(",\"img\":").append(q(s.get("img")))
                    .append(",\"region\":").append(q(s.get("ulke")))
                    .append(",\"frequency\":").append(q(s.get("frekans")))
                    .append(",\"diger\":").append(q(s.get("diger")))
                    .append(",\"link\":").append(q(s.get("website")))
                    .append('}');
        }
        r.json(out.append('}').toString());
    }

    void ping(Request r) throws IOException {
        acn(r);
        r.text(200, "OK");
    }

    /** tell/: records one event (event, label, sublabel, value); 400 without a numeric event. */
    void tell(Request r) throws IOException {
        // A missing, non-numeric or negative event all fall below 0 and are refused.
        int event = number(r.get("event") == null ? "" : r.get("event"), -1);
        if (event < 0) {
            r.text(400, "missing event\n");
            return;
        }
        // Time is stored in epoch seconds. A missing or non-numeric value is kept as 0.
        events.tell(new Events.Tell(Clips.now() / 1000, event, r.get("label"), r.get("sublabel"),
                number(r.get("value") == null ? "" : r.get("value"), 0)));
        r.text(200, "OK");
    }

    /**
     * radyocenter/: [{"key":"nowplaying","title","data":{"data":[item...]}}], one item per station
     * listened to (plays counted from tell/ listen events, most first) with what it plays now:
     * id, isim, stream_url, img, plays, artist, song, ts (start, epoch seconds, string) and
     * tlength (seconds), as NowPlayingManager and RadyoCenterFragment read them; stid and stname
     * (the same id and name) as RadyoMediaBrowserService reads them.
     */
    void radyoCenter(Request r) throws IOException {
        List<Map.Entry<String, Integer>> plays = new ArrayList<>(events.playCounts().entrySet());
        // Sorted by play count, highest first. List.sort is stable, so equal counts keep the map's
        // iteration order.
        plays.sort((a, b) -> b.getValue() - a.getValue());
        StringBuilder items = new StringBuilder();
        long now = Clips.now();
        for (Map.Entry<String, Integer> e : plays) {
            // Play counts for ids the catalogue no longer holds are dropped.
            Map<String, String> s = e.getKey() == null ? null : catalogue.station(e.getKey());
            if (s == null) {
                continue;
            }
            items.append(items.length() > 0 ? "," : "").append("{\"id\":").append(q(s.get("kanal_id")))
                    .append(",\"stid\":").append(q(s.get("kanal_id")))
                    .append(",\"isim\":").append(q(s.get("kanal_ismi")))
                    .append(",\"stname\":").append(q(s.get("kanal_ismi")))
                    .append(",\"stream_url\":").append(q(s.get("stream_url")))
                    .append(",\"img\":").append(q(s.get("img")))
                    .append(",\"plays\":").append(e.getValue());
            // With no clips the item has no artist, song, ts or tlength.
            if (!clips.isEmpty()) {
                // A kanal_id that is not a whole number is looked up as station 0.
                Clips.OnAir onAir = clips.onAir(number(s.get("kanal_id"), 0), now);
                Clips.Clip clip = clips.clips.get(onAir.index);
                // tlength is rounded up to whole seconds: 180001 ms gives 181, and 180000 gives
                // 180.
                items.append(",\"artist\":").append(q(clip.artist))
                        .append(",\"song\":").append(q(clip.title))
                        .append(",\"ts\":").append(q("" + onAir.startMillis / 1000))
                        .append(",\"tlength\":").append((clip.millis + 999) / 1000);
            }
            items.append('}');
        }
        r.json("[{\"key\":\"nowplaying\",\"title\":\"Playing around\",\"data\":{\"data\":[" + items + "]}}]");
    }

    /**
     * tweets/tw1: {"statuses":[...]} in the Twitter search layout that TweetSearchTask reads (id_str,
     * text, created_at, user{screen_name, name, profile_image_url_https}), one post per song the app
     * reported through tell/ meta events (sublabel "title;artist"), newest first.
     */
    void tweets(Request r) throws IOException {
        StringBuilder out = new StringBuilder();
        for (String[] status : mirror()) {
            out.append(out.length() > 0 ? "," : "").append(status[1]);
        }
        r.json("{\"statuses\":[" + out + "]}");
    }

    /** The tweet mirror's posts as {text, status JSON}, newest first. */
    List<String[]> mirror() {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. English
        // names and UTC keep created_at the same on every default locale and zone.
        SimpleDateFormat twitter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        twitter.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<String[]> statuses = new ArrayList<>();
        int n = 0;
        for (Events.Tell t : events.metas(20)) {
            Map<String, String> s = t.label == null ? null : catalogue.station(t.label);
            if (s == null) {
                continue;
            }
            String[] song = t.sublabel.split(";", 2);
            // A sublabel of "Song;Band" gives "Band - Song on <name>". With no artist part, or an
            // empty one, the text is only "Song on <name>".
            String text = (song.length > 1 && !song[1].isEmpty() ? song[1] + " - " : "") + song[0] + " on " + s.get("kanal_ismi");
            StringBuilder out = new StringBuilder();
            n++;
            // n counts kept posts only, so id_str is the time in seconds with n appended. Time
            // 1700000000 with n 3 gives "17000000003".
            out.append("{\"id_str\":").append(q(t.time + "" + n))
                    .append(",\"text\":").append(q(text))
                    .append(",\"created_at\":").append(q(twitter.format(new Date(t.time * 1000))))
                    .append(",\"user\":{\"screen_name\":").append(q("station" + s.get("kanal_id")))
                    .append(",\"name\":").append(q(s.get("kanal_ismi")))
                    .append(",\"profile_image_url_https\":").append(q(baseUrl + "logo/" + s.get("kanal_id") + ".png"))
                    .append("}}");
            statuses.add(new String[]{text, out.toString()});
        }
        return statuses;
    }

    /**
     * Twitter's statuses/update.json: keeps the post "status" of the account whose oauth_token the
     * OAuth header names (401 without one; the signature can't be checked, its keys are hidden)
     * and answers it in the search layout.
     */
    void twitterUpdate(Request r) throws IOException {
        String auth = r.exchange.getRequestHeaders().getFirst("Authorization");
        Matcher token = auth == null ? null : Pattern.compile("oauth_token=\"([^\"]+)\"").matcher(auth);
        String status = r.get("status");
        // The token is checked before the status, so a request lacking both gets 401.
        if (token == null || !token.find()) {
            r.text(401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
            return;
        }
        if (status == null || status.trim().isEmpty()) {
            r.text(403, "{\"errors\":[{\"code\":170,\"message\":\"Missing required parameter: status.\"}]}");
            return;
        }
        Map<String, String> post = new HashMap<>();
        post.put("status", status);
        post.put("user", token.group(1));
        post.put("time", "" + java.time.Clock.systemUTC().millis() / 1000);
        events.post("statuses/update.json", post);
        // n is the number of kept posts including this one, the same n twitterSearch gives it, so
        // the id_str stays the same as long as posts are only appended.
        r.json(posted(post, events.posts.get("statuses/update.json").size()));
    }

    String posted(Map<String, String> post, int n) {
        SimpleDateFormat twitter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        twitter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String user = post.get("user");
        // The token itself is never sent back. The screen name comes from its hash, so one token
        // always shows as the same user.
        return "{\"id_str\":" + q("9" + n) + ",\"text\":" + q(post.get("status"))
                + ",\"created_at\":" + q(twitter.format(new Date(Long.parseLong(post.get("time")) * 1000)))
                + ",\"user\":{\"screen_name\":" + q("user" + Math.abs(user.hashCode())) + ",\"name\":" + q("user")
                + ",\"profile_image_url_https\":" + q(baseUrl + "logo/0.png") + "}}";
    }

    /**
     * Twitter's search/tweets.json: the posts kept through statuses/update.json and the tweet
     * mirror's posts whose text holds the query q (case-insensitive), newest first.
     */
    void twitterSearch(Request r) throws IOException {
        String query = r.get("q");
        if (query == null || query.trim().isEmpty()) {
            r.text(400, "{\"errors\":[{\"code\":25,\"message\":\"Query parameters are missing.\"}]}");
            return;
        }
        // Locale.ROOT keeps the lower-casing of query and text the same whatever the default
        // locale is.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<String[]> found = new ArrayList<>();
        List<Map<String, String>> posts;
        // The list is copied under the events lock so the loop below reads a fixed list.
        synchronized (events) {
            posts = new ArrayList<>(events.posts.getOrDefault("statuses/update.json", List.of()));
        }
        // Walking from the end puts the newest kept post first. All kept posts come before the
        // mirror's, whatever their times.
        for (int i = posts.size() - 1; i >= 0; i--) {
            found.add(new String[]{posts.get(i).get("status"), posted(posts.get(i), i + 1)});
        }
        found.addAll(mirror());
        StringBuilder out = new StringBuilder();
        for (String[] status : found) {
            if (status[0].toLowerCase(Locale.ROOT).contains(needle)) {
                out.append(out.length() > 0 ? "," : "").append(status[1]);
            }
        }
        r.json("{\"statuses\":[" + out + "]}");
    }

    /**
     * The media-art search (AppConfig's mediaArtSearchUrl), in the iTunes search API's form:
     * ?term=<words> gives {"resultCount":n,"results":[{"wrapperType":"track","kind":"song",
     * "artistName","trackName","artworkUrl100"}]} for the clips whose artist and title hold every
     * word of the term; the artwork is ArtHandler's placeholder for the clip.
     */
    void mediaArtSearch(Request r) throws IOException {
        String term = r.get("term");
        // No term gives no words and so no results. An empty term splits into one empty word,
        // which every clip contains.
        String[] words = term == null ? new String[0] : term.toLowerCase(Locale.ROOT).split("\\s+");
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (int i = 0; words.length > 0 && i < clips.clips.size(); i++) {
            Clips.Clip c = clips.clips.get(i);
            String text = (c.artist + " " + c.title).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (!all) {
                continue;
            }
            // The artwork address is given the clip's index in clips.clips, not the count of
            // matches.
            out.append(count++ > 0 ? "," : "").append("{\"wrapperType\":\"track\",\"kind\":\"song\"")
                    .append(",\"artistName\":").append(q(c.artist))
                    .append(",\"trackName\":").append(q(c.title))
                    .append(",\"artworkUrl100\":").append(q(ArtHandler.address(baseUrl, i, 100)))
                    .append('}');
        }
        r.json("{\"resultCount\":" + count + ",\"results\":[" + out + "]}");
    }

    /** anradyo_contact.php: keeps the message; 400 without an e-mail address and a message. */
    void contact(Request r) throws IOException {
        String email = r.get("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || r.get("message") == null) {
            r.text(400, "email and message are needed\n");
            return;
        }
        // Every parameter is kept as sent, not only email and message.
        events.post("anradyo_contact.php", r.params);
        r.text(200, "OK");
    }

    /** anradyo_crash.php: keeps the report; 400 without its detail. */
    void crash(Request r) throws IOException {
        if (r.get("detail") == null) {
            r.text(400, "detail is needed\n");
            return;
        }
        events.post("anradyo_crash.php", r.params);
        r.text(200, "OK");
    }

    void unsupportedDevice(Request r) throws IOException {
        events.post("anradyo_unsupporteddevice.php", r.params);
        r.text(200, "OK");
    }

    /**
     * ?cmd=chatr: {"errors":[code]} as ChatEntranceMember reads it: "email" for a bad address,
     * "invalid_code" for an invitation code (none is issued here), else "nosource": the purchase
     * and reward proofs are signed with keys this server doesn't have, so none can be verified.
     */
    void chatRegister(Request r) throws IOException {
        String email = r.get("email");
        // A bad address is reported even when an invitation code is also given.
        String error = email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "email"
                : r.get("invitation_code") != null ? "invalid_code" : "nosource";
        r.json("{\"errors\":[" + q(error) + "]}");
    }

    /**
     * ?cmd=puve (POST purchase_json, signature): {"sku","v":false,"t"} as PurchaseChecker reads it.
     * The store signature can't be checked without the store's key, so the purchase is not verified.
     */
    void purchaseVerify(Request r) throws IOException {
        String json = r.get("purchase_json");
        if (json == null) {
            r.text(400, "purchase_json is needed\n");
            return;
        }
        // productId is picked out with a pattern rather than by parsing the JSON. A missing one
        // gives an empty sku.
        Matcher m = Pattern.compile("\"productId\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        r.json("{\"sku\":" + q(m.find() ? m.group(1) : "") + ",\"v\":false,\"canceled\":false,\"t\":"
                + Clips.now() / 1000 + "}");
    }

    /**
     * redeemcodean.php (POST code): {"err":1} (RedeemError INVALID) for a code this server never
     * issued, which is every code: gift codes are not issued here.
     */
    void redeemCode(Request r) throws IOException {
        // The request is kept even though it is always refused, including one without a code.
        events.post("redeemcodean.php", r.params);
        r.json("{\"err\":1,\"msg\":" + q(r.get("code") == null ? "No gift code was given." : "Unknown gift code.") + "}");
    }

    /**
     * registerradyoan.php: {"msg"} without "ac"/"b", which RegisterRadyoTask reads as refused: the
     * grant "b" is signed with a key this server doesn't have.
     */
    void register(Request r) throws IOException {
        events.post("registerradyoan.php", r.params);
        r.json("{\"msg\":" + q("This device can't be registered.") + "}");
    }

    /** Account backups (rlvbackup.php): account -> backup code, and code -> the stored backup. */
    final Map<String, String> backupCodes = new HashMap<>();
    final Map<String, String[]> backups = new HashMap<>();

    /**
     * rlvbackup.php (the account dashboard's backup): cmd=code (account) gives the account's code
     * {"code"}; cmd=push (code, favourites, custom_stations) stores them for that account;
     * cmd=pull (code) gives {"favourites":[...],"custom_stations":{...} or null}, or
     * {"err":"nobackup"}. An unknown code is refused {"err":"code"}.
     */
    void backup(Request r) throws IOException {
        String cmd = r.get("cmd") == null ? "" : r.get("cmd");
        // One lock on backups guards both maps, so a code issued here is seen by the push and pull
        // that follow.
        synchronized (backups) {
            if (cmd.equals("code")) {
                String account = r.get("account");
                if (account == null) {
                    r.json("{\"err\":\"account\"}");
                    return;
                }
                // Accounts are lower-cased, so the same account in any case shares one code. The
                // code is a random non-negative long in base 36, at most 13 characters.
                String code = backupCodes.computeIfAbsent(account.toLowerCase(Locale.ROOT),
                        a -> Long.toString(new java.security.SecureRandom().nextLong() & Long.MAX_VALUE, 36));
                r.json("{\"code\":" + q(code) + "}");
                return;
            }
            String code = r.get("code");
            // containsValue scans every issued code, so a code must have come from cmd=code before
            // a push or pull.
            if (code == null || !backupCodes.containsValue(code)) {
                r.json("{\"err\":\"code\"}");
                return;
            }
            if (cmd.equals("push")) {
                String favourites = r.get("favourites");
                // The stored texts go into the pull answer unquoted. For that reason favourites
                // must start with [, and custom_stations is kept only if it starts with {,
                // otherwise as the literal null.
                if (favourites == null || !favourites.startsWith("[")) {
                    r.text(400, "favourites is needed\n");
                    return;
                }
                String custom = r.get("custom_stations");
                // A push replaces the code's earlier backup.
                backups.put(code, new String[]{favourites, custom != null && custom.startsWith("{") ? custom : "null"});
                r.json("{\"t\":" + Clips.now() / 1000 + "}");
            } else if (cmd.equals("pull")) {
                String[] stored = backups.get(code);
                r.json(stored == null ? "{\"err\":\"nobackup\"}"
                        : "{\"favourites\":" + stored[0] + ",\"custom_stations\":" + stored[1] + "}");
            } else {
                r.text(400, "unknown cmd\n");
            }
        }
    }

    /**
     * Rewards fetch and report: {"v":false,"t","syc":{"radyo_note":0}} (the layout
     * RadyoRewardStore.sendReports reads). Ad views can't be confirmed here and the reward token
     * "pri" can't be signed, so no balance is credited and nothing is verified.
     */
    void rewards(Request r, String which) throws IOException {
        events.post(which, r.params);
        r.json("{\"v\":false,\"t\":" + Clips.now() / 1000 + ",\"syc\":{\"radyo_note\":0}}");
    }

    /** Rewards spend (amount_to_spend, spending_for): refused, the balance here is 0; 400 without an amount. */
    void spend(Request r) throws IOException {
        // An amount of 0 gives nothing_to_spend and any positive amount gives insufficient. A
        // negative or non-numeric amount is refused with 400.
        int amount = number(r.get("amount_to_spend") == null ? "" : r.get("amount_to_spend"), -1);
        if (amount < 0 || r.get("spending_for") == null) {
            r.text(400, "amount_to_spend and spending_for are needed\n");
            return;
        }
        r.json("{\"v\":false,\"t\":" + Clips.now() / 1000 + ",\"syc\":{\"radyo_note\":0},\"err\":"
                + q(amount > 0 ? "insufficient" : "nothing_to_spend") + "}");
    }
}
