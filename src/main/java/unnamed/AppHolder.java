/*
 * Keeps one shared holder of a Context. Both static fields and all three static getters return the
 * same object, and its context stays null until setContext runs.
 */
package unnamed;

import android.content.Context;

/** Holds the application Context for code that has none at hand. */
public class AppHolder {
    public static final AppHolder instance = new AppHolder();
    public static final AppHolder contextHolder = instance;

    public Context context;

    public static AppHolder getInstance() {
        return instance;
    }

    public static AppHolder getHolder() {
        return instance;
    }

    public static AppHolder getContextHolder() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must run before any code reads context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
