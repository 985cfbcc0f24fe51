/*
 * Drives SaveUserAsyncTask's onPostExecute straight from a freshly set up LoginActivity for each
 * kind of server answer, and checks where the app goes next. Each case builds a new login
 * activity, so a finish or a started activity from an earlier case cannot leak into the next.
 * Answers are UserModel objects that carry only a message code, plus a token in the success case.
 * Shared preferences, the next activity and toasts are read back through Device.
 */
package net.seldaren.asyntask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.seldaren.Device;
import net.seldaren.activities.LoginActivity;
import net.seldaren.activities.MainActivity;
import net.seldaren.activities.R;
import net.seldaren.activities.UpdateAppActivity;
import net.seldaren.enums.MessagesEnum;
import net.seldaren.enums.RootingEnum;
import net.seldaren.models.UserModel;

@RunWith(RobolectricTestRunner.class)
public class SaveUserAsyncTaskTest {

    @Test
    public void eachLoginAnswerLeadsWhereItShould() throws Exception {
        Activity login = login();
        UserModel successful = answer(MessagesEnum.SUCCESSFUL);
        successful.setToken("token-7");
        // Calling onPostExecute directly skips any background work, so only the handling of the
        // answer is tested here.
        new SaveUserAsyncTask(login).onPostExecute(successful);
        assertEquals("token-7", Device.preferences().getString(login.getString(R.string._SP_TOKEN), null));
        assertEquals(RootingEnum.MAIN_ACTIVITY.getRooting(),
                Device.preferences().getInt(login.getString(R.string._SP_ROOTING_ACTIVITY), -1));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        login = login();
        // A wrong app version opens the update screen and leaves login running, which is the
        // opposite of the success case above.
        new SaveUserAsyncTask(login).onPostExecute(answer(MessagesEnum.APP_VERSION_INCORRECT));
        Activity update = Device.next(login);
        assertEquals(UpdateAppActivity.class, update.getClass());
        assertFalse(login.isFinishing());
        update.findViewById(R.id.buttonActivityUpdateAction).performClick();
        assertEquals("market://details?id=net.seldaren.activities", shadowOf(update).getNextStartedActivity().getDataString());
        // with no app for the market scheme, the button tells so
        shadowOf(Device.app()).checkActivities(true);
        update.findViewById(R.id.buttonActivityUpdateAction).performClick();
        assertEquals(update.getString(R.string.message_error_no_market), Device.toast());

        login = login();
        new SaveUserAsyncTask(login).onPostExecute(answer(MessagesEnum.APP_SIGNATURE_ERROR));
        assertEquals(login.getString(R.string.message_error_app_signature_error), Device.toast());
        assertTrue(login.isFinishing());

        login = login();
        // A null answer must give the no-network toast and keep the user on login.
        new SaveUserAsyncTask(login).onPostExecute(null);
        assertEquals(login.getString(R.string.message_error_no_network), Device.toast());
        assertFalse(login.isFinishing());
    }

    private static Activity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Only the message code is set, so every other field keeps UserModel's defaults.
     */
    private static UserModel answer(MessagesEnum message) {
        UserModel userModel = new UserModel();
        userModel.setMessageId(message.getCode());
        return userModel;
    }
}
