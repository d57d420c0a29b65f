package unnamed;

import com.google.android.gms.internal.ads.zzcqx;

/** Receives report events. */
public interface ReportSink {
    /**
     * Each report event is handed over as the zzcqx type.
     */
    void send(zzcqx event);
}
