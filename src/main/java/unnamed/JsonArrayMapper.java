/*
 * Turns a JSON array of ad responses into a future of parsed ads. An empty array fails at once
 * with a zzcmi error. A request for one ad or fewer parses only the first element and wraps it
 * through SingleResultWrapper on the parser's executor. Larger requests parse one future per
 * requested ad and combine them with allAsList.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.android.gms.internal.ads.zzcmi;

import java.util.ArrayList;

import org.json.JSONArray;

public final class JsonArrayMapper implements AsyncTransform {

    public final ResponseParser parser;

    public final AdRequest config;

    public final AdConfig options;

    public JsonArrayMapper(ResponseParser parser, AdRequest request, AdConfig adConfig) {
        this.parser = parser;
        this.config = request;
        this.options = adConfig;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        try {
            ResponseParser responseParser = this.parser;
            AdRequest request = this.config;
            AdConfig adConfig = this.options;
            JSONArray jsonArray = (JSONArray) input;
            if (responseParser == null) {
                throw null;
            }
            if (jsonArray.length() == 0) {
                return Preconditions2.immediateFailed(new zzcmi(3));
            }
            if (request.request.adCount <= 1) {
                return FutureChains.transform(responseParser.parseAd(request, adConfig, jsonArray.getJSONObject(0)), SingleResultWrapper.INSTANCE, responseParser.executor);
            }
            int length = jsonArray.length();
            // The expected count is the smaller of the array length and adCount: for example, 2
            // elements for 5 requested ads sets 2.
            responseParser.loadCounter.setExpected(Math.min(length, request.request.adCount));
            ArrayList arrayList = new ArrayList<>(request.request.adCount);
            // Always produces exactly adCount futures; slots past the array's end get a null
            // result, so the combined list keeps the requested size.
            for (int i = 0; i < request.request.adCount; i++) {
                if (i < length) {
                    arrayList.add(responseParser.parseAd(request, adConfig, jsonArray.getJSONObject(i)));
                } else {
                    arrayList.add(Preconditions2.immediateFuture(null));
                }
            }
            return Preconditions2.allAsList(arrayList);
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException from getJSONObject leave through rethrow
            // unwrapped, even though apply declares none.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing any Throwable. This method
        // never returns normally.
        throw (T) thrown;
    }
}
