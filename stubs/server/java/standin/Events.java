// Stand-in for the app server's records: the tell/ statistics events (listen, meta, record, ping
// as TellEventManager sends them: i, event, label, sublabel, value, value2) and the messages
// posted to the contact, crash and unsupported-device addresses. Kept in memory for the process.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Events {
    static final int LISTEN = 1;
    static final int META = 0;

    /** One tell/ event: the time it came (epoch seconds) and its plain parameters. */
    static final class Tell {
        final long time;
        final int event;
        final String label;
        final String sublabel;
        final int value;

        Tell(long time, int event, String label, String sublabel, int value) {
            this.time = time;
            this.event = event;
            this.label = label;
            this.sublabel = sublabel;
            this.value = value;
        }
    }

    final List<Tell> tells = new ArrayList<>();
    /** Posted forms by address (anradyo_contact.php ...), each as its plain parameters. */
    final Map<String, List<Map<String, String>>> posts = new LinkedHashMap<>();

    synchronized void tell(Tell t) {
        tells.add(t);
    }

    synchronized void post(String address, Map<String, String> params) {
        posts.computeIfAbsent(address, k -> new ArrayList<>()).add(new LinkedHashMap<>(params));
    }

    /** Plays per station id: listen events with value 0, which the player sends when a station starts. */
    synchronized Map<String, Integer> playCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Tell t : tells) {
            if (t.event == LISTEN && t.value == 0) {
                counts.merge(t.label, 1, Integer::sum);
            }
        }
        return counts;
    }

    /** Meta events (station id, "title;artist" seen by the app), newest first. */
    synchronized List<Tell> metas(int max) {
        List<Tell> out = new ArrayList<>();
        for (int i = tells.size() - 1; i >= 0 && out.size() < max; i--) {
            Tell t = tells.get(i);
            if (t.event == META && t.sublabel != null) {
                out.add(t);
            }
        }
        return out;
    }
}
