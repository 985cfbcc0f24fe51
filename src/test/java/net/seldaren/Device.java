/*
 * Static helpers the Robolectric tests use to prepare the emulated device and step through the
 * app. The setup calls install, runTasksAtOnce, network and internet come before an activity is
 * built. After an action, idle or pass runs the main thread so answers and toasts arrive, and
 * toast, lastRequest and preferences read the results. launch, started and next follow an
 * activity's startActivity to the next screen.
 */
package net.seldaren;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import net.seldaren.activities.R;
import net.seldaren.enums.LogsEnum;

/**
 * What the tests set on the Robolectric device, and how they follow the app from screen to screen.
 */
public final class Device {

    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's own preferences, where it keeps the user, the token and the route. */
    public static SharedPreferences preferences() {
        // Mode 0 is MODE_PRIVATE. The file name comes from the app's own string resource, so the
        // tests and the app read the same file.
        return app().getSharedPreferences(app().getString(R.string._SP_ROADINFO), 0);
    }

    /** Gives the package a signing certificate and the manifest's permissions, as an install does. */
    public static void install() {
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        // Replaces the package's signatures with one fixed certificate, so code that reads the
        // signature gets a value.
        info.signatures = new Signature[] {new Signature("3082016f30820118a003020102")};
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs each AsyncTask's background work at once, on the calling thread; its answer waits for idle(). */
    public static void runTasksAtOnce() {
        // With Runnable::run as the executor, doInBackground finishes inside execute().
        // onPostExecute is still posted to the main looper and runs only at idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs what waits on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the time pass for the app's other threads and on the device's clock, which moves only when
     * told (delayed messages, as Picasso's, wait for it), and runs what comes due on the main thread.
     */
    public static void pass(long millis) throws InterruptedException {
        Thread.sleep(millis);
        // Sleeping gives real threads time. idleFor then moves the paused looper's clock by the
        // same amount, so pass(20) runs whatever was posted up to 20 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text of the latest toast: the app's own toasts carry a TextView. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // For a toast whose view is not a TextView, the text given to makeText is read instead.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** The latest request that the app sent to the web service, as NetworkOperations logs it. */
    public static String lastRequest() {
        List<ShadowLog.LogItem> requests = ShadowLog.getLogsForTag(LogsEnum.INPUT.getLogName());
        // Null when nothing has been logged under INPUT; otherwise the message of the newest
        // entry.
        return requests.isEmpty() ? null : requests.get(requests.size() - 1).msg;
    }

    /** Every value that the bundle holds, nested bundles included, as text. */
    public static String describe(Bundle bundle) {
        StringBuilder text = new StringBuilder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Nested bundles are described recursively in braces, for example a={b=1; }; c=x; .
            text.append(key).append('=').append(value instanceof Bundle ? "{" + describe((Bundle) value) + "}" : value).append("; ");
        }
        return text.toString();
    }

    /** Connects the active network, or leaves the device without one. */
    public static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an available Wi-Fi network in the connected or disconnected state, which the
        // app's connectivity checks then see.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Points google.com at this machine in the test JVM's hosts file (jdk.net.hosts.file), or leaves it
     * out so that the name is not found. No other name is ever found.
     */
    public static void internet(boolean found) throws IOException {
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
        // The file is overwritten on each call, so the latest choice holds. Paths.get fails if the
        // JVM was started without the property.
        Files.write(hosts, (found ? "127.0.0.1 google.com\n" : "").getBytes());
    }

    /** Builds, starts and shows the activity that the intent names. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. setup() takes the activity through create,
        // start and resume and makes it visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main thread until the activity starts another one, and returns that intent. */
    public static Intent started(Activity from) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Polls every 20 ms for up to 10 seconds, 500 rounds in all. If nothing starts, the result
        // is null.
        for (int waited = 0; intent == null && waited < 10000; waited += 20) {
            pass(20);
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Launches the activity that the given one starts next. */
    public static Activity next(Activity from) throws InterruptedException, ClassNotFoundException {
        // Throws a NullPointerException when started returns null, because launch reads the
        // intent's component.
        return launch(started(from));
    }
}
