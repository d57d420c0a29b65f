package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.ads.zzef;

/** Adds the click signals of an ad view to a click URL. */
public interface SignalAppender {
    /**
     * Failures surface as the checked zzef exception.
     */
    Uri appendSignals(Uri url, Context context, View view, Activity activity) throws zzef;
}
