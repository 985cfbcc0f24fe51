/*
 * Shows a screen whose single button opens this app's store listing. ReportAsyncTask and
 * SaveUserAsyncTask open it when the server reports an incorrect app version.
 */
package net.seldaren.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import net.seldaren.operations.Utility;

public class UpdateAppActivity extends AppCompatActivity {
    private Button buttonUpdate;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);


        Utility.setActionBarText(this, getSupportActionBar());
        // getSupportActionBar() returns null when the theme has no action bar, so this screen's
        // theme must supply one for these calls.
        getSupportActionBar().setDisplayShowHomeEnabled(false);


        buttonUpdate = (Button) findViewById(R.id.buttonActivityUpdateAction);
        // The listener is an inner class, so it can use this activity both to start the store
        // intent and to show the toast.
        buttonUpdate.setOnClickListener(new MyOnClickListener());

    }

    private class MyOnClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // Opens this package's store page through the market scheme. With no app that handles
            // that scheme, a toast says so.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getApplication().getPackageName()));
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Utility.customToast(UpdateAppActivity.this, R.string.message_error_no_market);
            }
        }
    }

}
