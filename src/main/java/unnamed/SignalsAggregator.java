/*
 * Gathers adapter signals for one ad request. It looks up the adapter entries configured for the
 * collector's group key and ad unit, groups their payloads by adapter name, and starts one
 * AdapterSignalCallable per name on the collector's executor. Each call is bounded by a configured
 * timeout, and any Throwable is mapped to a per-name fallback, so one slow or failing adapter does
 * not fail the others. The returned future is built by Preconditions2.allOf over the per-adapter
 * futures, with AdapterSignalsCombiner producing the result.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SignalsAggregator implements FutureSupplier {
    public final AdapterSignalCollector collector;

    public SignalsAggregator(AdapterSignalCollector collector) {
        this.collector = collector;
    }

    @Override
    public final ListenableFuture call() {
        AdapterSignalCollector collector = this.collector;
        AdapterConfig config = collector.adapterConfig;
        String groupKey = collector.groupKey;
        String adUnitId = collector.requestContext.adUnitId;
        if (config == null) {
            // A missing adapter config throws NullPointerException through throw null.
            throw null;
        }
        Map map;
        // An empty or null group key or ad unit means no adapters, so the combined list below is
        // empty.
        if (TextUtils.isEmpty(groupKey) || TextUtils.isEmpty(adUnitId)) {
            map = Collections.emptyMap();
        } else {
            Map<String, List<AdapterEntry>> adapters = config.adapters.get(groupKey);
            if (adapters == null) {
                map = Collections.emptyMap();
            } else {
                List<AdapterEntry> list = adapters.get(adUnitId);
                // When the ad unit has no direct entry and the effective-ad-unit flag is on, the
                // group's mapping rules are scanned in order. The first rule whose including array
                // passes Preconditions2.containsString for the ad unit, and whose excluding array
                // does not, supplies effective_ad_unit_id. For example, if rule 1 does not match
                // and rule 2 does, rule 2's id becomes the lookup key.
                if (list == null) {
                    JSONObject mappings = config.mappings;
                    ConfigValue<Boolean> flag = ConfigFlags.EFFECTIVE_AD_UNIT_ENABLED;
                    boolean mappingEnabled = ClientSingletons.instance.flags.getValue(flag).booleanValue();
                    String effectiveAdUnitId = "";
                    if (mappingEnabled && mappings != null) {
                        JSONArray optJSONArray = mappings.optJSONArray(groupKey);
                        if (optJSONArray != null) {
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                                if (optJSONObject != null) {
                                    JSONArray including = optJSONObject.optJSONArray("including");
                                    JSONArray excluding = optJSONObject.optJSONArray("excluding");
                                    if (Preconditions2.containsString(including, adUnitId) && !Preconditions2.containsString(excluding, adUnitId)) {
                                        effectiveAdUnitId = optJSONObject.optString("effective_ad_unit_id", "");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // If no rule matches, the lookup uses the default key set above.
                    list = adapters.get(effectiveAdUnitId);
                }
                if (list == null) {
                    map = Collections.emptyMap();
                } else {
                    HashMap hashMap = new HashMap();
                    // Payloads are grouped by adapter name in list order, so entries (A,p1),
                    // (B,p2), (A,p3) give A to [p1,p3] and B to [p2].
                    for (AdapterEntry adapterEntry : list) {
                        String name = adapterEntry.name;
                        if (!hashMap.containsKey(name)) {
                            hashMap.put(name, new ArrayList());
                        }
                        ((List) hashMap.get(name)).add(adapterEntry.payload);
                    }
                    map = hashMap;
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            List value = (List) entry.getValue();
            Bundle networkExtras = collector.requestContext.request.networkExtras;
            // Each adapter gets its own sub-bundle from the request's network extras, keyed by
            // adapter name, or null when there are no extras or no matching entry.
            Bundle bundle = networkExtras != null ? networkExtras.getBundle(key) : null;
            ConfigValue<Long> timeout = ConfigFlags.ADAPTER_SIGNAL_TIMEOUT_MS;
            // The timeout is read from config in milliseconds and scheduled on the collector's
            // scheduler, and a Throwable from the call or the timeout is mapped by
            // AdapterSignalFallback for this name on the executor.
            arrayList.add(FluentValue.from(Preconditions2.submit(new AdapterSignalCallable(collector, key, value, bundle), collector.executor)).withTimeout(ClientSingletons.instance.flags.getValue(timeout).longValue(), TimeUnit.MILLISECONDS, collector.scheduler).catching(Throwable.class, new AdapterSignalFallback(key), collector.executor));
        }
        return Preconditions2.allOf(arrayList).call(new AdapterSignalsCombiner(arrayList), collector.executor);
    }
}
