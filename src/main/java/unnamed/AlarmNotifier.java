package unnamed;

import com.quasato.RADYO.RADYOMain;

/** Tells the user that an alarm station is starting. */
public class AlarmNotifier {
    private static AlarmNotifier instance;

    /**
     * Created on first use; synchronized so two threads can't create two instances.
     */
    public static synchronized AlarmNotifier getInstance() {
        if (instance == null)
            instance = new AlarmNotifier();
        return instance;
    }

    public void show() {
        // RADYOMain.instance must be non-null here, or this throws NullPointerException.
        RADYOMain.instance.showToast(AppInfo.getString("AlarmStarted"));
    }
}
