package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The host is in place: the manifest and the resource apk that aapt made are what Robolectric loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobolectricSetupTest {
    @Test
    public void loadsTheAppsManifestAndResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.quasato.RADYO", app.getPackageName());
        assertEquals("RADYO", app.getString(R.string.app_name));
    }
}
