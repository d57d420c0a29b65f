package unnamed;

import android.content.Context;
import android.content.Intent;

/** Builds the broadcast intents of the home-screen widgets' buttons. */
public class RWidgetManager {

    /** An explicit broadcast to the widget provider with the button's action and the widget id. */
    public static Intent getWidgetActionIntent(Context context, Class<?> widgetClass, String action, String idKey, int widgetId) {
        // The explicit component means only widgetClass receives the broadcast; the id under idKey
        // tells it which widget was pressed.
        Intent intent = new Intent(context, widgetClass);
        intent.setAction(action);
        intent.putExtra(idKey, widgetId);
        return intent;
    }
}
