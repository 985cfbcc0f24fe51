/*
 * Sends a delete request for one CoreModel through NetworkOperations on a background thread.
 */
package net.seldaren.asyntask;

import android.app.Activity;
import android.os.AsyncTask;

import net.seldaren.models.CoreModel;
import net.seldaren.operations.NetworkOperations;

public class DeleteAsyncTask extends AsyncTask<CoreModel, Void, CoreModel> {
    private Activity activity;

    public DeleteAsyncTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected CoreModel doInBackground(CoreModel... params) {
        NetworkOperations networkOperations = new NetworkOperations(this.activity);
        // Only the first argument is sent. Calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        return networkOperations.delete(params[0]);
    }

    @Override
    protected void onPostExecute(CoreModel coreModel) {
        super.onPostExecute(coreModel);

    }
}
