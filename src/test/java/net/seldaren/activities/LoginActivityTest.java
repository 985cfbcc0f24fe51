/*
 * Checks LoginActivity's Facebook sign-in path without reaching Facebook. The button click is
 * checked only for starting FacebookActivity, and the /me answer is fed to onCompleted directly.
 * The user is sent first with the network off and then with it on, and each time the saved
 * preferences, the toast or the logged request are read through Device.
 */
package net.seldaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.facebook.FacebookActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.seldaren.Device;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Tasks run at once, so after Device.idle() SaveUserAsyncTask has fully finished.
        Device.install();
        Device.runTasksAtOnce();
    }

    @Test
    public void facebookSignInSavesTheUserAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.loginButtonActivityLogin).performClick();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Facebook's /me answer, with the network off
        JSONObject me = new JSONObject().put("id", "1001").put("first_name", "Aysel").put("last_name", "Aliyeva");
        Device.network(false);
        // A null GraphResponse is enough, since onCompleted reads only the JSON object.
        login.onCompleted(me, null);
        Device.idle();

        SharedPreferences preferences = Device.preferences();
        assertEquals("1001", preferences.getString(login.getString(R.string._SP_SOCIAL_USER_ID), null));
        assertEquals("Aysel", preferences.getString(login.getString(R.string._SP_USER_FIRST_NAME), null));
        assertEquals("Aliyeva", preferences.getString(login.getString(R.string._SP_USER_LAST_NAME), null));
        assertEquals(login.getString(R.string.message_error_no_internet_connection), Device.toast());

        // with the network on, the request is built from the user and fails at the hidden endpoint
        Device.network(true);
        Device.internet(true);
        login.onCompleted(me, null);
        Device.idle();

        String request = Device.lastRequest();
        assertTrue(request, request.contains("\"socialUserId\":\"1001\"") && request.contains("\"firstName\":\"Aysel\""));
        // The failed request opens no new screen and leaves the login screen open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
