/*
 * Feeds ReportAsyncTask's onPostExecute each kind of server answer directly, with a fresh
 * MainActivity per case so that one case's finishing screen cannot affect the next. A null answer
 * means no network and leaves the screen open. A wrong app version toasts and opens
 * UpdateAppActivity, and a signature error toasts. A token error clears every preference. The last
 * three all finish the screen.
 */
package net.seldaren.asyntask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.seldaren.Device;
import net.seldaren.activities.MainActivity;
import net.seldaren.activities.R;
import net.seldaren.activities.UpdateAppActivity;
import net.seldaren.enums.MessagesEnum;
import net.seldaren.models.CoreModel;

@RunWith(RobolectricTestRunner.class)
public class ReportAsyncTaskTest {

    @Before
    public void setUp() {
        Device.install();
    }

    @Test
    public void eachServerAnswerIsHandled() {
        Activity main = main();
        new ReportAsyncTask(main).onPostExecute(null);
        assertEquals(main.getString(R.string.message_error_no_network), Device.toast());
        assertFalse(main.isFinishing());

        main = main();
        new ReportAsyncTask(main).onPostExecute(answer(MessagesEnum.APP_VERSION_INCORRECT));
        assertEquals(main.getString(R.string.message_error_app_version_incorrect), Device.toast());
        assertEquals(UpdateAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        main = main();
        new ReportAsyncTask(main).onPostExecute(answer(MessagesEnum.APP_SIGNATURE_ERROR));
        assertEquals(main.getString(R.string.message_error_app_signature_error), Device.toast());
        assertTrue(main.isFinishing());

        main = main();
        // A token and a user id are stored first, so that empty preferences afterwards show the
        // token error cleared them.
        Device.preferences().edit().putString(main.getString(R.string._SP_TOKEN), "token-7")
                .putString(main.getString(R.string._SP_SOCIAL_USER_ID), "1001").commit();
        new ReportAsyncTask(main).onPostExecute(answer(MessagesEnum.TOKEN_ERROR));
        assertTrue(Device.preferences().getAll().isEmpty());
        assertTrue(main.isFinishing());
    }

    private static Activity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static CoreModel answer(MessagesEnum message) {
        // The answer carries only a messageId, set to the enum's code.
        CoreModel coreModel = new CoreModel();
        coreModel.setMessageId(message.getCode());
        return coreModel;
    }
}
