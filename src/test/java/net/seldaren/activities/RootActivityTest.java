/*
 * Checks that RootActivity, the launch screen, starts the next screen from an int route kept in
 * shared preferences and then finishes. A missing route and an unknown route 7 both lead to
 * LoginActivity; the MAIN_ACTIVITY route leads to MainActivity.
 */
package net.seldaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.seldaren.Device;
import net.seldaren.enums.RootingEnum;

@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

    @Test
    public void theSplashRoutesByTheStoredRoute() throws Exception {
        assertEquals(LoginActivity.class.getName(), routeWith(null));
        assertEquals(MainActivity.class.getName(), routeWith(RootingEnum.MAIN_ACTIVITY.getRooting()));
        assertEquals(LoginActivity.class.getName(), routeWith(7));
    }

    private static String routeWith(Integer route) throws InterruptedException {
        SharedPreferences.Editor editor = Device.preferences().edit();
        // remove and putInt both return the editor, so one commit covers either case; a null route
        // clears the key.
        String key = Device.app().getString(R.string._SP_ROOTING_ACTIVITY);
        (route == null ? editor.remove(key) : editor.putInt(key, route)).commit();

        // The route is written before the splash is built, so the splash reads the new value.
        Activity splash = Robolectric.buildActivity(RootActivity.class).setup().get();
        String next = Device.started(splash).getComponent().getClassName();
        assertTrue(splash.isFinishing());
        return next;
    }
}
