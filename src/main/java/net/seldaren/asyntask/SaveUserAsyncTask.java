/*
 * Registers the device for Google Cloud Messaging, stores the user locally and logs in against the
 * server, all on a background thread. It then routes the UI on the result's message code. On
 * success the token is saved and the routing value becomes MAIN_ACTIVITY, so the next RootActivity
 * launch skips login, and MainActivity replaces the caller. Other codes show a toast, open the
 * update screen, or close the caller; a code that matches no branch shows nothing.
 */
package net.seldaren.asyntask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import net.seldaren.activities.MainActivity;
import net.seldaren.activities.R;
import net.seldaren.activities.UpdateAppActivity;
import net.seldaren.constants.BusinessConstants;
import net.seldaren.enums.MessagesEnum;
import net.seldaren.enums.RootingEnum;
import net.seldaren.models.UserModel;
import net.seldaren.operations.NetworkOperations;
import net.seldaren.operations.SPProvider;
import net.seldaren.operations.Utility;

public class SaveUserAsyncTask extends AsyncTask<UserModel, Void, UserModel> {
    private Activity activity;
    private Intent intent;


    public SaveUserAsyncTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected UserModel doInBackground(UserModel... params) {
        // userModel is the same object as params[0], so the registration id set below reaches both
        // the local save and the login request.
        UserModel userModel = params[0];
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this.activity);
        if (gcm != null) {
            try {
                // register blocks on the network, which is why it runs here and not on the main
                // thread.
                String gcmRegId = gcm.register(BusinessConstants.GCM_PROJECT_NUMBER);
                userModel.setGcmRegId(gcmRegId);
            } catch (IOException e) {
                // On failure the registration id is left as it was, and the save and login still
                // go ahead.
                e.printStackTrace();
            }
        }
        // The user is stored before login, whatever the login outcome turns out to be.
        SPProvider provider = new SPProvider(this.activity);
        provider.saveUserModel(userModel);
        NetworkOperations networkOperations = new NetworkOperations(this.activity);
        return networkOperations.login(params[0]);
    }

    @Override
    protected void onPostExecute(UserModel result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            if (result != null && result.getMessageId() != null) {
                if (result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
                    // Both commits write synchronously on the main thread, token first.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string._SP_ROADINFO), Context.MODE_PRIVATE);
                    sharedPreferences.edit().putString(activity.getResources().getString(R.string._SP_TOKEN), result.getToken()).commit();
                    //set rooting activity for next start
                    sharedPreferences.edit().putInt(activity.getString(R.string._SP_ROOTING_ACTIVITY), RootingEnum.MAIN_ACTIVITY.getRooting()).commit();

                    // Finishing the caller keeps the login screen out of the back stack behind
                    // MainActivity.
                    intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (result.getMessageId().equals(MessagesEnum.NO_NETWORK_CONNECTION.getCode()) || result.getMessageId().equals(MessagesEnum.NO_INTERNET_CONNECTION.getCode())) {
                    Utility.customToast(activity, R.string.message_error_no_internet_connection);
                } else if (result.getMessageId().equals(MessagesEnum.APP_VERSION_INCORRECT.getCode())) {
                    // Unlike the success path, the caller is not finished here, so pressing back
                    // from the update screen returns to it.
                    intent = new Intent(activity, UpdateAppActivity.class);
                    activity.startActivity(intent);
                } else if (result.getMessageId().equals(MessagesEnum.APP_SIGNATURE_ERROR.getCode())) {
                    Utility.customToast(activity, R.string.message_error_app_signature_error);
                    activity.finish();
                }
            } else {
                // A null result or a null message code both end up here.
                Utility.customToast(activity, R.string.message_error_no_network);
            }
        }
    }
}
