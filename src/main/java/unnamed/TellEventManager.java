/*
 * Sends analytics events as POST requests to "tell/" under the configured base URL, and resends
 * failed listen events later. sendEventWithValue builds the parameters, counts the request in
 * pendingCount and calls send. The callback of send decrements that count on failure or success. A
 * failed listen event is stamped with its failure time and queued in pendingParams. Each later
 * success takes the oldest queued entry and sends it again, so the backlog drains by one per
 * success.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TellEventManager {
    public static final String TAG = DeviceUtils.getClassTag(TellEventManager.class);
    public int pendingCount = 0;

    public ArrayList<HashMap<String, RequestParams>> pendingParams = new ArrayList<>();

    public static TellEventManager instance = null;

    static {
        instance = new TellEventManager();
    }

    public static TellEventManager getInstance() {
        return instance;
    }

    public void send(final RequestParams params, final EventType type) {
        String path = StringUtils.appendPair(new StringBuilder(), AppConfig.get().baseUrl, "tell/");

        HttpRequest request = new HttpRequest(path);
        request.method = HttpRequest.HttpMethod.CONTENT_DOWNLOADER_METHOD_POST;
        request.body = DeviceUtils.buildQueryWithoutSend(params);
        request.callback = new HttpRequest.HttpCallback() {
            @Override
            public void onFailure() {
                if (type == EventType.TELL_EVENT_TYPE_LISTEN) {
                    // The failure time in whole seconds is stored in the params, so the resend
                    // carries it.
                    String ts_failed = StringUtils.newBuilder("").append((int) DeviceUtils.currentTimeSeconds()).toString();
                    params.values.put("ts_failed", ts_failed);
                    HashMap hashMap = new HashMap();
                    hashMap.put("params", params);

                    pendingParams.add(hashMap);
                }
                instance.pendingCount--;
            }

            @Override
            public void onError(String reason, Map<String, List<String>> headers, int code) {
            }

            @Override
            public void onSuccess(String reason, Map<String, List<String>> headers, int code) {
                instance.pendingCount--;
                synchronized (TellEventManager.this) {
                    try {
                        // The oldest entry is taken under this manager's lock and removed before
                        // it is parsed, so an entry whose resend fails below is not put back.
                        if (pendingParams != null && pendingParams.size() > 0) {
                            HashMap hashMap = pendingParams.get(0);
                            pendingParams.remove(0);

                            if (hashMap != null) {
                                RequestParams params1 = (RequestParams) hashMap.get("params");
                                if (params1 != null) {
                                    String event = params1.values.get("event");

                                    // The stored code is used as an index into values(). This
                                    // works because each code equals its constant's ordinal; for
                                    // example, "1" gives TELL_EVENT_TYPE_LISTEN. A non-numeric or
                                    // out-of-range code is caught below.
                                    int parseInt = Integer.parseInt(event);
                                    if (EventType.VALUES == null) {
                                        EventType.VALUES = EventType.values();
                                    }

                                    EventType eventType = EventType.VALUES[parseInt];
                                    instance.send(params1, eventType);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        request.send();
    }

    /**
     * Ignores sublabel and passes -1, so no value2 is sent.
     */
    public void sendEvent(EventType type, String label, String sublabel, int value) {
        sendEventWithValue(type, label, null, value, -1);

    }

    /**
     * For example, (TELL_EVENT_TYPE_PING, "a", null, 7, 0) sends i, event=3, label=a, value=7 and
     * value2=0. value2 is included for any event of 0 or more, and a missing fguid setting sends
     * an empty i.
     */
    public void sendEventWithValue(EventType type, String label, String sublabel, int value, int event) {
        try {
            pendingCount++;
            RequestParams params = new RequestParams();
            String str = AppSettings.getInstance().getString("fguid", null);
            if (str == null) {
                str = "";
            }
            params.values.put("i", str);
            params.values.put("event", "" + type.code);
            if (label != null) {
                params.values.put("label", label);
            }
            if (sublabel != null) {
                params.values.put("sublabel", sublabel);
            }
            params.values.put("value", "" + value);

            if (event > -1) {
                params.values.put("value2", "" + event);
            }

            send(params, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum EventType {
        TELL_EVENT_TYPE_META(0),
        TELL_EVENT_TYPE_LISTEN(1),
        TELL_EVENT_TYPE_RECORD(2),
        TELL_EVENT_TYPE_PING(3);

        /**
         * Filled from values() the first time a queued event is resent.
         */
        public static EventType[] VALUES;

        public final int code;

        EventType(int code) {
            this.code = code;
        }
    }
}
