/*
 * Copies the "content_vertical_opted_out" event entry into the consent settings; a missing key or
 * any text other than "true", ignoring case, sets false.
 */
package unnamed;

import java.util.Map;

public final class OptOutListener implements MapEventListener {

    public ContentSettings consentSetter;

    public OptOutListener(ContentSettings consentSetter) {
        this.consentSetter = consentSetter;
    }

    @Override
    public final void onEvent(Map<String, String> params) {
        this.consentSetter.setContentVerticalOptedOut(Boolean.parseBoolean(
                params.get("content_vertical_opted_out")));
    }
}
