package unnamed;

import com.quasato.RADYO.RADYOMain;

/** Makes sure the Application's start work (RADYOMain.initialize) ran before a section is built. */
public final class AppInit {
    public static void ensure() {
        RADYOMain main = RADYOMain.instance;
        // Does nothing before RADYOMain exists or once initialized is set.
        if (main != null && !main.initialized) {
            main.initialize();
        }
    }
}
