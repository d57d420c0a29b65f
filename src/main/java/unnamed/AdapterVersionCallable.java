/*
 * Builds a Bundle of version strings keyed by adapter name, with one nested Bundle for each name
 * in the ';'-separated flag value, and returns it wrapped in AdapterVersionInfo.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzdlg;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class AdapterVersionCallable implements Callable {

public final AdapterInfoCollector collector;

public AdapterVersionCallable(AdapterInfoCollector collector) {
this.collector = collector;
}

@Override // java.util.concurrent.Callable
public final Object call() {
AdapterInfoCollector collector = this.collector;
ConfigValue<String> flag = ConfigFlags.MEDIATION_ADAPTER_NAMES;
// An empty flag value still yields one empty name, since splitting "" gives a single element.
List<String> asList = Arrays.asList(ClientSingletons.instance.flags.getValue(flag).split(";"));
Bundle bundle = new Bundle();
for (String adapterName : asList) {
try {
Request adapter = collector.adapterFactory.create(adapterName, new JSONObject());
Bundle bundle2 = new Bundle();
try {
if (adapter.getSdkVersion() != null) {
bundle2.putString("sdk_version", adapter.getSdkVersion().toString());
}
} catch (zzdlg unused) {
}
try {
if (adapter.getAdapterVersion() != null) {
bundle2.putString("adapter_version", adapter.getAdapterVersion().toString());
}
} catch (zzdlg unused2) {
}
// A repeated name overwrites the earlier entry, so the last one wins.
bundle.putBundle(adapterName, bundle2);
} catch (zzdlg unused3) {
}
}
return new AdapterVersionInfo(bundle, null);
}
}
