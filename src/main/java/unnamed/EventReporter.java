/*
 * Wraps a ReportSink and sends each step and description on as a zzcqx record, with type 1 or type
 * 3 when the alternate-type flag reads true.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcqx;

public final class EventReporter {

    public final ReportSink sink;
    public boolean enabled;

    public EventReporter(ReportSink sink) {
        this.sink = sink;
        this.enabled = false;
    }

    public final void report(int step, String description) {
        int type = 1;
        if (ClientSingletons.instance.flags.getValue(ConfigFlags.ALTERNATE_TYPE_FLAG).booleanValue()) {
            type = 3;
        }
        this.sink.send(new zzcqx(type, step, description));
    }
}
