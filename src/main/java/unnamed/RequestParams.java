package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Parameters of a request to the app's servers, kept in the order they were put. */
public class RequestParams implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * LinkedHashMap keeps insertion order, so the query string lists pairs as they were put.
     */
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    /** The same map as values. */
    public final LinkedHashMap<String, String> params = values;

    /**
     * Putting an existing key replaces its value but keeps its first position.
     */
    public RequestParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    /** key=value pairs, URL-encoded, joined by '&'. */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            // The separator goes before every pair but the first. An empty map yields an empty
            // string.
            if (sb.length() > 0)
                sb.append('&');
            // For example, put("a", "x y") then put("b", "1") gives a=x+y&b=1.
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    /** The plain part of a request that carries both plain and signed parameters. */
    public String getBaseUrl() {
        return toQueryString();
    }

    public void dump() {
        toQueryString();
    }

    private static String encode(String s) {
        // A null key or value is written as nothing between its separators.
        if (s == null)
            return "";
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
