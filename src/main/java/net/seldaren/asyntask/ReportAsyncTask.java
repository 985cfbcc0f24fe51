/*
 * Sends one CoreModel as a report through NetworkOperations on a background thread, then reacts on
 * the main thread to the message code carried by the result. A successful report and a lost
 * connection show nothing. A wrong app version opens the update screen and closes the caller, and
 * a signature error closes the caller with a toast. A token error goes to Utility.finishForToken,
 * and a null result or null code gets a no-network toast.
 */
package net.seldaren.asyntask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import net.seldaren.activities.R;
import net.seldaren.activities.UpdateAppActivity;
import net.seldaren.enums.MessagesEnum;
import net.seldaren.models.CoreModel;
import net.seldaren.operations.NetworkOperations;
import net.seldaren.operations.Utility;

public class ReportAsyncTask extends AsyncTask<CoreModel, Void, CoreModel> {
    private Activity activity;

    public ReportAsyncTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected CoreModel doInBackground(CoreModel... params) {
        NetworkOperations networkOperations = new NetworkOperations(this.activity);
        // Only params[0] is reported, and any further arguments are ignored.
        return networkOperations.report(params[0]);
    }

    @Override
    protected void onPostExecute(CoreModel result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            // The code is checked for null before any equals call. The branches are then tried in
            // order and the first match wins, so a code that matches none of them does nothing.
            if (result != null && result.getMessageId() != null) {
                if (result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {

                } else if (result.getMessageId().equals(MessagesEnum.NO_NETWORK_CONNECTION.getCode()) || result.getMessageId().equals(MessagesEnum.NO_INTERNET_CONNECTION.getCode())) {

                } else if (result.getMessageId().equals(MessagesEnum.APP_VERSION_INCORRECT.getCode())) {
                    Utility.customToast(activity, R.string.message_error_app_version_incorrect);
                    Intent intent = new Intent(activity, UpdateAppActivity.class);
                    activity.startActivity(intent);
                    // Because finish follows startActivity, the update screen is left on top with
                    // no caller behind it.
                    activity.finish();
                } else if (result.getMessageId().equals(MessagesEnum.APP_SIGNATURE_ERROR.getCode())) {
                    Utility.customToast(activity, R.string.message_error_app_signature_error);
                    activity.finish();
                } else if (result.getMessageId().equals(MessagesEnum.TOKEN_ERROR.getCode())) {
                    Utility.finishForToken(activity);
                }
            } else {
                Utility.customToast(activity, R.string.message_error_no_network);
            }
        }
    }

}
