/*
 * Shows a splash screen in a custom font, then routes to the login or main screen. onCreate fills
 * the preferences field and starts SimulationAsyncTask, which sleeps for a time read from a string
 * resource and then reads the stored routing value on its worker thread. Its onPostExecute opens
 * the matching activity and finishes the splash, while onDestroy cancels the task so that a
 * destroyed splash never routes.
 */
package net.seldaren.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.TextView;

import net.seldaren.enums.RootingEnum;
import net.seldaren.operations.Utility;

public class RootActivity extends AppCompatActivity {
    private SharedPreferences sharedPreferences;
    private SimulationAsyncTask simulationAsyncTask;


    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_root);

        // Above Gingerbread, the main thread's StrictMode policy is replaced by one that permits
        // everything, so disk or network work on the UI thread is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // This is set before the task starts because doInBackground reads this field.
        sharedPreferences = Utility.getSharedPreferences(this);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Europe.otf");

        TextView textViewActivityRoot = (TextView) findViewById(R.id.textViewActivityRoot);
        TextView textViewActivityRootIndexText = (TextView) findViewById(R.id.textViewtextViewActivityRootIndexText);
        textViewActivityRoot.setTypeface(typeFace);
        textViewActivityRootIndexText.setTypeface(typeFace);

        //Starts SimulationAsyncTask
        simulationAsyncTask = new SimulationAsyncTask(this);

        // From Honeycomb on, execute() runs tasks one at a time, so the thread pool lets this
        // delay run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            simulationAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            simulationAsyncTask.execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash made anew, as on rotation, routes with its own task; this one must not.
        simulationAsyncTask.cancel(true);
    }

    private class SimulationAsyncTask extends AsyncTask<Void, Void, Integer> {
        private Activity activity;


        public SimulationAsyncTask(Activity newActivity) {
            this.activity = newActivity;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // cancel(true) interrupts this sleep. The exception is only printed and a value is
            // still returned, but a cancelled task never gets onPostExecute.
            try {
                Thread.sleep(Integer.parseInt(activity.getString(R.string._SIMULATION_TIME)));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // With no stored value, as on first launch, the login screen is chosen.
            // SaveUserAsyncTask stores MAIN_ACTIVITY after a successful login.
            return sharedPreferences.getInt(activity.getString(R.string._SP_ROOTING_ACTIVITY), RootingEnum.LOGIN_ACTIVITY.getRooting());
        }

        @Override
        protected void onPostExecute(Integer rootingValue) {
            super.onPostExecute(rootingValue);
            if (!isCancelled()) {
                // Login is the default, so a stored value that matches neither enum entry also
                // opens LoginActivity.
                Intent intent = new Intent(activity, LoginActivity.class);
                if (rootingValue == RootingEnum.LOGIN_ACTIVITY.getRooting()) {
                    intent = new Intent(activity, LoginActivity.class);
                } else if (rootingValue == RootingEnum.MAIN_ACTIVITY.getRooting()) {
                    intent = new Intent(activity, MainActivity.class);
                }
                activity.startActivity(intent);
                // Finishing removes the splash from the back stack.
                activity.finish();
            }
        }
    }
}
